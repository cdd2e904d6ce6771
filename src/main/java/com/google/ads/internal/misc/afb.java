/*
 * Writes the four tw fields of afc through its static setters, calling h() first whenever flag b
 * is set. The names cross over: a sets f, b sets g, c sets i and d sets h.
 */
package com.google.ads.internal.misc;

public final class afb extends un<afc, afb> implements vu {
    private afb() {
        super(afc.a);
    }

    public final void a(tw value) {
        if (b) {
            h();
            b = false;
        }
        afc.access$5500((afc) a, value);
    }

    public final void b(tw value) {
        if (b) {
            h();
            b = false;
        }
        afc.access$5700((afc) a, value);
    }

    public final void c(tw value) {
        if (b) {
            h();
            b = false;
        }
        afc.access$5900((afc) a, value);
    }

    public final void d(tw value) {
        if (b) {
            h();
            b = false;
        }
        afc.access$5800((afc) a, value);
    }

    afb(byte[] ignored) {
        super(afc.a);
    }
}
