package com.alibaba.android.patronus;

import android.content.Context;

/**
 * Stand-in for Alibaba Patrons, which enlarges the native heap of 32-bit processes. A JVM host has
 * no such heap, so init does nothing and reports success (0).
 */
public final class Patrons {

    private Patrons() {
    }

    public static int init(Context context, Object config) {
        return 0;
    }
}
