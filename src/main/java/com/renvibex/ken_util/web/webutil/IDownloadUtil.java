/*
 * Starts one download or a list of them with a timeout, reporting through a DownloadCallback.
 */
package com.renvibex.ken_util.web.webutil;

import java.util.List;

/**
 * 下载工具接口
 */
public interface IDownloadUtil {
    void start(DownloadInfo downloadInfo, int timeOut, DownloadCallback downloadCallback);

    void start(List<DownloadInfo> downloadInfos, int timeOut, DownloadCallback downloadCallback);

    void stop();
}
