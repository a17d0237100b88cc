package com.zalbero.android.base.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each new thread namePrefix + a running number (1, 2, ...), so pool threads can be told
 * apart in logs. The threads are daemons and do not keep the process alive.
 */
public class DefaultThreadFactory implements ThreadFactory {
    private final AtomicInteger mThreadNumber = new AtomicInteger(1);
    private final String mNamePrefix;

    public DefaultThreadFactory(String namePrefix) {
        this.mNamePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, mNamePrefix + mThreadNumber.getAndIncrement());
        thread.setDaemon(true);
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }
}
