package com.torneza.config;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public class ExecutorFactory {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int POOL_SIZE = CPU_COUNT * 2 + 1;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ParallelTask #" + mCount.getAndIncrement());
        }
    };

    /**
     * Runs tasks in parallel: POOL_SIZE threads, idle ones end after 30 s; the queue is unbounded,
     * so a task is never rejected, only waits.
     */
    public static final Executor parallelExecutor;

    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), sThreadFactory);
        executor.allowCoreThreadTimeOut(true);
        parallelExecutor = executor;
    }
}
