package com.tormemex.sharepower.web;

/**
 * Receives the parsed answer of a WebRequestUtil call on the main thread: the payload, or null
 * (false for Boolean calls) when the request failed.
 */
public interface ResultCallback<T> {
    void getResult(T t);
}
