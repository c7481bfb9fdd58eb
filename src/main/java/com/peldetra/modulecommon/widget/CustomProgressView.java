/*
 * An empty View with only the XML inflation constructor, so it can be declared in layouts; it
 * draws nothing itself.
 */
package com.peldetra.modulecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载布局中的进度条视图（CustomLoadingView 中隐藏，改用 ios 加载图）
 */
public class CustomProgressView extends View {

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
