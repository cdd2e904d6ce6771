package com.google.ads.internal.misc;

/**
 * Pairs a flag name with its default value and reads the flag through the ap provider held in aq.
 */
public final class am<T> {
    private final String a;
    private final T b;
    private final int c;

    protected am(String str, T t, int i) {
        this.a = str;
        this.b = t;
        this.c = 1;
    }

    public static am<Boolean> a(String str, boolean z) {
        return new am<>(str, z, 1);
    }

    /**
     * Throws IllegalStateException until aq.a(ap) has installed a provider. b is cast to Boolean,
     * so a flag holding any other type throws ClassCastException here.
     */
    public final T a() {
        ap flagProvider = aq.a();
        if (flagProvider != null) {
            return (T) flagProvider.a(this.a, (Boolean) this.b);
        }
        throw new IllegalStateException("Flag is not initialized.");
    }
}
