/*
 * Pairs a filter label, fixed at construction, with a mutable selected flag that the popup can
 * toggle to mark the current choice.
 */
package com.tormemex.sharepower.bean;

/**
 * 设备筛选弹窗的一项（所有/在线/离线设备）
 */
public class SearchDevicePopWindowBean {

    private String name;
    private boolean selected;

    public SearchDevicePopWindowBean(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
