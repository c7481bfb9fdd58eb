package com.renvibex.ken_util.wheelview;

/**
 * Called by WheelView when the wheel comes to rest on another item.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
