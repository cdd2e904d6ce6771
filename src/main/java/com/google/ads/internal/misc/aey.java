/*
 * Holds one record made of dozens of long, String and int fields and two lists, with three int
 * words e, f and g whose bits record which fields have been set. Each static access$ method writes
 * one field and ORs that field's bit into one of those words, and the readers return values or
 * test bits. Y is a list of aev values: access$6100 adds to it after q() has prepared it, and
 * access$5500 replaces it outright. a(int) answers the superclass by operation code with the
 * shared instance a, fresh instances or fresh aem objects.
 */
package com.google.ads.internal.misc;

public final class aey extends up<aey, aem> implements vu {
    /**
     * The single shared instance, passed to up.a when the class loads. It is the starting point
     * for both a() and a(byte[], uf).
     */
    static final aey a = new aey();
    long A;
    long B;
    long D;
    aev X;
    g aj;
    boolean ar;
    long at;
    private e_2 au;
    /**
     * Set-field bits are spread over three words: e holds bits for fields such as h (1), i (2), j
     * (4) and w (0x400000), while f and g carry the later ones, for example G at f bit 2 and aj at
     * g bit 2.
     */
    int e;
    int f;
    int g;
    long j;
    long k;
    long l;
    long m;
    long n;
    long p;
    long q;
    long r;
    long s;
    long t;
    long u;
    long v;
    long z;
    String h = "";
    String i = "";
    private String o = "";
    String w = "";
    private String x = "";
    String y = "";
    String C = "";
    /**
     * These long fields start at -1 rather than 0, so a reader sees -1 until the matching setter
     * stores a value and sets its bit.
     */
    long E = -1L;
    long F = -1L;
    long G = -1L;
    long H = -1L;
    long I = -1L;
    long J = -1L;
    long K = -1L;
    long L = -1L;
    String M = "";
    String N = "";
    private long O = -1L;
    /**
     * P, Q, W, al and am hold the int that c_2's a() returns, and each stays at 1000 until its
     * setter runs.
     */
    int P = 1000;
    int Q = 1000;
    long R = -1L;
    long S = -1L;
    private long T = -1L;
    private long U = -1L;
    private long V = -1L;
    int W = 1000;
    uv<aev> Y = m();
    private long Z = -1L;
    long aa = -1L;
    long ab = -1L;
    long ac = -1L;
    private long ad = -1L;
    private long ae = -1L;
    private long af = -1L;
    private long ag = -1L;
    private String ah = "";
    private long ai = -1L;
    private long ak = -1L;
    int al = 1000;
    int am = 1000;
    private String an = "";
    private uv<aes> ao = m();
    String ap = "";
    /**
     * aq holds the int from aeq's a(), stored by access$5600, and starts at 2.
     */
    int aq = 2;
    private String as = "";

    static {
        up.a(aey.class, a);
    }

    private aey() {}

    /**
     * Gets the object from l() on the shared instance and casts it to aem.
     */
    public static aem a() {
        return (aem) a.l();
    }

    /**
     * Reads a message from bytes through up.a, using the shared instance a as the template;
     * failures surface as uy.
     */
    public static aey a(byte[] bytes, uf registry) throws uy {
        return up.a(a, bytes, registry);
    }

    /**
     * Puts whatever m() returns into Y, which is the same call that gives Y its starting value, so
     * any entries added before are no longer in Y.
     */
    static void access$5500(aey message) {
        message.Y = m();
    }

    /**
     * Stores the int from value.a() rather than value itself; a null value throws there, before aq
     * or the bit changes.
     */
    static void access$5600(aey message, aeq value) {
        message.aq = value.a();
        message.g |= 0x100;
    }

    static void access$5700(aey message, aev value) {
        // getClass() throws NullPointerException on a null value before the field or its bit is
        // touched, so a failed call leaves the message as it was.
        value.getClass();
        message.X = value;
        message.f |= 0x40000;
    }

    static void access$5800(aey message, c_2 value) {
        message.P = value.a();
        message.f |= 0x400;
    }

    static void access$5900(aey message, g value) {
        value.getClass();
        message.aj = value;
        message.g |= 2;
    }

    static void access$6000(aey message, String value) {
        value.getClass();
        // Bit 0x400000 of e is the one e() tests. On a fresh message e goes from 0 to 0x400000,
        // and e() then returns true.
        message.e |= 0x400000;
        message.w = value;
    }

    static void access$6100(aey message, aev value) {
        value.getClass();
        // q() runs before add so the add goes to the list q leaves in Y, which may be a copy made
        // from the old list.
        message.q();
        message.Y.add(value);
    }

    static void access$6200(aey message, c_2 value) {
        message.Q = value.a();
        message.f |= 0x800;
    }

    static void access$6300(aey message, String value) {
        value.getClass();
        message.e |= 0x1000000;
        message.y = value;
    }

    static void access$6400(aey message, c_2 value) {
        message.W = value.a();
        message.f |= 0x20000;
    }

    static void access$6500(aey message, String value) {
        value.getClass();
        message.e |= 0x10000000;
        message.C = value;
    }

    static void access$6600(aey message, c_2 value) {
        message.al = value.a();
        message.g |= 8;
    }

    static void access$6700(aey message, String value) {
        value.getClass();
        message.f |= 0x80;
        message.M = value;
    }

    static void access$6800(aey message, c_2 value) {
        message.am = value.a();
        message.g |= 0x10;
    }

    static void access$6900(aey message, String value) {
        value.getClass();
        message.f |= 0x100;
        message.N = value;
    }

