/*
 * A settings row with a left label, optional left and right icons, a right-hand content text and a
 * divider line. initTypeArray styles all of these from the CustomSettingItemView XML attributes,
 * and setContent changes the right-hand text at runtime. initTypeArray writes straight into the
 * child views, so it relies on findViews having assigned them first.
 */
package com.peldetra.modulecommon.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldetra.modulecommon.R;
import com.peldetra.modulecommon.baseclass.BaseViewGroup;

public class CustomSettingItemView extends BaseViewGroup {

    private TextView txt_item_name;
    private TextView txt_item_content;
    private View view_line;
    private View view_parent;

    public CustomSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSettingItemView(Context context) {
        super(context);
    }

    @Override
    public void initTypeArray(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSettingItemView);
        // The finally block recycles the TypedArray even if a lookup or cast throws.
        try{
            //设置左边显示内容
            String leftText = typedArray.getString(R.styleable.CustomSettingItemView_left_text);
            // An absent or empty left_text falls back to the literal "unKnow" label.
            if (!TextUtils.isEmpty(leftText)) {
                txt_item_name.setText(leftText);
            } else {
                txt_item_name.setText("unKnow");
            }
            // -1 marks an absent attribute, since getResourceId returns the given default in that
            // case; only ids that are set get resolved, and a null drawable leaves that side
            // without an icon.
            int drawableRightId = typedArray.getResourceId(R.styleable.CustomSettingItemView_drawable_right,-1);
            int drawableLeftId = typedArray.getResourceId(R.styleable.CustomSettingItemView_drawable_left,-1);
            Drawable drawableRight = null;
            Drawable drawableLeft = null;
            if (drawableRightId != -1){
                drawableRight = getResources().getDrawable(drawableRightId);
            }
            if (drawableLeftId != -1){
                drawableLeft = getResources().getDrawable(drawableLeftId);
            }
            txt_item_name.setCompoundDrawablesWithIntrinsicBounds(drawableLeft,null,drawableRight,null);
            //设置右边内容字体大小
            float textSize= typedArray.getDimension(R.styleable.CustomSettingItemView_right_text_size,
                    getResources().getDimension(R.dimen.font_size_little));
            // getDimension already returns pixels, so the unit is passed as PX; the plain
            // setTextSize overload would read the value as sp and scale it a second time.
            txt_item_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            //设置右边文字颜色
            int textColor = typedArray.getColor(R.styleable.CustomSettingItemView_right_text_color,
                    context.getResources().getColor(R.color.font_content));
            txt_item_content.setTextColor(textColor);
            //设置line的margin
            int lineMargin = typedArray.getDimensionPixelSize(R.styleable.CustomSettingItemView_line_margin, 0);
            // The cast assumes view_line sits in a RelativeLayout; the same margin goes on the
            // left and right, so line_margin insets both ends of the line equally, and 0 leaves it
            // full width.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view_line.getLayoutParams();
            params.setMargins(lineMargin,0,lineMargin,0);
            //line的显示
            boolean visible = typedArray.getBoolean(R.styleable.CustomSettingItemView_line_visible, true);
            view_line.setVisibility(visible?VISIBLE:GONE);
        }finally{
            typedArray.recycle();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_setting_item;
    }

    @Override
    public void findViews() {
        view_parent = findViewByIds(R.id.view_parent);
        txt_item_name = (TextView) findViewByIds(R.id.txt_item_name);
        txt_item_content = (TextView) findViewByIds(R.id.txt_item_content);
        view_line = findViewByIds(R.id.view_line);
    }

    public void setContent(String content) {
        // Requires findViews to have run, because txt_item_content is used without a null check.
        txt_item_content.setText(content);
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void widgetListener() {

    }
}
