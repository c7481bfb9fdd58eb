/*
 * Both methods take the same callback, url, method, three RequestParm lists named for headers,
 * parameters and url parameters, and a timeout. They differ only in that startForm submits as a
 * form.
 */
package com.renvibex.ken_util.web.webutil;

import java.util.List;

/**
 * 网络请求工具的统一接口
 */
public interface IWebRequestUtil {
    void start(WebCallback webCallback, String surl, RequestProperty.RequestMethod method, List<RequestParm> listHead,
               List<RequestParm> listParm, List<RequestParm> listUrl, int timeout);

    /**
     * 以表单方式提交
     */
    void startForm(WebCallback webCallback, String surl, RequestProperty.RequestMethod method, List<RequestParm> listHead,
                   List<RequestParm> listParm, List<RequestParm> listUrl, int timeout);
}
