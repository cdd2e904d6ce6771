/*
 * Static helpers that write to the Android log under the IMASDK or OMIDLIB tags, with the IMASDK
 * calls gated by isLoggable. It also checks whether a rectangle fits inside an ad container's
 * view.
 */
package com.google.ads.internal.misc;

import android.text.TextUtils;
import android.util.Log;
import com.google.ads.sdk.internal.api.AdContainer;
import com.google.ads.sdk.internal.ui.layout.Bounds;

public final class Logger {
    public static void logError(String str) {
        if (isLoggable(2)) {
            Log.e("IMASDK", str);
        }
    }

    /**
     * Writes under OMIDLIB on every call, without the isLoggable gate that the IMASDK methods use.
     */
    public static void logOmidError(String str, Exception exception) {
        if (DebugMode.enabled && TextUtils.isEmpty(str)) {
        }
        Log.e("OMIDLIB", str, exception);
    }

    public static void logErrorWithCause(String str, Throwable th) {
        if (isLoggable(2)) {
            Log.e("IMASDK", str, th);
        }
    }

    /**
     * True only when left, top, width and height are all non-negative and the right and bottom
     * edges reach at most the view's width and height. For a 320 by 50 view, left 300 with width
     * 20 ends at 320 and passes, while width 21 ends at 321 and fails.
     */
    public static boolean isRectInsideView(AdContainer container, Bounds bounds) {
        int width = container.getView().getWidth();
        int height = container.getView().getHeight();
        if (bounds.getLeft().intValue() < 0 || bounds.getWidth().intValue() < 0 || bounds.getLeft().intValue() + bounds.getWidth().intValue() > width || bounds.getTop().intValue() < 0 || bounds.getHeight().intValue() < 0 || bounds.getTop().intValue() + bounds.getHeight().intValue() > height) {
            return false;
        }
        return true;
    }

    public static void logInfo(String str) {
        if (isLoggable(1)) {
            Log.i("IMASDK", str);
        }
    }

    public static void logWarning(String str) {
        if (isLoggable(2)) {
            Log.w("IMASDK", str);
        }
    }

    /**
     * Level 1 gives 0 > 0, which is false, so logInfo writes nothing. Level 2 gives 1 > 0, which
     * is true, so the error and warning methods do log.
     */
    private static boolean isLoggable(int i) {
        return i - 1 > 0;
    }
}
