/*
 * Immutable pair of title and content, set once by the constructor; there are no setters.
 */
package com.tormemex.sharepower.bean;

/**
 * One notice row: title and content.
 */
public class NotificationBean {

    private String title;
    private String content;

    public NotificationBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
