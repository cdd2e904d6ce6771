/*
 * Holds the single static ap that am.a() reads. Until a(ap) installs one, a() returns null and
 * every flag read throws.
 */
package com.google.ads.internal.misc;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class aq {
    private static final AtomicReference<ap> a = new AtomicReference<>();

    static {
        new AtomicBoolean();
    }

    static ap a() {
        return a.get();
    }

    public static void a(ap flagProvider) {
        a.set(flagProvider);
    }
}
