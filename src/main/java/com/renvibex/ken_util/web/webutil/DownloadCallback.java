package com.renvibex.ken_util.web.webutil;

/**
 * 下载回调
 */
public interface DownloadCallback {
    /**
     * @param code     0 进度，1 完成，-1 失败
     * @param stage    多文件下载时当前文件的序号
     * @param progress 进度(百分比)
     * @param message  信息
     */
    void callback(int code, int stage, int progress, String message);
}
