package com.peldetra.modulecommon.widget.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 处理ViewPager缩放
 */

public class BannerTransFormer implements ViewPager.PageTransformer {
    private float minScale;

    public BannerTransFormer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {

        if (position < -1) {
            // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleY(minScale);
        } else if (position < 0) {
            // [-1,0)
            // 向左滚动的时候，左侧的的view缩放。
            float scaleFactor = 1 - (1 - minScale) * (-position);
            page.setScaleY(scaleFactor);
        } else if (position <= 1) { // [0,1]
            // 向右滚动的时候，右侧的view缩放。
            float scaleFactor = (1 - minScale) * (1 - position);
            page.setScaleY(minScale + scaleFactor);
        } else {
            // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleY(minScale);
        }
    }
}
