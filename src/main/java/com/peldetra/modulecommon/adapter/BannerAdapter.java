/*
 * Feeds a ViewPager with image views for a looping banner. The constructor builds one ImageView
 * per URL up front, and pager positions map back onto that list by modulo, so the reported page
 * count is effectively unbounded. Indicator positions use the original URL count, while view
 * lookup uses the possibly doubled list size. Views are reused rather than destroyed, so
 * instantiateItem detaches a view from its old parent before adding it again.
 */
package com.peldetra.modulecommon.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldetra.modulecommon.utils.ScreenUtil;
import com.peldetra.modulecommon.utils.picasso.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private ArrayList<View> views = new ArrayList<>();
    private ArrayList<String> itemList;

    //标记个数
    private int indexCount;
    private boolean isRound;

    /**
     * 路径列表
     *
     * @param itemList
     */
    public BannerAdapter(Context context, ArrayList<String> itemList, boolean isRound) {
        this.isRound = isRound;
        // Taken before any doubling, so indicators reflect the real number of images.
        indexCount = itemList.size();

        // The caller's own list is doubled in place, so 2 URLs become 4. Positions p-1, p and p+1
        // then map to different views, which the pager needs because a view can sit in only one
        // page at a time.
        if (indexCount <= 3) {
            //不足3个，数据重复添加一次
            itemList.addAll(itemList);
        }
        this.itemList = itemList;

        createView(context, this.itemList);
    }


    private void createView(Context context, List<String> mData) {
        views.clear();

        for (int i = 0; i < mData.size(); i++) {
            ImageView imageView = new ImageView(context);

            if (isRound) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Radius is (screen width - 100dp in px) / half the screen width; on a 1080px
                // screen where dip2px(100) gives 300, that is (1080 - 300) / 540 = 1.44.
                PicassoUtil.loadRoundImage(context, mData.get(i), imageView,

                        //设置半径
                        (ScreenUtil.getScreenWidthPx() - ScreenUtil.dip2px(100))
                                / (ScreenUtil.getScreenWidthPx() / 2F)
                );

            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                PicassoUtil.loadImage(context, mData.get(i), imageView);
            }
            views.add(imageView);
        }
    }

    //指示器的数量
    public int getIndexCount() {
        return indexCount;
    }

    //指示器的位置
    public int getIndexPosition(int position) {

        // With 3 real images, pager position 7 gives indicator 7 % 3 = 1.
        return position % getIndexCount();
    }

    public View getItemView(int position) {
        return views.get(position);
    }


    //数据下标,展示图
    private int getItemListPosition(int position) {

        // Uses the doubled size, so with 3 originals (6 entries), position 7 gives view 7 % 6 = 1.
        return position % itemList.size();
    }

    @Override
    public int getCount() {

        // A single image reports 1 page so it cannot scroll; anything else reports
        // Integer.MAX_VALUE to fake an endless loop.
        return getIndexCount() == 1 ? getIndexCount() : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        int realPosition = getItemListPosition(position);

        View view = views.get(realPosition);
        // Because views are shared between positions, the chosen view may still be attached at
        // another slot, and adding a child that already has a parent throws.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        container.addView(view);

        return view;
    }

    /**
     * Left empty on purpose: views stay in the views list and are moved by instantiateItem instead
     * of being removed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        return arg0 == arg1;
    }
}
