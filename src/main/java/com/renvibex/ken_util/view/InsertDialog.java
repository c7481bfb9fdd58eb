/*
 * Hosts a full-size dimmed backdrop and a wrap-content content strip, and moves the strip in or
 * out by scrolling its content while fading the backdrop. show and hide jump straight to the end
 * state. scrollShow and scrollHide run a 300 ms ValueAnimator: its update listener drives the
 * alpha and the scroll offset, and its end listener calls show or hide to settle the final state.
 * isShowing holds the target state and is flipped before an animation starts. isScrolling blocks
 * taps and further calls while an animation runs. onLayout reapplies the current state after a
 * layout change, and every settled change is reported through OnShowChangeListener.
 */
package com.renvibex.ken_util.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvibex.ken_util.info.Li;

/**
 * 带半透明背景、内容可滑入滑出的dialog
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)//api11
public class InsertDialog extends RelativeLayout{

    private LinearLayout contentLayout;
    private View backGroundView;
    /**
     * Content height in pixels, refreshed on each layout and before each animation; the update
     * listener scrolls by fractions of it.
     */
    private int contentHeight;
    /**
     * Target state; it is set before an animation starts, so during an animation it already holds
     * the end state.
     */
    private boolean isShowing = false;
    /**
     * True from animation start to animation end; show, hide, scrollShow, scrollHide and taps all
     * return early while it is set.
     */
    private boolean isScrolling = false;
    private OnShowChangeListener onShowChangeListener;
    /**
     * Shared by the backdrop and the content view. Setting it on the content makes that view
     * clickable, so taps on the content stop there instead of reaching the backdrop; only a
     * backdrop tap starts scrollHide.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Li.i("onClickListener");
            if (isScrolling)
                return;
            if(view == backGroundView){
                scrollHide();
            }
        }
    };
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Maps the animated fraction f (0 hidden, 1 shown) to backdrop alpha f and scroll offset
     * contentHeight*(1-f): with contentHeight 400, f=0.25 gives alpha 0.25 and scrollY 300, and
     * f=1 gives scrollY 0.
     */
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate (ValueAnimator valueAnimator){
            float cFraction = (Float) valueAnimator.getAnimatedValue();
            backGroundView.setAlpha(cFraction);
            contentLayout.scrollTo(0, (int) (contentHeight * (1-cFraction)));
        }
    };
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            isScrolling = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isScrolling = false;
            if (isShowing){
                show();
            }else {
                hide();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public InsertDialog (Context context) {
        super(context);
        init(context);
    }

    public InsertDialog (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public InsertDialog (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InsertDialog (Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * The backdrop is added at index 0 and the content at index 1, so the content draws above it;
     * the backdrop is black at alpha 128 of 255, about half opaque.
     */
    private void init(Context context){
        backGroundView = new View(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backGroundView.setLayoutParams(layoutParams);
        backGroundView.setOnClickListener(onClickListener);
        backGroundView.setBackgroundColor(Color.argb(128,0,0,0));
        addView(backGroundView,0);

        contentLayout = new LinearLayout(context);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(layoutParams2);
        addView(contentLayout,1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        contentHeight = contentLayout.getHeight();
        if (changed){
            if(isShowing){
                show();
            }else{
                hide();
            }
        }
    }

    /**
     * Replaces any earlier content and gives the new view the shared click listener.
     */
    public void setContentView(View view){
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        view.setOnClickListener(onClickListener);
    }

    public boolean isShowing(){
        return isShowing;
    }

    /**
     * Jumps to the shown state with full backdrop alpha and content scroll reset to 0; ignored
     * while an animation runs.
     */
    public void show(){
        if (isScrolling)
            return;
        isShowing  = true;
        backGroundView.setAlpha(1f);
        backGroundView.setVisibility(View.VISIBLE);
        int bottom = contentLayout.getHeight();
        contentLayout.scrollTo(0,0);
        if (onShowChangeListener != null)
            onShowChangeListener.onShowChange(isShowing);
    }

    /**
     * Sets the backdrop to GONE and scrolls the content by its full height so that none of it
     * stays in view.
     */
    public void hide(){
        if (isScrolling)
            return;
        isShowing  = false;
        backGroundView.setVisibility(View.GONE);
        int height = contentLayout.getHeight();
        contentLayout.scrollTo(0,height);//scrollBy只能基于原来的滑动偏移量滑动，而scrollTo可以给予一个固定的偏移量滑动
        if (onShowChangeListener != null)
            onShowChangeListener.onShowChange(isShowing);
    }

    /**
     * Ignored while animating or when already shown. The content may not be measured yet, so the
     * animator starts from a one-shot pre-draw listener that reads the height at that point;
     * returning false skips the current draw pass.
     */
    public void scrollShow(){
        if (isScrolling)
            return;
        if (isShowing)
            return;
        isShowing = true;
        backGroundView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        final ViewTreeObserver viewTreeObserver = contentLayout.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB) //api 11
            public boolean onPreDraw() {
                contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                contentHeight = contentLayout.getHeight();
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f,1f);
                valueAnimator.setDuration(300);
                valueAnimator.addUpdateListener(animatorUpdateListener);
                valueAnimator.addListener(animatorListener);
                valueAnimator.setInterpolator(interpolator);
                valueAnimator.start();
                return false;
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void scrollHide(){
        if (isScrolling)
            return;
        if (!isShowing)
            return;
        isShowing = false;
        backGroundView.setVisibility(VISIBLE);
        contentHeight = contentLayout.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f,0f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(animatorUpdateListener);
        valueAnimator.addListener(animatorListener);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();
    }

    public void setOnShowChangeListener(OnShowChangeListener onShowChangeListener){
        this.onShowChangeListener = onShowChangeListener;
    }

    public interface OnShowChangeListener {
        void onShowChange(boolean showing);
    }
}
