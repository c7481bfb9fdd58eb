/*
 * An EditText that treats a release on its right compound drawable as a separate tap: onTouchEvent
 * checks the touch position against the drawable's area and calls the listener instead of passing
 * that release to the text field.
 */
package com.tormemex.sharepower.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 右侧带下拉箭头（drawableRight）的输入框，点击箭头回调 OnDropArrowClickListener
 */
public class DropDownEditText extends EditText {

    private OnDropArrowClickListener onDropArrowClickListener;

    public DropDownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDropArrowClickListener(OnDropArrowClickListener onDropArrowClickListener) {
        this.onDropArrowClickListener = onDropArrowClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable, in the order left, top, right,
        // bottom.
        Drawable arrow = getCompoundDrawables()[2];
        // Only the release is tested, so a press that starts over the text and ends over the arrow
        // also counts; the hit area runs from the drawable's width left of the right padding to
        // the view's right edge.
        if (arrow != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - arrow.getBounds().width()) {
            if (onDropArrowClickListener != null) {
                onDropArrowClickListener.onDropArrowClick();
            }
            // Consumed even when no listener is set, so the text field never receives that
            // release.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnDropArrowClickListener {
        void onDropArrowClick();
    }
}
