/*
 * A ListView that snaps to whole items after the finger lifts and can advance itself one item at a
 * time. The touch listener records the raw Y on down. On up it picks the item to align to the top
 * from the drag distance and the item height, which onMeasure samples from the first child.
 * moveToNext advances from the first visible item, wrapping to 0 after the last. It smooth-scrolls
 * for mDuration and then posts a runnable that sets the selection exactly. Over-scroll is turned
 * off.
 */
package com.renvibex.ken_util.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 按条目整页翻动的ListView
 */
public class ListViewPager extends ListView{

    /**
     * Raw screen Y of the most recent ACTION_DOWN.
     */
    private float yDown;
    /**
     * Height of the first child, taken on the previous measure pass; it stays 0 until a child
     * exists.
     */
    private int height;
    private Handler handler = new Handler();
    private int mDuration = 1000;
    private boolean recycle = false; //  是否循环播放
    private OnTouchUpListener onTouchUpListener;
    /**
     * Target position of the latest moveToNext call, read by the delayed runnable.
     */
    private int newRunPosition; //跑动过程中的新位置

    public ListViewPager(Context context) {
        super(context);
        init();
    }

    public ListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(21)
    public ListViewPager(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(9)
    private void init() {
        setOnTouchListener(onTouchListener);

        if(Build.VERSION.SDK_INT >= 9) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    private OnTouchListener onTouchListener = new OnTouchListener() {
        // Returning false leaves normal ListView scrolling intact; this listener only adds the
        // snap after the lift.
        @Override
        @TargetApi(11)
        public boolean onTouch(View v, MotionEvent event) {
            float yMove;
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    yDown = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    if (onTouchUpListener != null)
                        onTouchUpListener.onTouchUp();
                    int firstVisiblePosition = getFirstVisiblePosition();
                    yMove = event.getRawY() - yDown;
                    // Moves under 5 pixels count as a tap, and the list simply realigns to the
                    // current first visible item.
                    if (Math.abs(yMove) < 5) {
                        setSelection(firstVisiblePosition);
                        break;
                    }

                    // 滑动不足半个条目时回到原条目，否则翻到相邻条目
                    if (yMove > 0) {
                        // A downward drag leaves a partly shown item on top; a drag of half an
                        // item or less moves on to the next one. With height 200, yMove 80
                        // advances and yMove 150 stays on the first visible item.
                        if (!(yMove > height / 2)){
                            firstVisiblePosition++;
                        }
                    } else {
                        // An upward drag of more than half an item advances; with height 200,
                        // -yMove 120 advances and 60 stays.
                        if (-yMove > height / 2){
                            firstVisiblePosition++;
                        }
                    }
                    if (firstVisiblePosition < 0)
                        firstVisiblePosition = 0;
                    // smoothScrollToPositionFromTop needs API 11, so older versions jump with
                    // setSelection.
                    if(Build.VERSION.SDK_INT >= 11) {
                        smoothScrollToPositionFromTop(firstVisiblePosition, 0);
                    }else{
                        setSelection(firstVisiblePosition);
                    }
                    break;
            }
            return false;
        }
    };

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Milliseconds for moveToNext's smooth scroll and for the delay before its corrective
     * setSelection; the default is 1000.
     */
    public void setDuration(int duration){//设置跑动时间
        mDuration = duration;
    }

    public interface OnTouchUpListener{
        void onTouchUp();
    }

    public void setOnTouchUpListener(OnTouchUpListener onTouchUpListener){//设置touchUp的监听器
        this.onTouchUpListener = onTouchUpListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View itemView = getChildAt(0);//获取ListView中item
        if (itemView!=null){
            height = itemView.getHeight();
        }
        super.onMeasure(widthMeasureSpec, height);
    }

    /**
     * Runs mDuration after moveToNext to land exactly on newRunPosition; with recycle on, reaching
     * the last item jumps back to 0.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (recycle &&  newRunPosition == getAdapter().getCount() -1)
                setSelection(0);
            else
                setSelection(newRunPosition);
        }
    };

    @TargetApi(11)
    public void moveToNext(){
        int firstVisiblePosition = getFirstVisiblePosition();
        if (firstVisiblePosition >= getAdapter().getCount() -1)
            firstVisiblePosition = 0;
        else
            firstVisiblePosition++;
        newRunPosition = firstVisiblePosition;
        if(Build.VERSION.SDK_INT >= 11) {
            smoothScrollToPositionFromTop(firstVisiblePosition, 0, mDuration);
            handler.postDelayed(runnable, mDuration);
        }else{
            if (recycle && newRunPosition == getAdapter().getCount() -1)
                setSelection(0);
            else
                setSelection(firstVisiblePosition);
        }
    }

    /**
     * Turns on jumping back to position 0 when moveToNext reaches the last item.
     */
    public void setRecycle(boolean recycle) {
        this.recycle = recycle;
    }
}
