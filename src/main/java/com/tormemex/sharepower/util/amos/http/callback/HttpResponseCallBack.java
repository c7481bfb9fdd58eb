/*
 * Callback contract that also gives success handlers the raw response JSON.
 */
package com.tormemex.sharepower.util.amos.http.callback;

public interface HttpResponseCallBack {

     void onSuccess(Object result, String info, String responseJson);

     void onFail(String status, String info);

}
