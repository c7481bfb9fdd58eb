/*
 * Holds a price string and a checked flag. compareTo orders beans by numeric value, so sorting a
 * list puts the smallest price first.
 */
package com.tormemex.sharepower.bean;

/**
 * 计费单价（或抽成比例），本地缓存最近4组，按数值从小到大排序
 */
public class BillingUnitPriceBean implements Comparable<BillingUnitPriceBean> {

    private String price;
    private boolean checked;

    public BillingUnitPriceBean(String price, boolean checked) {
        this.price = price;
        this.checked = checked;
    }

    public String getPrice() {
        return price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int compareTo(BillingUnitPriceBean o) {
        // The comparison is numeric, so "9.5" sorts before "10", unlike string order. Price text
        // that is not a number makes parseFloat throw.
        return Float.compare(Float.parseFloat(price), Float.parseFloat(o.price));
    }
}
