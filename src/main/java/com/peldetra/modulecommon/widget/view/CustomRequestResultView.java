/*
 * A result panel made of an image, a message and a settings button; CustomLoadingPage fills it for
 * each state through setImg, setTxt and setBtnVisible. The button calls
 * IntentUtil.gotoWifiActivity with this view's context. The content is padded vertically in
 * proportion to the screen height.
 */
package com.peldetra.modulecommon.widget.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetra.modulecommon.R;
import com.peldetra.modulecommon.baseclass.BaseViewGroup;
import com.peldetra.modulecommon.utils.IntentUtil;
import com.peldetra.modulecommon.utils.ScreenUtil;

public class CustomRequestResultView extends BaseViewGroup {
    private TextView no_network_txt;
    private ImageView no_network_img;
    private Button btn_setting;

    public CustomRequestResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomRequestResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRequestResultView(Context context) {
        super(context);
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_request_result;
    }

    @Override
    public void findViews() {
        no_network_txt = (TextView) findViewByIds(R.id.no_network_txt);
        no_network_img = (ImageView) findViewByIds(R.id.no_network_img);
        btn_setting = (Button) findViewByIds(R.id.btn_setting);
        // The padding is posted so it runs after the current layout pass; each side gets a sixth
        // of the screen height, e.g. 1920 px gives 320 px top and bottom.
        viewParent.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout llay_progress = (LinearLayout) findViewByIds(R.id.custom_view_no_network);
                llay_progress.setPadding(0, ScreenUtil.getScreenHeightPx() / 6, 0, ScreenUtil.getScreenHeightPx() / 6);
            }
        });
    }

    @Override
    public void widgetListener() {
        // Relies on findViews having already assigned btn_setting, because this line dereferences
        // it directly.
        btn_setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoWifiActivity(context);
            }
        });
    }

    /**
     * The setters check for null, so a call made before findViews has assigned the views does
     * nothing instead of failing.
     */
    public void setImg(int resId) {
        if (no_network_img != null) {
            no_network_img.setImageResource(resId);
        }
    }

    public void setTxt(int resId) {
        if (no_network_txt != null) {
            no_network_txt.setText(resId);
        }
    }

    /**
     * This overload takes literal text instead of a string resource id.
     */
    public void setTxt(String str) {
        if (no_network_txt != null) {
            no_network_txt.setText(str);
        }
    }

    public void setBtnVisible(boolean isVisible) {
        if (btn_setting != null) {
            btn_setting.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }
}
