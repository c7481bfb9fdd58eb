/*
 * Singleton registry that maps a tag to the work started under it: threads, OkHttp calls or Rx
 * disposables, kept in one list per tag. remove forgets a tag without touching its entries.
 * cancelAll detaches the tag's list and then interrupts, cancels or disposes each entry according
 * to its type.
 */
package com.peldetra.modulecommon.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;

/**
 * 请求管理：按调用页面的tag（类名）登记进行中的请求，页面销毁时 cancelAll 取消该页面的请求
 * （中断线程 / 取消 OkHttp Call / 解除 Rx 订阅）。
 */
public class RequestManagerUtil {

    private static RequestManagerUtil instance;
    private final Map<String, List<Object>> requests = new HashMap<>();

    public static synchronized RequestManagerUtil getRequestManager() {
        if (instance == null) {
            instance = new RequestManagerUtil();
        }
        return instance;
    }

    public void add(String tag, Thread thread) {
        addRequest(tag, thread);
    }

    public void add(String tag, Call call) {
        addRequest(tag, call);
    }

    public void add(String tag, Disposable disposable) {
        addRequest(tag, disposable);
    }

    /**
     * The list is created the first time a tag is used. Adding the same object twice keeps it
     * twice.
     */
    private synchronized void addRequest(String tag, Object request) {
        List<Object> list = requests.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            requests.put(tag, list);
        }
        list.add(request);
    }

    /**
     * 请求结束，移除该tag登记的请求
     */
    public synchronized void remove(String tag) {
        requests.remove(tag);
    }

    /**
     * 取消该tag下所有请求
     */
    public void cancelAll(String tag) {
        List<Object> list;
        // Only the map removal is done under the lock, so the cancel calls run without holding it.
        // Work added to the tag afterwards goes into a fresh list and is not cancelled by this
        // call.
        synchronized (this) {
            list = requests.remove(tag);
        }
        if (list == null) {
            return;
        }
        for (Object request : list) {
            // Interrupting only sets the thread's flag. The thread stops only if its code checks
            // the flag or sits in a blocking call that responds to it.
            if (request instanceof Thread) {
                ((Thread) request).interrupt();
            } else if (request instanceof Call) {
                ((Call) request).cancel();
            } else if (request instanceof Disposable) {
                ((Disposable) request).dispose();
            }
        }
    }
}
