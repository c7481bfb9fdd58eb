/*
 * Contract for a parent that toggles scrolling and receives touch events.
 */
package com.renvibex.ken_util.view;

import android.view.MotionEvent;

public interface KenViewParent {
    boolean getScrollAble();
    void setScrollAble(boolean scrollAble);
    void onKenTouchEvent(MotionEvent event);
}
