/*
 * Opens URLs either in a Custom Tab or through the abl background intent task, and splits a URI's
 * encoded query into an ordered, read-only key and value map.
 */
package com.google.ads.a.a.c;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class abm {
    public final void a(String url, Context context, boolean useCustomTab) {
        // A Custom Tab is used only when the caller asks for one and the API level is 18 or
        // higher; on the other path a null or empty URL is silently dropped.
        if (!useCustomTab || Build.VERSION.SDK_INT < 18) {
            if (url != null && url.length() > 0) {
                new abl(url, context).execute();
            }
        } else {
            new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url));
        }
    }

    public static Map<String, String> a(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            throw new UnsupportedOperationException("This isn't a hierarchical URI.");
        }
        String query = uri.getEncodedQuery();
        if (query != null) {
            if (query.length() != 0) {
                Map<String, String> result = new LinkedHashMap<>();
                // Parsing stops once start reaches anchor, which is the first '#' or else the
                // query's end.
                int anchor = query.indexOf('#');
                if (anchor == -1) {
                    anchor = query.length();
                }
                int start = 0;
                while (true) {
                    int nextAmpersand = query.indexOf('&', start);
                    if (nextAmpersand == -1) {
                        nextAmpersand = anchor;
                    }
                    int nextEquals = query.indexOf('=', start);
                    // A pair without '=' in its own range gets an empty value
                    if (nextEquals > nextAmpersand || nextEquals == -1) {
                        nextEquals = nextAmpersand;
                    }
                    String key = query.substring(start, nextEquals);
                    String value = nextEquals < nextAmpersand ? query.substring(nextEquals + 1, nextAmpersand) : "";
                    // For "a=1&b&c=x=y" the loop gives a="1", b="" and c="x=y"; a repeated key
                    // keeps its first position but takes the last value, and two adjacent '&' give
                    // an entry with an empty key.
                    result.put(key, value);
                    start = nextAmpersand + 1;
                    // A trailing '&' therefore adds no empty entry.
                    if (start >= anchor) {
                        return Collections.unmodifiableMap(result);
                    }
                }
            }
        }
        return Collections.emptyMap();
    }
}
