/*
 * Forwards lifecycle events to a GoogleCastButtons instance, so its media router callbacks are
 * added when the owner resumes and removed when it pauses. Any other event, and any any-event
 * dispatch, does nothing.
 */
package net.brisator.tooliprime.chromecast.presentation.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Calls the lifecycle methods of {@link GoogleCastButtons}.
 */
public class GoogleCastButtons_LifecycleAdapter implements GeneratedAdapter {
    final GoogleCastButtons castButtons;

    GoogleCastButtons_LifecycleAdapter(GoogleCastButtons castButtons) {
        this.castButtons = castButtons;
    }

    /**
     * With a logger, each call runs only if the logger approves that method name. With no logger,
     * every matching event calls straight through.
     */
    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("addMediaRouterCallbacks", 1)) {
                castButtons.addMediaRouterCallbacks();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("removeMediaRouterCallbacks", 1)) {
                castButtons.removeMediaRouterCallbacks();
            }
            return;
        }
    }
}
