/*
 * Builds a dialog body with an optional icon, title, HTML-formatted content and up to two
 * HTML-formatted buttons. The full constructor stores every text, listener and the owning dialog
 * before calling onCreateInit, so init and widgetListener can read them. A button with an empty
 * label is hidden. Each button either runs the caller's listener or a default one that ignores
 * fast repeat clicks, hides the keyboard and dismisses the dialog.
 */
package com.tormemex.sharepower.view.amos;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetra.modulecommon.baseclass.BaseViewGroup;
import com.peldetra.modulecommon.utils.EmptyCheckUtil;
import com.peldetra.modulecommon.utils.KeyboardUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.dialog.CustomDialog;
import com.tormemex.sharepower.R;

/**
 * 对话框视图（图标和文字提示），按钮可自行回调处理
 */

public class TipsDialogView extends BaseViewGroup {
    private TextView txt_title,txt_content;
    private TextView txt_left,txt_right;
    private ImageView img_top;
    private String title,content, btnLeftString,btnRightString;    //文字提示
    private View.OnClickListener listenerLeft,listenerRight;
    /**
     * Stays -1 unless the constructor sets it; init only sets the image for a positive id, so the
     * layout's own image is kept otherwise.
     */
    private int imgResId = -1;        //顶部图标
    /**
     * Used only by the default button listeners, which dismiss it; a listener passed in by the
     * caller must dismiss the dialog itself.
     */
    private CustomDialog dialog;

    public TipsDialogView(Context context) {
        super(context);
    }

    public TipsDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 构造函数，显示对话框
     * @param context 上下文
     * @param dialog 对话框
     * @param title 标题
     * @param content 内容
     * @param imgResId 图标资源，大于0时才设置
     * @param listenerLeft 左边按钮点击，null则关闭对话框
     * @param listenerRight 右边按钮点击，null则关闭对话框
     */
    public TipsDialogView(Context context,CustomDialog dialog, String title, String content, int imgResId, String btnLeftString, String btnRightString, View.OnClickListener listenerLeft, View.OnClickListener listenerRight) {
        super(context);
        this.dialog = dialog;

        this.title = title;
        this.content = content;
        this.imgResId = imgResId;
        this.btnLeftString = btnLeftString;
        this.btnRightString = btnRightString;
        this.listenerLeft = listenerLeft;
        this.listenerRight = listenerRight;

        //初始化 (super(context) already built one empty copy without the texts and listeners; drop it)
        removeAllViews();
        // Called after all fields are assigned, so the rebuilt content sees the texts and
        // listeners.
        onCreateInit();
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_dialog_tips;
    }

    @Override
    public void findViews() {
        img_top = findViewByIds(R.id.img_top);
        txt_title = findViewByIds(R.id.txt_title);
        txt_content = findViewByIds(R.id.txt_content);
        txt_left = findViewByIds(R.id.txt_left);
        txt_right = findViewByIds(R.id.txt_right);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        if (imgResId > 0)
            img_top.setImageResource(imgResId);

        // An empty title keeps the layout's default text instead of clearing it.
        if (!EmptyCheckUtil.isEmpty(title))
            txt_title.setText(title);

        // Content goes through Html.fromHtml, so callers can pass markup; any literal angle
        // brackets must be escaped.
        if (!EmptyCheckUtil.isEmpty(content))
            txt_content.setText(Html.fromHtml(content));

        // An empty or null label makes the button GONE; for example, TipsDialogUtil's
        // three-argument show passes a null left label, so only the right button appears.
        if (!EmptyCheckUtil.isEmpty(btnLeftString)) {
            txt_left.setVisibility(View.VISIBLE);
            txt_left.setText(Html.fromHtml(btnLeftString));
        } else {
            txt_left.setVisibility(View.GONE);
        }

        if (!EmptyCheckUtil.isEmpty(btnRightString)) {
            txt_right.setVisibility(View.VISIBLE);
            txt_right.setText(Html.fromHtml(btnRightString));
        } else {
            txt_right.setVisibility(View.GONE);
        }

    }

    @Override
    public void widgetListener() {

        // Still wired when the button is hidden, so setting the listener does not depend on the
        // label.
        if (listenerLeft != null) {
            txt_left.setOnClickListener(listenerLeft);
        } else {
            txt_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click that isFastClick treats as a repeat does nothing, which guards
                    // against a double tap dismissing twice.
                    if (OtherUtils.getInstance().isFastClick(view)) {
                        return;
                    }
                    // The keyboard is hidden before dismissing so it does not stay open after the
                    // dialog closes.
                    KeyboardUtil.hideKeyBord(viewParent);
                    dialog.dismiss();
                }
            });
        }

        if (listenerRight != null) {
            txt_right.setOnClickListener(listenerRight);
        } else {
            txt_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (OtherUtils.getInstance().isFastClick(view)) {
                        return;
                    }
                    KeyboardUtil.hideKeyBord(viewParent);
                    dialog.dismiss();
                }
            });
        }

    }
}
