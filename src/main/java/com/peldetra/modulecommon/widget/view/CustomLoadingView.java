/*
 * A loading indicator view that runs an animated IosLoadingDrawable beside progress text, keeps
 * the layout's CustomProgressView hidden, and pads its content vertically by a fraction of the
 * screen height.
 */
package com.peldetra.modulecommon.widget.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetra.modulecommon.R;
import com.peldetra.modulecommon.baseclass.BaseViewGroup;
import com.peldetra.modulecommon.utils.ScreenUtil;
import com.renvibex.ken_util.view.IosLoadingDrawable;
import com.peldetra.modulecommon.widget.CustomProgressView;

public class CustomLoadingView extends BaseViewGroup{

    private TextView txt_Progress;
    private TextView txt_point;
    public CustomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLoadingView(Context context) {
        super(context);
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_progress_bar;
    }

    @Override
    public void findViews() {
        txt_Progress = (TextView) findViewByIds(R.id.custom_dialog_txt_progress);
        txt_point = (TextView) findViewByIds(R.id.txt_point);
        CustomProgressView view = (CustomProgressView) findViewByIds(R.id.progress_view);
        // With the progress view hidden, the image drawable is the only animated indicator shown.
        view.setVisibility(GONE);

        //设置ios加载视图
        ImageView img = (ImageView) findViewByIds(R.id.img);
        IosLoadingDrawable  drawable = new IosLoadingDrawable();
        img.setImageDrawable(drawable);
        // The animation starts once, when the views are found, and nothing in this class stops it.
        drawable.start();
        txt_Progress.setTextColor(context.getResources().getColor(R.color.font_content));
        txt_point.setTextColor(context.getResources().getColor(R.color.font_content));

        // Padding is applied in a posted Runnable, so it runs after the current layout pass; top
        // and bottom each get a fifth of the screen height, e.g. 1920 px gives 384 px each.
        viewParent.post(new Runnable(){

            @Override
            public void run() {
                LinearLayout llay_progress = (LinearLayout) findViewByIds(R.id.custom_view_progressbar);
                llay_progress.setPadding(0,ScreenUtil.getScreenHeightPx()/5,0,ScreenUtil.getScreenHeightPx()/5);
            }
        });
    }

    @Override
    public void widgetListener() {

    }

    /**
     * The call has no effect if findViews has not yet assigned the text view.
     */
    public void setTxt(int resId) {
        if (txt_Progress != null){
            txt_Progress.setText(resId);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }
}