    static void access$7000(aey message, String value) {
        value.getClass();
        message.g |= 0x80;
        message.ap = value;
    }

    static void access$7100(aey message, String value) {
        value.getClass();
        message.e |= 1;
        message.h = value;
    }

    // Makes Y mutable before it is added to.
    final void q() {
        // Y is read once into list, so the test and the copy use the same list. When list.c() is
        // true Y is kept; otherwise up.a(list) supplies the list that replaces it.
        uv<aev> list = Y;
        if (!list.c()) {
            Y = up.a(list);
        }
    }

    @Override
    protected final Object a(int i) {
        Object[] objects;
        // Codes are one-based and shifted down by one. Code 1 gives the byte 1, code 3 gives the
        // table result built below, code 4 a new aey, code 5 a new aem and code 6 the shared a.
        // Code 2 and any other value return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                objects = new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", aeq.c(), "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", aev.class, "", "", "", "", "", c_2.c(),
                        "", c_2.c(), "", "", "", "", "", "", "", c_2.c(), "", "", "", "", "", "",
                        "", "", "", b_2.c(), "", d_2.b(), "", "", aen.b(), "", "", "", "", "",
                        c_2.c(), "", "", "", c_2.c(), "", "", aes.class, ""};
                return a(a, "", objects);
            case 3:
                return new aey();
            case 4:
                return new aem(null);
            case 5:
                return a;
            default:
                return null;
        }
    }

    /**
     * Falls back to e_2.c() while au is null, so callers get that result rather than a null au.
     */
    public final e_2 c() {
        e_2 value = this.au;
        return value == null ? e_2.c() : value;
    }

    static void access$7200(aey message, long value) {
        message.f |= 0x800000;
        message.ac = value;
    }

    static void access$7300(aey message, long value) {
        message.g |= 0x800;
        message.at = value;
    }

    static void access$7400(aey message, long value) {
        message.e |= 4;
        message.j = value;
    }

    static void access$7500(aey message, long value) {
        message.e |= 0x10;
        message.k = value;
    }

    static void access$7600(aey message, long value) {
        message.e |= 0x20;
        message.l = value;
    }

    static void access$7700(aey message, boolean value) {
        message.g |= 0x200;
        message.ar = value;
    }

    static void access$7900(aey message, long value) {
        message.e |= 0x400;
        message.m = value;
    }

    static void access$8000(aey message, long value) {
        message.e |= 0x800;
        message.n = value;
    }

    static void access$8100(aey message, long value) {
        message.e |= 0x2000;
        message.p = value;
    }

    static void access$8200(aey message, long value) {
        message.e |= 0x4000;
        message.q = value;
    }

    static void access$8300(aey message, long value) {
        message.e |= 0x8000;
        message.r = value;
    }

    static void access$8400(aey message, long value) {
        message.e |= 0x10000;
        message.s = value;
    }

    static void access$8500(aey message, long value) {
        message.e |= 0x80000;
        message.t = value;
    }

    /**
     * Unlike the other String setters here, this one makes no getClass() call, so a null value is
     * stored and bit 2 of e is still set.
     */
    static void access$8600(aey message, String value) {
        message.e |= 2;
        message.i = value;
    }

    static void access$8700(aey message, long value) {
        message.e |= 0x100000;
        message.u = value;
    }

    static void access$8800(aey message, long value) {
        message.e |= 0x200000;
        message.v = value;
    }

    static void access$8900(aey message, long value) {
        message.e |= 0x2000000;
        message.z = value;
    }

    static void access$9000(aey message, long value) {
        message.e |= 0x4000000;
        message.A = value;
    }

    static void access$9100(aey message, long value) {
        message.e |= 0x8000000;
        message.B = value;
    }

    static void access$9200(aey message, long value) {
        message.e |= 0x20000000;
        message.D = value;
    }

    static void access$9300(aey message, long value) {
        message.e |= 0x40000000;
        message.E = value;
    }

    static void access$9400(aey message, long value) {
        // 0x80000000 is bit 31, the sign bit of the int e, so e becomes negative once F is set.
        // The OR still records it like any other bit.
        message.e |= 0x80000000;
        message.F = value;
    }

    static void access$9500(aey message, long value) {
        message.f |= 2;
        message.G = value;
    }

    static void access$9600(aey message, long value) {
        message.f |= 4;
        message.H = value;
    }

    static void access$9700(aey message, long value) {
        message.f |= 8;
        message.I = value;
    }

    static void access$9800(aey message, long value) {
        message.f |= 0x10;
        message.J = value;
    }

    static void access$9900(aey message, long value) {
        message.f |= 0x20;
        message.K = value;
    }

    static void access$10000(aey message, long value) {
        message.f |= 0x40;
        message.L = value;
    }

    static void access$10100(aey message, long value) {
        message.f |= 0x1000;
        message.R = value;
    }

    static void access$10200(aey message, long value) {
        message.f |= 0x2000;
        message.S = value;
    }

    static void access$10300(aey message, long value) {
        message.f |= 0x200000;
        message.aa = value;
    }

    static void access$10400(aey message, long value) {
        message.f |= 0x400000;
        message.ab = value;
    }

    public final String d() {
        return w;
    }

    /**
     * Among the setters here, only access$6000 sets this bit. d() returns w whether or not the bit
     * is set, so this is how a stored w is told apart from the starting value.
     */
    public final boolean e() {
        return (e & 0x400000) != 0;
    }

    public final boolean f() {
        return (g & 0x1000) != 0;
    }
}
