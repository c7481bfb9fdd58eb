package com.renvibex.ken_util.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter{
	
	/**
	 * 根据 position 判断 item 视图是否可侧滑
	 * @param position
	 * @return
	 */
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
