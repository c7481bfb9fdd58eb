/*
 * Reports a tapped item by its position together with a string tag.
 */
package com.tormemex.sharepower.listener;

public interface OnItemClickTagListener {

    /**
     * 公共的单击事件回调
     */
    void onItemClick(int position,String tag);

}
