/*
 * Holds two tw fields, f and g, both starting at tw.b, and records their presence in e as bit 1
 * (f, via access$5500) and bit 2 (g, via access$5700). aez calls those setters. a(int) maps
 * operation codes to the shared instance a, a new afa or a new aez in the same way as aey.
 */
package com.google.ads.internal.misc;

public final class afa extends up<afa, aez> implements vu {
    static final afa a = new afa();
    int e;
    tw f = tw.b;
    tw g = tw.b;

    static {
        up.a(afa.class, a);
    }

    private afa() {}

    public static aez a() {
        return (aez) a.l();
    }

    @Override
    protected final Object a(int i) {
        Object[] objects;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                objects = new Object[]{"", "", ""};
                return a(a, "", objects);
            case 3:
                return new afa();
            case 4:
                return new aez(null);
            case 5:
                return a;
            default:
                return null;
        }
    }

    static void access$5500(afa message, tw value) {
        message.e |= 1;
        message.f = value;
    }

    static void access$5700(afa message, tw value) {
        message.e |= 2;
        message.g = value;
    }
}
