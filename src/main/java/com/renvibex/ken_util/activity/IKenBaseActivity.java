/*
 * Declares what the base activity offers: toast output, a progress dialog, launching other
 * activities with extras, and access to the current instance and its context. The string constants
 * are the extra keys under which KenBaseActivityImpl stores launch data and returns results.
 */
package com.renvibex.ken_util.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public interface IKenBaseActivity {
    /**
     * These keys tie the two sides together: a launched activity reads its extras under STRING,
     * SERIALIZABLE, PARCELABLE and MODE, and results come back under the first three.
     */
    String STRING = "String";
    String SERIALIZABLE = "Serializable";
    String PARCELABLE = "Parcelable";
    String MODE = "Mode";
    int REQUEST_CODE = 1;

    void printn(CharSequence cs);

    void showProgressDialog();

    /**
     * 推荐使用
     */
    void showProgressDialog(String msg);

    void hideProgressDialog();

    void dismissProgressDialog();


    void toActivity(Class<? extends Activity> cls);

    void toActivity(Class<? extends Activity> cls, Bundle bundle);

    void toActivity(Class<? extends Activity> cls, Serializable serializable);

    void toActivity(Class<? extends Activity> cls, Parcelable parcelable);

    void toActivity(Class<? extends Activity> cls, String str);

    void toActivity(Class<? extends Activity> cls, int mode);

    /**
     * The full form that every shorter overload in KenBaseActivityImpl reduces to; null arguments
     * and a mode of 0 add no extra.
     */
    void toActivity(Class<? extends Activity> cls, Serializable serializable,
                    Parcelable parcelable, Bundle bundle, String str, int mode);

    /**
     * Overloads that take a request code launch the target for a result instead of with a plain
     * start.
     */
    void toActivity(int requestCode, Class<? extends Activity> cls);

    void toActivity(int requestCode, Class<? extends Activity> cls, String str);

    void toActivity(int requestCode, Class<? extends Activity> cls, int mode);

    void toActivity(int requestCode, Class<? extends Activity> cls, Bundle bundle);

    void toActivity(int requestCode, Class<? extends Activity> cls, Serializable serializable);

    void toActivity(int requestCode, Class<? extends Activity> cls, Parcelable parcelable);

    void toActivity(int requestCode, Class<? extends Activity> cls, Serializable serializable,
                    Parcelable parcelable, Bundle bundle, String str, int mode);

    /**
     * 获取子类实例
     */
    IKenBaseActivity getThis();

    /**
     * isFinishing and getApplication match Activity's own methods, so an Activity subclass
     * satisfies them by inheritance.
     */
    boolean isFinishing();

    Context getActivityContext();

    Application getApplication();

}
