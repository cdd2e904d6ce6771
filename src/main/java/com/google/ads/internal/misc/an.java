/*
 * Exposes as a the flag gads:adshield:enable_adshield_instrumentation, with false passed to the
 * provider as its default.
 */
package com.google.ads.internal.misc;

public final class an {
    public static final am<Boolean> a;

    static {
        am.a("gads:ad_key_enabled", false);
        a = am.a("gads:adshield:enable_adshield_instrumentation", false);
    }
}
