/*
 * Fills in afa values: a(tw) stores afa's field g and b(tw) stores its field f. Each first calls
 * h() and clears b when b is set.
 */
package com.google.ads.internal.misc;

public final class aez extends un<afa, aez> implements vu {
    private aez() {
        super(afa.a);
    }

    public final void a(tw value) {
        if (b) {
            h();
            b = false;
        }
        afa.access$5700((afa) a, value);
    }

    public final void b(tw value) {
        if (b) {
            h();
            b = false;
        }
        afa.access$5500((afa) a, value);
    }

    aez(byte[] ignored) {
        super(afa.a);
    }
}
