/*
 * Lazily created process-wide singleton around a cached thread pool. addTask runs each Runnable on
 * an idle pool thread or on a new one, with no upper limit on thread count.
 */
package com.peldetra.modulecommon.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求线程池
 */
public class RequestExecutor {

    private static RequestExecutor instance;
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    public static synchronized RequestExecutor getInstance() {
        if (instance == null) {
            instance = new RequestExecutor();
        }
        return instance;
    }

    /**
     * 添加请求任务
     */
    public void addTask(Runnable runnable) {
        executorService.execute(runnable);
    }
}
