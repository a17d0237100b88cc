/*
 * Hands out process-wide serial numbers starting at 1, each call atomically incrementing one
 * shared counter.
 */
package com.zalbero.android.base.util;

import java.util.concurrent.atomic.AtomicInteger;

public class AtomicIntegerUtil {
    private static AtomicInteger SERIAL = new AtomicInteger(0);

    public static int getAtomicInteger() {
        return SERIAL.incrementAndGet();
    }

}
