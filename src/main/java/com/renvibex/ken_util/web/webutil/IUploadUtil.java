/*
 * A single start call carries the url, then header, text and upload parameters as RequestParm
 * lists, plus limits and an UploadCallback.
 */
package com.renvibex.ken_util.web.webutil;

import java.util.List;

/**
 * 上传工具接口
 */
public interface IUploadUtil {
    /**
     * @param maxFlow 最大上传量，0为默认
     * @param timeOut 超时时间，0为默认
     */
    void start(String url, List<RequestParm> headerParms, List<RequestParm> stringParms, List<RequestParm> uploadParms,
               int maxFlow, int timeOut, UploadCallback uploadCallback);

    void stop();
}
