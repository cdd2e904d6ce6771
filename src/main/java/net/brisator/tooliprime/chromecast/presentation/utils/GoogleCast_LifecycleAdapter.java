/*
 * Forwards lifecycle events to a GoogleCast instance: creation sets up the cast context, each
 * resume starts the cast session, and each pause releases the cast context. Resume and pause can
 * repeat while create fires once, so initCastSession and releaseCastContext may alternate many
 * times after a single setUpCastContext.
 */
package net.brisator.tooliprime.chromecast.presentation.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Calls the lifecycle methods of {@link GoogleCast}.
 */
public class GoogleCast_LifecycleAdapter implements GeneratedAdapter {
    final GoogleCast googleCast;

    GoogleCast_LifecycleAdapter(GoogleCast googleCast) {
        this.googleCast = googleCast;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Any-event dispatches are ignored, so only the three specific events below reach the
        // target. A null logger approves every call.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("setUpCastContext", 1)) {
                googleCast.setUpCastContext();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("initCastSession", 1)) {
                googleCast.initCastSession();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("releaseCastContext", 1)) {
                googleCast.releaseCastContext();
            }
            return;
        }
    }
}
