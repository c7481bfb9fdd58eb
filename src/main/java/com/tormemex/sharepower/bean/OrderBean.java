package com.tormemex.sharepower.bean;

import java.util.ArrayList;

/**
 * One page of orders (order/orderList and the amos order lists) with the totals of the whole
 * selection: orderNum orders, amount income; rentNum renting and complatedNum completed counts.
 */
public class OrderBean {

    private ArrayList<OrderListBean> orderList;
    private String orderNum;
    private String amount;
    private String rentNum;
    private String complatedNum;

    public ArrayList<OrderListBean> getOrderList() {
        return orderList;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getAmount() {
        return amount;
    }

    public String getRentNum() {
        return rentNum;
    }

    public String getComplatedNum() {
        return complatedNum;
    }
}
