package com.tormemex.sharepower.view.amos;

import android.content.Context;
import android.view.View;

import com.peldetra.modulecommon.utils.dialog.CustomDialog;

/**
 * 提示弹窗（图标、标题、文字内容、左右按钮）
 */

public class TipsDialogUtil {
    private Context context;
    private CustomDialog dialog;

    public TipsDialogUtil(Context context) {
        this.context = context;
    }

    /**
     * 自定义配置对话框内容
     * @param title 标题
     * @param content 内容
     * @param imgResId 图标资源
     * @param btnLeftStr 左边按钮文字
     * @param btnRightStr 右边按钮文字
     * @param listenerLeft null则做“关闭”默认功能
     * @param listenerRight null则做“关闭”默认功能，否则完全自定义
     */
    public void show(String title, String content, int imgResId, String btnLeftStr, String btnRightStr, View.OnClickListener listenerLeft, View.OnClickListener listenerRight){
        // A new dialog is built on each call and kept in the field. dismiss() only closes the
        // latest one, and throws if show was never called.
        dialog = new CustomDialog(context);
        TipsDialogView view = new TipsDialogView(context,dialog,title,content,imgResId,btnLeftStr,btnRightStr, listenerLeft,listenerRight);
        dialog.createDialog(view, false);
        dialog.show();
        // The width is set after show(), presumably because the window must exist before it can be
        // resized.
        dialog.setDialogWidth(80, 0);
    }

    /**
     * 重载默认按钮文字，默认“确定”
     * @param title 标题
     * @param content 内容
     * @param imgResId 图标资源
     */
    public void show(String title, String content, int imgResId){
        // A null left label hides the left button. Only the right "确定" button shows, and it
        // dismisses this dialog.
        show(title,content,imgResId,null,"确定",null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void dismiss(){
        dialog.dismiss();
    }


}
