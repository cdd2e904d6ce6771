/*
 * Shows or hides a WebView inside a container view, and attaches it to the container the first
 * time it is shown.
 */
package com.google.ads.a.a.c;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class abg {
    private final WebView a;
    private final ViewGroup b;

    public final void a() {
        this.a.setVisibility(View.INVISIBLE);
    }

    public final void b() {
        ViewGroup parentView = (ViewGroup) a.getParent();
        if (parentView == null) {
            // The view is added only when it has no parent yet, with -1 (match parent) for both
            // width and height so it fills the container.
            b.addView(a, new ViewGroup.LayoutParams(-1, -1));
        }
        a.setVisibility(View.VISIBLE);
        // Brought to the front so it draws above its sibling views.
        b.bringChildToFront(a);
    }

    public abg(WebView webView, ViewGroup container) {
        this.a = webView;
        this.b = container;
    }
}
