/*
 * Holds a group of strings, a string map, a value of type w.a_2, a Boolean and one transient
 * object, and exposes them through methods that override w. Only five fields get setters here, and
 * getters and setters do not pair by name, so check which field each one touches.
 */
package com.google.ads.a.a.c;

import java.util.Map;

public final class abc implements com.google.ads.a.a.a.w {

    private String a;
    private String b;
    private String c;
    private String d;
    private String e;
    private String f;
    private String g;
    private String h;
    private String i;
    private String j;
    private Map<String, String> k;
    private String l;
    private String m;
    private String n;
    private String o;
    private com.google.ads.a.a.a.w.a_2 p;
    private Boolean q;
    /**
     * Marked transient, so Java serialization leaves it out; c() returns it.
     */
    private transient Object r;

    @Override
    public final com.google.ads.a.a.a.w.a_2 a() {
        return p;
    }

    @Override
    public final void a(com.google.ads.a.a.a.w.a_2 value) {
        p = value;
    }

    /**
     * Writes field b, which is read back through d().
     */
    public final void a(String value) {
        b = value;
    }

    @Override
    public final Boolean b() {
        return q;
    }

    /**
     * Writes field a, which is read back through e().
     */
    public final void b(String value) {
        a = value;
    }

    @Override
    public final Object c() {
        return r;
    }

    /**
     * Writes field c, which is read back through g().
     */
    public final void c(String value) {
        c = value;
    }

    @Override
    public final String d() {
        return b;
    }

    /**
     * Writes field d, which is read back through q().
     */
    public final void d(String value) {
        d = value;
    }

    @Override
    public final String e() {
        return a;
    }

    @Override
    public final String f() {
        return n;
    }

    @Override
    public final String g() {
        return c;
    }

    @Override
    public final String h() {
        return m;
    }

    @Override
    public final String i() {
        return f;
    }

    @Override
    public final String j() {
        return g;
    }

    @Override
    public final String k() {
        return l;
    }

    @Override
    public final String l() {
        return e;
    }

    @Override
    public final String m() {
        return j;
    }

    @Override
    public final String n() {
        return i;
    }

    @Override
    public final String o() {
        return h;
    }

    @Override
    public final String p() {
        return o;
    }

    @Override
    public final String q() {
        return d;
    }

    @Override
    public final Map<String, String> r() {
        // Returns the stored map itself, so changes the caller makes to it show up in this object.
        return k;
    }
}
