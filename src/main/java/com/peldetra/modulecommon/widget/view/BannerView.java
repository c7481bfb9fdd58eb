/*
 * Shows a paging image banner with one dot per image, filling itself in init with a fixed list of
 * image strings split from one comma-separated string. initViewPageData builds the dots, hands the
 * list to the adapter, installs the page listener and queues a runnable that moves one page
 * forward after DELAYED_TIME. Rotation continues only because every page selection and every end
 * of a drag re-posts that runnable. onActivityStop and onActivityResume let the host pause and
 * restart rotation.
 */
package com.peldetra.modulecommon.widget.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peldetra.modulecommon.R;
import com.peldetra.modulecommon.adapter.BannerAdapter;
import com.peldetra.modulecommon.baseclass.BaseViewGroup;
import com.peldetra.modulecommon.interfaces.OnObjectCallBack;
import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.ScreenUtil;
import com.peldetra.modulecommon.widget.CustomViewPager4ScrollView;

import java.util.ArrayList;
import java.util.Collections;

public class BannerView extends BaseViewGroup {
    /**
     * Milliseconds between automatic page advances; the wait restarts after each selection and
     * each finished drag.
     */
    public static final int DELAYED_TIME = 3000;
    private CustomViewPager4ScrollView mViewPager;
    private LinearLayout viewDot;
    private BannerAdapter adapter;
    /**
     * Created in initViewPageData and null before that, so onActivityResume should only be called
     * after data has been set.
     */
    public Runnable runnable;
    /**
     * Set only by the constructor that takes it; the XML constructors leave it null, and taps are
     * then only logged.
     */
    private OnObjectCallBack<Integer> callBack;

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, OnObjectCallBack<Integer> callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_banner;
    }

    @Override
    public void findViews() {
        mViewPager     = (CustomViewPager4ScrollView) findViewByIds(R.id.viewpager);
        viewDot        = (LinearLayout) findViewByIds(R.id.view_dot);
        RelativeLayout pageHeader = (RelativeLayout) findViewByIds(R.id.page_header);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pageHeader.getLayoutParams();
        // The header is half the screen width by integer division, e.g. 540 px on a 1080 px
        // screen.
        layoutParams.height = ScreenUtil.getScreenWidthPx() / 2;
        pageHeader.setLayoutParams(layoutParams);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ArrayList<String> imageData = new ArrayList<>();
        // The entries are split on commas and copied into the list in order, so dot i and image i
        // refer to the same entry.
        String[] imageUrl = "https://img3.doubanio.com/view/photo/s_ratio_poster/public/p511118051.jpg,https://img3.doubanio.com/view/photo/s_ratio_poster/public/p647099823.jpg,https://img3.doubanio.com/view/photo/s_ratio_poster/public/p462657443.jpg,https://img3.doubanio.com/view/photo/s_ratio_poster/public/p1910825503.jpg,https://img3.doubanio.com/view/photo/s_ratio_poster/public/p453769222.jpg,https://img3.doubanio.com/view/photo/s_ratio_poster/public/p2251569246.jpg,https://img3.doubanio.com/view/photo/s_ratio_poster/public/p2236181653.jpg,https://img3.doubanio.com/view/photo/s_ratio_poster/public/p1597183981.jpg,https://img1.doubanio.com/view/photo/s_ratio_poster/public/p1421018669.jpg,https://img3.doubanio.com/view/photo/s_ratio_poster/public/p2510956726.jpg,https://img1.doubanio.com/view/photo/s_ratio_poster/public/p647422117.jpg".split(",");
        Collections.addAll(imageData, imageUrl);
        // Called from init, so the banner fills itself and starts rotating without a caller
        // supplying data.
        initViewPageData(imageData);
    }

    @Override
    public void widgetListener() {

    }

    public void initViewPageData(ArrayList<String> imageData) {
        if (imageData == null)
            return;
        // Null and empty lists leave the current dots, adapter and queued task untouched.
        if (false == imageData.isEmpty()) {
            viewDot.removeAllViews();
            // 添加引导圆点
            LinearLayout.LayoutParams params   = new LinearLayout.LayoutParams(15, 15);
            params.leftMargin = ScreenUtil.dip2px(4);
            for (int i = 0; i < imageData.size(); i++) {
                View view = new View(context);
                /**
                 *  Selector  需要单独设置
                 */
                view.setBackgroundResource(R.drawable.selector_point_white_blue);
                view.setLayoutParams(params);
                // Only the first dot starts enabled, matching the page shown first.
                if (i == 0) {
                    view.setEnabled(true);
                } else {
                    view.setEnabled(false);
                }
                viewDot.addView(view);
            }
            adapter   = new BannerAdapter(context, imageData, false);
            mViewPager.setAdapter(adapter);
            mViewPager.setOnPageChangeListener(new MyPageChangeListener());
            mViewPager.setOffscreenPageLimit(2);
            /**
             * 首项为 2的倍数
             */
            mViewPager.setCurrentItem(adapter.getCount() != adapter.getIndexCount() ? adapter.getIndexCount() * 50 : 0);
            // The old task is cancelled before the field points at a new one; otherwise the old
            // task could never be removed.
            removeCallbacks(runnable);
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Relies on the context being an Activity. A finishing Activity stops rotation
                    // instead of paging, and an adapter with one page never advances.
                    if (!((Activity) context).isFinishing()) {
                        if (adapter.getCount() > 1)
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    } else {
                        removeCallbacks(runnable);
                    }
                }
            };
            removeCallbacks(runnable);
            postDelayed(runnable, DELAYED_TIME);
            // Item clicks are otherwise wired in onPageSelected, so for a single image the first
            // item view is wired here.
            if (imageData.size() == 1) {
                adapter.getItemView(0).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.i("onClick===> " + 0);
                        if (callBack != null)
                            callBack.onResult(0);
                    }
                });
            }
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(final int position) {
            // realPosition is used without a range check, both for the dot row and for
            // getItemView, so it must be a valid index for both.
            final int realPosition = adapter.getIndexPosition(position);
            LogUtil.i("onPageSelected===> " + position + "===position" + "    realPosition===>" + realPosition);
            if (viewDot.getChildCount() > 0) {
                for (int i = 0; i < viewDot.getChildCount(); i++) {
                    viewDot.getChildAt(i).setEnabled(false);
                }
                viewDot.getChildAt(realPosition).setEnabled(true);
            }
            View itemView = adapter.getItemView(realPosition);
            // Replacing the listener on each selection keeps the reported index equal to the image
            // now shown.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i("onClick===> " + realPosition);
                    if (callBack != null)
                        callBack.onResult(realPosition);
                }
            });
            // 3s之后跳到下一张
            removeCallbacks(runnable);
            postDelayed(runnable, DELAYED_TIME);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // ViewPager states: 1 (dragging) cancels the queued advance and calls setLock(true); 2
            // (settling) or 0 (idle) queue a fresh advance and call setLock(false).
            if(state == 1){
                removeCallbacks(runnable);
                mViewPager.setLock(true);
            } else if(state == 2 || state == 0){
                removeCallbacks(runnable);
                postDelayed(runnable, DELAYED_TIME);
                mViewPager.setLock(false);
            }
        }

    }

    /**
     * Cancels the pending advance while the host is stopped; onActivityResume queues it again.
     */
    public void onActivityStop(){
        removeCallbacks(runnable);
    }

    public void onActivityResume(){
        // Queues the current task once more, so it should follow initViewPageData and
        // onActivityStop, keeping a single advance pending.
        postDelayed(runnable, DELAYED_TIME);
    }
}
