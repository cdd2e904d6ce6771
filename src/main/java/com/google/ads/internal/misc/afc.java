/*
 * Holds four tw fields, f, g, h and i, each starting at tw.b and marked as set in e with bits 1,
 * 2, 4 and 8. afb writes them through the access$ setters, a(byte[], uf) reads a message from
 * bytes, and a(int) hands out the shared instance, new instances or new afb objects. The getters
 * cross names too: c() returns f, d() g, e() i and f() h, matching what afb's a, b, c and d store.
 */
package com.google.ads.internal.misc;

public final class afc extends up<afc, afb> implements vu {
    static final afc a = new afc();
    int e;
    tw f = tw.b;
    tw g = tw.b;
    tw h = tw.b;
    tw i = tw.b;

    static {
        up.a(afc.class, a);
    }

    private afc() {}

    public static afb a() {
        return (afb) a.l();
    }

    public static afc a(byte[] bytes, uf registry) throws uy {
        return up.a(a, bytes, registry);
    }

    @Override
    protected final Object a(int i) {
        Object[] objects;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                objects = new Object[]{"", "", "", "", ""};
                return a(a, "", objects);
            case 3:
                return new afc();
            case 4:
                return new afb(null);
            case 5:
                return a;
            default:
                return null;
        }
    }

    static void access$5500(afc message, tw value) {
        message.e |= 1;
        message.f = value;
    }

    static void access$5700(afc message, tw value) {
        message.e |= 2;
        message.g = value;
    }

    static void access$5800(afc message, tw value) {
        message.e |= 4;
        message.h = value;
    }

    static void access$5900(afc message, tw value) {
        message.e |= 8;
        message.i = value;
    }

    public final tw c() {
        return f;
    }

    public final tw d() {
        return g;
    }

    public final tw e() {
        return i;
    }

    public final tw f() {
        return h;
    }
}
