/*
 * Listener whose e() runs on activity pause and f() on resume, as abi dispatches them.
 */
package com.google.ads.a.a.c;

public interface abh {
    void e();

    void f();
}
