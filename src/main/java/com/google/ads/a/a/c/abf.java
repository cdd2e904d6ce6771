/*
 * Callbacks for plain events, an error code, and a zx, zy and ad result.
 */
package com.google.ads.a.a.c;

public interface abf {
    void a();

    void a(com.google.ads.a.a.b.a.b_2 errorCode);

    void a(zx result, zy response, com.google.ads.a.a.b.a.aa ad);

    void b();

    void d();
}
