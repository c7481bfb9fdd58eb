/*
 * Single-method callback that receives a request's response text.
 */
package com.renvibex.ken_util.web.webutil;

/**
 * 请求结果回调：返回内容，出错或非200时为null
 */
public interface WebCallback {
    void backString(String json);
}
