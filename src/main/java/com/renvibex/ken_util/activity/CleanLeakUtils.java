/*
 * Releases references held on behalf of a context that is going away. It clears the input method
 * manager's view fields that point into that context, then empties the bitmap cache held by the
 * BitmapLruCache singleton. clearAll is the entry point and runs both steps in that order.
 */
package com.renvibex.ken_util.activity;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvibex.ken_util.save_and_load.cache.BitmapLruCache;

import java.lang.reflect.Field;

public class CleanLeakUtils {

    public static void clearAll(Context mContext) {
        fixInputMethodManagerLeak(mContext);
        BitmapLruCache.getInstance().getmCache().evictAll();
    }

    private static void fixInputMethodManagerLeak(Context destContext) {
        // The reflective clearing runs only on API levels 15 through 23; on any other level the
        // method returns at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 || Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return;
        }
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) { // 需要释放的变量名
            String param = arr[i];
            try {
                // A missing field or a failed access throws into the catch below, which prints it
                // and goes on to the next name.
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {// 找到了需要的变量
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) { //连接的是destContext时才释放
                        // Setting the field to null drops the manager's reference to a view whose
                        // context is exactly the one passed in.
                        f.set(imm, null);
                    } else {
                        break; //不进行接下来的内存释放
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
