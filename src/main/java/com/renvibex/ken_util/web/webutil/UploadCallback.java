package com.renvibex.ken_util.web.webutil;

/**
 * 上传回调
 */
public interface UploadCallback {
    /**
     * @param code     0 进度(info为null)，1 成功(info为返回内容)，-1 出错，-2 文件过大
     * @param progress 进度(百分比)
     * @param info     信息
     */
    void callback(int code, int progress, String info);
}
