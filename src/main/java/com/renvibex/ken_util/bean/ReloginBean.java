package com.renvibex.ken_util.bean;

/**
 * 重新登录事件(EventMessage)的数据类型
 */
public class ReloginBean {
}
