/*
 * Declares twelve private string fields, each starting as an empty string. They fall into four
 * groups of an amount, a rise flag and a percentage. The class declares no methods.
 */
package com.tormemex.sharepower.bean;

public class DeviceLeaseTotalItemBean {

    private String actualHarvestAmount = "";// 分
    private String actualHarvestAmountIsRise = "";// 0.增长 1.下降
    private String actualHarvestAmountProportion = "";// 增长百分比
    private String receivableAmount = "";
    private String receivableAmountIsRise = "";
    private String receivableAmountProportion = "";
    private String rentOrderNum = "";// 个
    private String rentOrderNumIsRise = "";
    private String rentOrderNumProportion = "";
    private String repaymentOrderNum = "";
    private String repaymentOrderNumIsRise = "";
    private String repaymentOrderNumProportion = "";


}
