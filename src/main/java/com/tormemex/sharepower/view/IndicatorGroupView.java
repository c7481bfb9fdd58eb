/*
 * Draws a two-tab header in which each tab has a title and a count, with one indicator bar under
 * whichever tab is checked. isFirstCheck records the checked tab. Tapping the other tab flips that
 * flag and reports index 0 or 1 to the listener. It then recolours both tabs and slides the bar
 * across. The bar is as wide as the checked tab's title plus its count plus 5dp. Its left margin
 * centres it in that tab's half of the screen.
 */
package com.tormemex.sharepower.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.listener.OnItemClickListener;

public class IndicatorGroupView extends LinearLayout {

    private Context mContext;

    private View contentView;
    private View indicator;
    private TextView titleFirst;
    private TextView titleSecond;
    private TextView titleNumFirst;
    private TextView titleNumSecond;
    private RelativeLayout first;
    private RelativeLayout second;
    private OnItemClickListener listener;

    //TRUE 为第一项
    private boolean isFirstCheck = true;

    /**
     * firstWidth and secondWidth cache the bar widths used to work out the slide distance;
     * both are first filled in by the constructor from the measured text widths.
     */
    private int firstWidth;
    private int secondWidth;
    private int screenWidth;

    /**
     * This constructor inflates no layout and leaves every view field null; the setters' null
     * checks cover that case.
     */
    public IndicatorGroupView(Context context) {
        super(context);
    }

