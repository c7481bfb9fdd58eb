/*
 * Holds a file url, a file type and a cover url. Only the url and the type have setters, so the
 * cover comes only from parsed data.
 */
package com.tormemex.sharepower.bean;

/**
 * 图片/视频格子的一项：文件地址、文件类型（"0" 图片）和视频封面
 */
public class ImageBean {

    private String fileUrl = "";
    private String fileType = "";
    private String coverImgUrl = "";

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }
}
