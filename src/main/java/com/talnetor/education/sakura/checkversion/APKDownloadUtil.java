/*
 * Tasks submitted here share threads and queue with everything run on
 * ThreadPool.THREAD_POOL_EXECUTOR, because both fields hold the same executor reference.
 */
package com.talnetor.education.sakura.checkversion;

import com.talnetor.education.sakura.utils.ThreadPool;

import java.util.concurrent.Executor;

/**
 * 后台任务用的线程池（与 ThreadPool 相同）。
 */
public class APKDownloadUtil {
    public static final Executor THREAD_POOL_EXECUTOR = ThreadPool.THREAD_POOL_EXECUTOR;
}
