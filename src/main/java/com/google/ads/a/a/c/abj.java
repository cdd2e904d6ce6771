package com.google.ads.a.a.c;

/**
 * Pair of a string and a flag, both fixed at construction.
 */
final class abj {

    final String a;
    final boolean b;

    abj(String value, boolean flag) {
        a = value;
        b = flag;
    }
}
