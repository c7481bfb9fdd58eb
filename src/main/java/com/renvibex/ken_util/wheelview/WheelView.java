/*
 * Draws a vertical picker whose state is currentItem plus offset, the pixel distance the wheel has
 * turned past that item. Dragging changes offset directly. On release a Scroller fling or snap is
 * replayed frame by frame through scrollRun, which calls settle when it ends. settle folds offset
 * back into currentItem. Row height is twice the centre text size, and the view asks for seven
 * rows.
 */
package com.renvibex.ken_util.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.renvibex.ken_util.R;

/**
 * Vertical wheel picker. The item in the middle row is the current item; dragging or flinging turns
 * the wheel, which then settles on the nearest item, tells the OnItemSelectedListener when that
 * item changed and calls ScrollStop once it is at rest.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private ScrollStop scrollStop;
    /**
     * When cyclic, indices wrap modulo the item count; otherwise offset is clamped between the
     * first and last items.
     */
    private boolean cyclic = true;
    private int currentItem;
    /** Scroll distance past the current item, in px (positive = towards later items). */
    private float offset;
    private float itemHeight;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY;
    private final int minFlingVelocity;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wheelview);
        centerPaint.setColor(a.getColor(R.styleable.wheelview_textColorCenter, getResources().getColor(R.color.pickerview_wheelview_textcolor_center)));
        outPaint.setColor(a.getColor(R.styleable.wheelview_textColorOut, getResources().getColor(R.color.pickerview_wheelview_textcolor_out)));
        dividerPaint.setColor(a.getColor(R.styleable.wheelview_dividerColor, getResources().getColor(R.color.pickerview_wheelview_textcolor_divider)));
        float size = a.getDimension(R.styleable.wheelview_textSize, getResources().getDimension(R.dimen.pickerview_textsize));
        a.recycle();
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextAlign(Paint.Align.CENTER);
        setTextSizePx(size);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        offset = 0;
        // Brings an item left from a previous adapter back into range. With an empty adapter,
        // count() - 1 is -1 and the max makes the item 0.
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        // A running fling or snap is stopped and its pending frame removed. Otherwise scrollRun
        // would keep moving offset, and settle would replace the newly set item.
        scroller.forceFinished(true);
        removeCallbacks(scrollRun);
        this.currentItem = currentItem;
        offset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** @param size text size in sp */
    public void setTextSize(float size) {
        setTextSizePx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    private void setTextSizePx(float px) {
        centerPaint.setTextSize(px);
        // Outer rows use 90% of the text size. Row height is truncated to whole pixels, so 15.5 px
        // text gives 31 px rows.
        outPaint.setTextSize(px * 0.9f);
        itemHeight = (int) (px * 2);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setScrollStop(ScrollStop scrollStop) {
        this.scrollStop = scrollStop;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int count = count();
        if (count == 0) {
            return;
        }
        // shift is the number of whole rows that offset covers. With 60 px rows and offset 100,
        // shift is 2 and item currentItem+2 is drawn at centre + 120 - 100, 20 px below the
        // middle.
        int shift = Math.round(offset / itemHeight);
        // Enough rows on each side to fill half the height plus a partly visible edge row: a
        // height of 420 with 60 px rows gives 4.
        int rows = (int) (getHeight() / itemHeight) / 2 + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = currentItem + shift + i;
            if (cyclic) {
                // With 10 items, -3 becomes 7.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + (shift + i) * itemHeight - offset;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : outPaint;
            // Subtracting half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(String.valueOf(adapter.getItem(index)), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(scrollRun);
                lastY = event.getY();
                // Stops enclosing scrolling views from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Negated so the sign matches offset: an upward fling is positive and turns toward
                // later items.
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int start = Math.round(offset);
                if (Math.abs(velocity) > minFlingVelocity) {
                    // A cyclic wheel gets bounds of half the int range, which is effectively
                    // unlimited. A plain wheel can travel only from the first item to the last,
                    // measured from currentItem.
                    int min = cyclic ? Integer.MIN_VALUE / 2 : (int) (-currentItem * itemHeight);
                    int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((count() - 1 - currentItem) * itemHeight);
                    scroller.fling(0, start, 0, velocity, 0, 0, min, max);
                    // The fling is cut to end exactly on an item.
                    scroller.setFinalY(Math.round(scroller.getFinalY() / itemHeight) * (int) itemHeight);
                } else if (start != 0) {
                    // A slow release snaps over 200 ms to the nearest row: offset 40 ends at 60,
                    // and offset 20 ends at 0.
                    scroller.startScroll(0, start, 0, Math.round(offset / itemHeight) * (int) itemHeight - start, 200);
                } else {
                    // An aligned wheel with no fling skips settle, so ScrollStop is not called.
                    break;
                }
                postOnAnimation(scrollRun);
                break;
        }
        return true;
    }

    /** Moves the wheel by dy px; a non-cyclic wheel stops at its first and last items. */
    private void scrollBy(float dy) {
        offset += dy;
        if (!cyclic) {
            // Example: currentItem 2 of 5 with 60 px rows keeps offset between -120 and 120.
            offset = Math.max(-currentItem * itemHeight, Math.min((count() - 1 - currentItem) * itemHeight, offset));
        }
        invalidate();
    }

    private final Runnable scrollRun = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            // Scroller positions are absolute offsets, so only the difference is passed, which
            // reuses scrollBy's clamping.
            scrollBy(scroller.getCurrY() - offset);
            if (more) {
                postOnAnimation(this);
            } else {
                settle();
            }
        }
    };

    /** Takes the item under the middle row as the current item. */
    private void settle() {
        int count = count();
        // Example: currentItem 8, offset 130 and 60 px rows give index 10; with 10 items a cyclic
        // wheel wraps this to 0 and a plain one clamps it to 9.
        int index = currentItem + Math.round(offset / itemHeight);
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        boolean changed = index != currentItem;
        currentItem = index;
        offset = 0;
        invalidate();
        // The listener hears only of a change, while ScrollStop runs on every settle.
        if (changed && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
        if (scrollStop != null) {
            scrollStop.ScrollStopCallBack();
        }
    }

    /** Called each time the wheel comes to rest after being turned. */
    public interface ScrollStop {
        void ScrollStopCallBack();
    }
}
