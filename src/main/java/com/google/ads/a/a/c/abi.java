/*
 * Relays pause and resume events for every activity of the Application to the registered abh
 * listeners, calling e() on pause and f() on resume. The constructor registers with the
 * Application right away. a() unregisters and drops all listeners. Other lifecycle events are
 * ignored.
 */
package com.google.ads.a.a.c;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class abi implements Application.ActivityLifecycleCallbacks {
    private final List<abh> b = new ArrayList();
    private final Application a;

    public final void a() {
        a.unregisterActivityLifecycleCallbacks(this);
        b.clear();
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per event; adding a listener
     * from inside e() or f() changes the list during the loop, which the ArrayList iterator
     * rejects.
     */
    public final void a(abh listener) {
        b.add(listener);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        for (abh listener : b) {
            listener.e();
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        for (abh listener : b) {
            listener.f();
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    public abi(Application application) {
        this.a = application;
        application.registerActivityLifecycleCallbacks(this);
    }
}
