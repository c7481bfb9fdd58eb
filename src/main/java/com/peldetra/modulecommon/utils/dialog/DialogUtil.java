/*
 * Builds two dialogs in code, without layout files: a vertical list of tappable options followed
 * by a cancel row, and a message with up to two buttons. Both put TextViews into a white vertical
 * LinearLayout, wrap it in a CustomDialog, set the window gravity, show it, and then size it as a
 * share of the screen width. Taps reach the caller's listener with the dialog, the tapped index
 * and the caller's data, and the listener decides whether to dismiss.
 */
package com.peldetra.modulecommon.utils.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetra.modulecommon.utils.ScreenUtil;

/**
 * 常用对话框：ios 风格的选项列表、提示信息
 */
public class DialogUtil {

    /**
     * ios 风格选项列表，点击选项回调其序号，最后一项“取消”只关闭对话框
     *
     * @param title   标题，空则不显示
     * @param items   选项
     * @param gravity 对话框位置，如 Gravity.BOTTOM
     * @param data    回调时原样返回的数据
     */
    public static void showIosDialog(Activity activity, String title, String[] items, int gravity, final Object data,
                                     final CustomDialog.OnDialogClickListener listener) {
        final CustomDialog dialog = new CustomDialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            layout.addView(makeText(activity, title, Color.GRAY));
        }
        for (int i = 0; i < items.length; i++) {
            // Each click handler needs its own final copy of the index, because the loop variable
            // cannot be captured.
            final int which = i;
            TextView item = makeText(activity, items[i], Color.BLACK);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which, data);
                }
            });
            layout.addView(item);
        }
        // The cancel row comes after the options, and tapping it is never reported to the
        // listener.
        TextView cancel = makeText(activity, "取消", Color.GRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(cancel);
        // Cancelable, so the back key and taps outside the dialog close the option list without
        // any callback.
        dialog.createDialog(layout, true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(gravity);
        }
        dialog.show();
        // A dialog at Gravity.BOTTOM spans the full width and any other position gets 80 percent;
        // the height stays at content size.
        dialog.setDialogWidth(gravity == Gravity.BOTTOM ? 100 : 80, 0);
    }

    /**
     * 提示信息对话框，按钮文字为空则不显示该按钮；点击按钮回调 0（左）或 1（右）
     */
    public static void showMessageDg(Activity activity, String title, String msg, String leftBtn, String rightBtn,
                                     final Object data, final CustomDialog.OnDialogClickListener listener, int gravity) {
        final CustomDialog dialog = new CustomDialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            layout.addView(makeText(activity, title, Color.BLACK));
        }
        // The message row is always added, even when the message is empty.
        layout.addView(makeText(activity, msg, Color.DKGRAY));
        LinearLayout buttons = new LinearLayout(activity);
        String[] texts = {leftBtn, rightBtn};
        // Index 0 is the left button and 1 the right. An empty label skips that button but keeps
        // its index, so a lone right button still reports 1.
        for (int i = 0; i < texts.length; i++) {
            if (TextUtils.isEmpty(texts[i])) {
                continue;
            }
            final int which = i;
            TextView button = makeText(activity, texts[i], i == 0 ? Color.GRAY : Color.BLUE);
            // Zero width with weight 1 splits the row evenly between the buttons that are shown.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which, data);
                }
            });
            buttons.addView(button);
        }
        layout.addView(buttons);
        // Not cancelable, so the back key and taps outside do not close it; only the listener's
        // handling of a button tap can.
        dialog.createDialog(layout, false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(gravity);
        }
        dialog.show();
        dialog.setDialogWidth(80, 0);
    }

    private static TextView makeText(Activity activity, String text, int color) {
        TextView textView = new TextView(activity);
        // Every row gets 14 dp of padding on all sides, converted to pixels for the device's
        // density.
        int padding = ScreenUtil.dip2px(14);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(color);
        textView.setText(text);
        return textView;
    }
}
