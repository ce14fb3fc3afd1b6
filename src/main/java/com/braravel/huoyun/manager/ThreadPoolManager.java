/*
 * One shared executor with no core threads, a maximum of two threads, idle threads ending after 30
 * seconds, and an unbounded queue, so submitted tasks are never rejected for lack of queue space.
 */
package com.braravel.huoyun.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *    desc   : 线程池管理类
 */
public final class ThreadPoolManager extends ThreadPoolExecutor {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private ThreadPoolManager() {
        super(0, 2, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }
}
