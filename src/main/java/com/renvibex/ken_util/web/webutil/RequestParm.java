/*
 * Key/value pair. The key is fixed at construction, and only the value can later be replaced
 * through setValue.
 */
package com.renvibex.ken_util.web.webutil;

/**
 * 请求参数：键值对（请求头、表单/查询字段或上传文件的路径）
 */
public class RequestParm {
    private String key;
    private String value;
    private boolean noCompress; //上传图片时是否不压缩

    public RequestParm(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isNoCompress() {
        return noCompress;
    }
}
