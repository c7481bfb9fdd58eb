package com.peldetra.modulecommon.interfaces;

/**
 * 文件上传/下载进度回调
 */
public interface OnFileLoadCallBack {

    /**
     * @param progress 进度百分比 0-100
     * @param total    文件总长度
     * @param current  已传输长度
     */
    void ResultProgress(int progress, long total, long current);
}
