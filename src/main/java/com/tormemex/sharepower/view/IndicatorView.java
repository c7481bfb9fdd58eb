/*
 * Shows one tab made of a title, an underline and a message-count badge. It takes its starting
 * colours, text and badge background from XML attributes, and setChecked later switches all three
 * parts between the checked and unchecked looks.
 */
package com.tormemex.sharepower.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormemex.sharepower.R;

public class IndicatorView extends RelativeLayout {

    private TextView mTv;
    private View mUnderIndicator;
    private TextView mMessageNum;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_custom_indicator, this, true);
        mTv = (TextView) findViewById(R.id.tv_title);
        mUnderIndicator = findViewById(R.id.v_indicator);
        mMessageNum = (TextView) findViewById(R.id.tv_message_num);

        // Indices into R.styleable.IndicatorView: 4 is the title text, 3 the text colour, 0 the
        // underline colour, 2 the badge background and 1 the badge text. A missing colour falls
        // back to -1, which is opaque white as an ARGB int.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);

        mTv.setText(a.getString(4));
        mTv.setTextColor(a.getColor(3, -1));
        mUnderIndicator.setBackgroundColor(a.getColor(0, -1));
        mMessageNum.setBackgroundDrawable(a.getDrawable(2));
        mMessageNum.setText(a.getString(1));
        a.recycle();
    }

    /**
     * When checked, the text, underline and badge all use the blue look. When not, the text turns
     * gray, the underline white and the badge background gray.
     */
    public void setChecked(boolean checked){

        //设置字体颜色
        int mainBlue = R.color.main_blue;
        int gray999 = R.color.gray_999;
        mTv.setTextColor(getResources().getColor(checked ? mainBlue : gray999));

        //设置下方指示线条颜色
        mainBlue = R.color.main_blue;
        int white = R.color.white;
        mUnderIndicator.setBackgroundColor(getResources().getColor(checked ? mainBlue : white));

        //设置消息数量背景颜色
        int shapeMessageBlue = R.drawable.shape_message_blue;
        int shapeMessageGray = R.drawable.shape_message_gray;
        mMessageNum.setBackgroundDrawable(getResources().getDrawable(checked ? shapeMessageBlue : shapeMessageGray));
    }

    /**
     * Only the badge text changes; its background is left to setChecked.
     */
    public void setmMessageNum(String messageNum) {
        mMessageNum.setText(messageNum);
    }
}
