/*
 * A RelativeLayout with only the XML inflation constructor, adding no behaviour of its own so it
 * can be named in layouts.
 */
package com.peldetra.modulecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 标题栏，布局中以 tag "TitleView" 查找
 */
public class TitleView extends RelativeLayout {

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
