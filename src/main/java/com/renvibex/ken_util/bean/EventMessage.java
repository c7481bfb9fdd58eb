/*
 * Mutable holder that pairs a String tag with a payload of type T; both start null and are set
 * through the setters.
 */
package com.renvibex.ken_util.bean;

/**
 * EventBus消息：标签加可选的数据
 */
public class EventMessage<T> {
    private String tag;
    private T t;

    public EventMessage() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
