package com.tormemex.sharepower.citypicker.adapter;

import com.tormemex.sharepower.citypicker.model.City;

/**
 * 城市选择回调
 */
public interface OnPickListener {

    /**
     * 选中城市
     */
    void onPick(int position, City data);

    /**
     * 点击定位城市（未定位或定位失败时），请求重新定位，定位后调用 CityPicker.locateComplete
     */
    void onLocate();
}
