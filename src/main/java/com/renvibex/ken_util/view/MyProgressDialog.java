/*
 * A loading dialog built from the view_my_progress_dialog layout, with an optional message. init
 * inflates the layout, hides the image view, and starts an IosLoadingDrawable in the flash view.
 * show, hide and dismiss also start or stop the imageAD animation when one is set. setMessage
 * falls back to a default loading text for null or empty input.
 */
package com.renvibex.ken_util.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.ken_util.R;

public class MyProgressDialog extends Dialog{

    private ImageView flash;
    private ObjectAnimator animator;
    private ImageView imageView;
    private AnimationDrawable imageAD;

    /**
     * The one- and two-argument constructors use the CustomProgressDialog style whatever theme is
     * passed; only the three-argument constructor applies its theme argument.
     */
    public MyProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        init(0);
    }

    public MyProgressDialog(Context context, int theme) {
        super(context, R.style.CustomProgressDialog);
        init(0);
    }

    public MyProgressDialog(Context context, int theme, int gravity) {
        super(context, theme);
        init(gravity);
    }

    /**
     * Called from every constructor once the style has been chosen, and expects the layout to
     * contain the flash and iv_my_progress_dialog views.
     */
    public void init(int gravity){
        setContentView(R.layout.view_my_progress_dialog);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;


        flash = (ImageView) findViewById(R.id.flash);
        imageView = (ImageView) findViewById(R.id.iv_my_progress_dialog);
        imageView.setVisibility(View.GONE);
        IosLoadingDrawable drawable = new IosLoadingDrawable();
        flash.setImageDrawable(drawable);
        drawable.start();
    }

    /**
     * Builds the animator only once: a 1000 ms turn from 0 to 360 degrees on the view, repeating
     * indefinitely, on API 11 and up. It does not start the animator.
     */
    private void rotate(final View view) {
        if (view == null)
            return;
        if (animator == null && Build.VERSION.SDK_INT >= 11) {
            animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360f);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setDuration(1000);
        }
    }

    @Override
    public void show() {
        super.show();
        if (imageAD != null) {
            imageAD.start();
        }
    }

    /**
     * Overridden with an empty body, so focus changes trigger nothing here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void hide() {
        super.hide();
        if (imageAD != null) {
            imageAD.stop();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (imageAD != null) {
            imageAD.stop();
        }
    }

    /**
     * The text view is looked up on every call; if the layout lacks it, the message is dropped.
     */
    public void setMessage(String msg){

        TextView textView = (TextView) findViewById(R.id.tv_my_progress_dialog);
        if (textView != null){
            msg = TextUtils.isEmpty(msg) ? "正在加载···" :msg;
            textView.setText(msg);
        }
    }
}
