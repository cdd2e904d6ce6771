/*
 * Exception that keeps the int error code it was built with, returns it from a(), and includes it
 * in its message.
 */
package com.google.ads.internal.misc;

public final class bb extends Exception {
    private final int a;

    public bb(int i) {
        // A capacity of 34 is the 23-character prefix plus up to 11 characters for an int, as in
        // -2147483648.
        super(new StringBuilder(34).append("Signal SDK error code: ").append(i).toString());
        this.a = i;
    }

    public final int a() {
        return this.a;
    }
}
