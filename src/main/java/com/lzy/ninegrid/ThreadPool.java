/*
 * One shared pool of three fixed threads; any further tasks wait in its queue.
 */
package com.lzy.ninegrid;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 后台任务（截取视频帧、准备音频）共用的线程池。
 */
public class ThreadPool {
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newFixedThreadPool(3);
}
