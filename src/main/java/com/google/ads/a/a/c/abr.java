/*
 * Block transform that reads in and writes its result into out.
 */
package com.google.ads.a.a.c;

abstract interface abr {
    public abstract void a(byte[] in, byte[] out);
}