    public IndicatorGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_indicator, this, true);
        indicator = contentView.findViewById(R.id.v);
        titleFirst = (TextView) contentView.findViewById(R.id.title_first);
        titleSecond = (TextView) contentView.findViewById(R.id.title_second);
        titleNumFirst = (TextView) contentView.findViewById(R.id.title_num_first);
        titleNumSecond = (TextView) contentView.findViewById(R.id.title_num_second);
        first = (RelativeLayout) contentView.findViewById(R.id.rl_first);
        second = (RelativeLayout) contentView.findViewById(R.id.rl_second);

        // Styleable entries are read by index: 4 is the first title, 2 the first count, 5 the
        // second title and 3 the second count.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorGroupView);

        titleFirst.setText(a.getString(4));
        titleNumFirst.setText(a.getString(2));
        titleSecond.setText(a.getString(5));
        titleNumSecond.setText(a.getString(3));
        a.recycle();

        initListener();

        // The children have not been laid out yet, so they are measured with UNSPECIFIED specs to
        // get the natural width of their text; getWidth would still return 0 at this point.
        int  widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED); int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        titleFirst.measure(widthMeasureSpec, heightMeasureSpec);
        titleNumFirst.measure(widthMeasureSpec, heightMeasureSpec);
        firstWidth = titleFirst.getMeasuredWidth() + titleNumFirst.getMeasuredWidth() + ScreenInfoUtil.dip2px(mContext, 5);
        secondWidth = getTitleWidth(titleSecond, titleNumSecond);
        screenWidth = ScreenInfoUtil.getInstance(mContext).getScreenWidth();

        // This centres the bar in the left half. With screenWidth 1080 and firstWidth 200, left is
        // (540 - 200) / 2 = 170.
        int left = (screenWidth/2 - firstWidth)/2;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        lp.width = firstWidth;
        lp.leftMargin = left;
        indicator.setLayoutParams(lp);
        indicator.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initListener() {
        first.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!isFirstCheck){
                    isFirstCheck = true;

                    if (listener != null) {
                        listener.onItemClick(0);
                    }

                    titleFirst.setTextColor(mContext.getResources().getColor(R.color.main_blue));
                    titleNumFirst.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_search_round));
                    titleSecond.setTextColor(mContext.getResources().getColor(R.color.gray_999));
                    titleNumSecond.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_message_gray));

                    // The start offset equals the gap between the two tabs' left margins. With
                    // screen 1080, firstWidth 200 and secondWidth 160, it is 170 + 190 + 200 =
                    // 560, which is 730 - 170. The bar is drawn at its old place and slides to 0
                    // while its margin has already moved to the first tab.
                    float start = (screenWidth/2 - firstWidth)/2 + (screenWidth/2 - secondWidth)/2 + firstWidth;
                    float end = 0;
                    startAnimator(start, end);
                }
            }
        });

        second.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFirstCheck){
                    isFirstCheck = false;
                    if (listener != null) {
                        listener.onItemClick(1);
                    }

                    titleFirst.setTextColor(mContext.getResources().getColor(R.color.gray_999));
                    titleNumFirst.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_message_gray));
                    titleSecond.setTextColor(mContext.getResources().getColor(R.color.main_blue));
                    titleNumSecond.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_search_round));

                    // This is the mirror of the first tab's case. The margin jumps right by the
                    // same distance, so the translation starts at minus that distance and runs to
                    // 0.
                    float start = -((screenWidth/2 - firstWidth)/2 + (screenWidth/2 - secondWidth)/2 + firstWidth);
                    float end = 0;
                    startAnimator(start, end);
                }
            }
        });
    }

    /**
     * The margin and width change right after the animation starts; the opening translation
     * offsets that jump, so the bar looks as if it glides from one tab to the other.
     */
    private void startAnimator(float start, float end) {
        final ObjectAnimator objectAnimator_y = ObjectAnimator.ofFloat(indicator, "translationX", start,end);
        objectAnimator_y.setDuration(200);
        objectAnimator_y.start();
        changeIndicatorWidth();
    }


    public void setTitleFirst(String s) {
        if (titleFirst != null) {
            titleFirst.setText(s);
        }
    }

    public void setTitleSecond(String s) {
        if (titleSecond != null) {
            titleSecond.setText(s);
        }
    }

    /**
     * The bar is resized only while the first tab is checked. Otherwise firstWidth keeps its old
     * value until the first tab is checked again.
     */
    public void setTitleNumFirst(String titleNumFirst) {
        if (this.titleNumFirst != null) {
            this.titleNumFirst.setText(titleNumFirst);
            if (isFirstCheck) {
                changeIndicatorWidth();
            }
        }
    }

    /**
     * This method reads the widths from a fresh measure of the current text, as the constructor
     * does. For the second tab the centring margin is shifted by half the screen width.
     */
    private void changeIndicatorWidth() {
        int width = 0;
        int left = 0;
        if (isFirstCheck) {
            width = getTitleWidth(titleFirst, titleNumFirst);
            left = (ScreenInfoUtil.getInstance(mContext).getScreenWidth()/2 - width)/2;
            firstWidth = width;
        } else {
            width = getTitleWidth(titleSecond, titleNumSecond);
            left = (ScreenInfoUtil.getInstance(mContext).getScreenWidth()/2 - width)/2 + ScreenInfoUtil.getInstance(mContext).getScreenWidth()/2;
            secondWidth = width;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        lp.width = width;
        lp.leftMargin = left;
        indicator.setLayoutParams(lp);
        indicator.requestLayout();
    }

    public void setTitleNumSecond(String titleNumSecond) {
        if (this.titleNumSecond != null) {
            this.titleNumSecond.setText(titleNumSecond);
            // secondWidth is refreshed here even when the first tab is checked, because the slide
            // offset back to the first tab depends on it.
            secondWidth = getTitleWidth(titleSecond, this.titleNumSecond);
            if (!isFirstCheck) {
                changeIndicatorWidth();
            }
        }
    }

    private int getTitleWidth(TextView title_1, TextView title_num_1){
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        title_1.measure(spec, spec);
        title_num_1.measure(spec, spec);
        return title_1.getMeasuredWidth() + title_num_1.getMeasuredWidth() + ScreenInfoUtil.dip2px(mContext, 5);
    }

    public void hideSecond() {
        second.setVisibility(GONE);
        indicator.setVisibility(GONE);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
