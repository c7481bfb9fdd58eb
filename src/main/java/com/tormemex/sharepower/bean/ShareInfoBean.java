/*
 * Holds four share strings: title, image url, link and text. The image url has a getter but no
 * setter, so code that builds a share by hand can set only the other three.
 */
package com.tormemex.sharepower.bean;

/**
 * What UMengUtil.doShare shares: title, image url, link and text.
 */
public class ShareInfoBean {

    private String share_title;
    private String share_img;
    private String share_url;
    private String share_txt;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_txt() {
        return share_txt;
    }

    public void setShare_txt(String share_txt) {
        this.share_txt = share_txt;
    }
}
