package com.tormemex.sharepower.util.amos.update;

/**
 * Payload of user/version/manage (WebRequestUtil.checkUpdate): the offered app version.
 * versionNo is the version code compared with the installed one; url is the apk to download.
 */
public class UpdateBean {

    private String versionNo;
    private String versionName;
    private String url;
    private String content;

    public String getVersionNo() {
        return versionNo;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
