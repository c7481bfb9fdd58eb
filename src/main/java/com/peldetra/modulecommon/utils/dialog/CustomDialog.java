/*
 * Dialog using the module's dialog_style theme. Callers set the content with createDialog, then
 * call show, and DialogUtil sizes it with setDialogWidth after show. OnDialogClickListener carries
 * the dialog back to the caller so the listener can dismiss it.
 */
package com.peldetra.modulecommon.utils.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.peldetra.modulecommon.R;
import com.peldetra.modulecommon.utils.ScreenUtil;

/**
 * 通用对话框：显示传入的内容视图，show() 之后可按屏幕百分比设置宽高
 */
public class CustomDialog extends android.app.Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    /**
     * @param content    对话框内容
     * @param cancelable 可否手动取消（返回键、点击外部）
     */
    public void createDialog(View content, boolean cancelable) {
        setContentView(content);
        setCancelable(cancelable);
        // Uses the same flag as setCancelable, so the back key and taps outside the dialog are
        // either both allowed or both blocked.
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * 设置对话框大小
     *
     * @param widthPercent  宽度占屏幕宽度的百分比，0 为内容宽度
     * @param heightPercent 高度占屏幕高度的百分比，0 为内容高度
     */
    public void setDialogWidth(int widthPercent, int heightPercent) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // The multiplication happens before the division: a 1080 px screen at 80 percent gives
        // 1080 * 80 / 100 = 864 px. Zero or a negative value falls back to WRAP_CONTENT.
        params.width = widthPercent > 0 ? ScreenUtil.getScreenWidthPx() * widthPercent / 100
                : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = heightPercent > 0 ? ScreenUtil.getScreenHeightPx() * heightPercent / 100
                : WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushes the changed params back to the window so the new size takes effect.
        window.setAttributes(params);
    }

    /**
     * 对话框点击回调
     */
    public interface OnDialogClickListener {
        /**
         * @param dialog 对话框
         * @param which  点击的序号（列表项序号，或按钮：0 左、1 右）
         * @param data   显示对话框时传入的数据
         */
        void onClick(CustomDialog dialog, int which, Object data);
    }
}
