/*
 * Two secondary-menu actions, activate and bind, each reported with the row position.
 */
package com.tormemex.sharepower.listener;

/**
 * 解绑台子的二级菜单
 */
public interface OnUnBindDeviceOperateListener {
    void toActive(int position);
    void toBind(int position);
}
