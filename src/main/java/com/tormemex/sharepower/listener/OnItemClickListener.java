/*
 * Single-callback contract that reports a tapped item by its position.
 */
package com.tormemex.sharepower.listener;

public interface OnItemClickListener {
    /**
     * 公共的单击事件回调
     */
    void onItemClick(int position);

}
