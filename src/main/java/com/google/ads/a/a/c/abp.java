package com.google.ads.a.a.c;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Looks up abq's shared digest once, on a background thread.
 */
final class abp implements Runnable {

    private abp() {
    }

    abp(byte[] unused) {
    }

    @Override
    public final void run() {
        try {
            abq.c = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            // the digest stays unset; waiting callers then fail
        } finally {
            // Counting down in finally releases callers waiting in abq.a(byte[]) even when the
            // lookup fails.
            abq.b.countDown();
        }
    }
}
