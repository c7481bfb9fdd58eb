/*
 * Builds one loading dialog with a spinning drawable at construction and shows or hides it on
 * request, holding the context only weakly. showDialog and dismissDialog return early if the
 * context is gone or its Activity is destroyed or finishing, and catch any exception, so a context
 * that is not an Activity makes them do nothing.
 */
package com.peldetra.modulecommon.utils.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetra.modulecommon.R;
import com.renvibex.ken_util.view.IosLoadingDrawable;

import java.lang.ref.WeakReference;

public class LoadingDialogUtil {

    private Dialog progressDialog;
    private TextView txt_Progress;
    private TextView txt_point;
    /**
     * Weak, so this helper does not keep the context reachable; once cleared, showing and
     * dismissing do nothing.
     */
    private final WeakReference<Context> mReference;

    public LoadingDialogUtil(Context context) {
        mReference = new WeakReference<>(context);
        init();
    }

    protected void init() {
        Context context = mReference.get();
        // Without a context nothing is built and the dialog field stays null.
        if (context == null) {
            return;
        }
        progressDialog = new Dialog(context, R.style.dialog_style);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.view_loading_dialog, null);
        Window window = progressDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogWindowAnim);
            WindowManager.LayoutParams wl = window.getAttributes();
            // Shifts the window 100 pixels on the y axis from where its gravity places it.
            wl.y = 100;
            window.setAttributes(wl);
        }
        txt_Progress = (TextView) view.findViewById(R.id.custom_dialog_txt_progress);
        txt_point = (TextView) view.findViewById(R.id.txt_point);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        final IosLoadingDrawable drawable = new IosLoadingDrawable();
        img.setImageDrawable(drawable);
        // The drawable is started once here and nothing below stops it.
        drawable.start();

        txt_Progress.setTextColor(context.getResources().getColor(R.color.font_content));
        txt_point.setTextColor(context.getResources().getColor(R.color.font_content));
        progressDialog.setContentView(view);
    }

    public void showDialog(String txt_Message, Boolean isCanCel) {
        try {
            Context context = mReference.get();
            if (context == null) {
                return;
            }
            // isDestroyed exists only from API 17, so older versions fall back to isFinishing.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
            } else {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            // A null or empty message keeps the previous text, and equal text is not set again.
            if (!TextUtils.isEmpty(txt_Message) && !txt_Progress.getText().toString().equals(txt_Message)) {
                txt_Progress.setText(txt_Message);
            }
            // isCanCel decides whether back presses and outside touches may close the dialog,
            // overriding the false set in init.
            progressDialog.setCancelable(isCanCel);
            progressDialog.setCanceledOnTouchOutside(isCanCel);
            if (!progressDialog.isShowing()) {
                dismissDialog();
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        try {
            Context context = mReference.get();
            if (context == null) {
                return;
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
            } else {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            // Guarded because the dialog is null if the context was already gone in init.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        // The listener stays on the dialog for every later dismissal; with no dialog the call is
        // ignored.
        if (progressDialog != null) {
            progressDialog.setOnDismissListener(dismissListener);
        }
    }

}
