/*
 * Exposes the nine-grid library's executor so app work runs on that same pool.
 */
package com.talnetor.education.sakura.utils;

import java.util.concurrent.Executor;

/**
 * 与 com.lzy.ninegrid.ThreadPool 共用同一个线程池。
 */
public class ThreadPool {
    public static final Executor THREAD_POOL_EXECUTOR = com.lzy.ninegrid.ThreadPool.THREAD_POOL_EXECUTOR;
}
