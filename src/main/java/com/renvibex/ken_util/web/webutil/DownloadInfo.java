/*
 * Holds one download task: source url, full target file path and the BPCT flag, which is false
 * unless set.
 */
package com.renvibex.ken_util.web.webutil;

import java.io.File;

/**
 * 一个下载任务：地址、保存路径、是否断点续传(BPCT)
 */
public class DownloadInfo {
    private String url;
    private String pathName;
    private boolean useBPCTDownload;

    public DownloadInfo(String url, String pathName) {
        this.url = url;
        this.pathName = pathName;
    }

    public DownloadInfo(String url, String dir, String fileName) {
        // java.io.File joins the directory and name, inserting the path separator between them.
        this(url, new File(dir, fileName).getPath());
    }

    public String getUrl() {
        return url;
    }

    public String getPathName() {
        return pathName;
    }

    public boolean isUseBPCTDownload() {
        return useBPCTDownload;
    }

    public void setUseBPCTDownload(boolean useBPCTDownload) {
        this.useBPCTDownload = useBPCTDownload;
    }
}
