/*
 * Holds two nested values and an int of presence bits, with one shared instance a and a parse
 * method a(byte[], uf) that hands the bytes to up.a.
 */
package com.google.ads.a.a.c;

public final class abd extends up<abd, aad> implements vu {
    static final abd a = new abd();

    private int e;

    private abw f;

    private ael g;

    static {
        up.a(abd.class, a);
    }

    private abd() {
    }

    public static abd a(byte[] bytes, uf registry) throws uy {
        return up.a(a, bytes, registry);
    }

    @Override
    protected final Object a(int i) {
        // The index is shifted by one: a(1) returns the byte 1, a(4) a fresh instance, a(5) an aad
        // built from null, a(6) the shared instance a, and any other value null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return a(a, "", new Object[]{"", "", ""});
            case 3:
                return new abd();
            case 4:
                return new aad(null);
            case 5:
                return a;
            default:
                return null;
        }
    }

    public final abw b() {
        abw value = this.f;
        // Returns abw.b() instead of null when the field is unset; c() does the same with ael.b().
        return value == null ? abw.b() : value;
    }

    public final ael c() {
        ael value = this.g;
        return value == null ? ael.b() : value;
    }

    public final boolean d() {
        // d() tests bit 0 of e and e() tests bit 1.
        return (e & 1) != 0;
    }

    public final boolean e() {
        return (e & 2) != 0;
    }
}
