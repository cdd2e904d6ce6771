/*
 * a() reads ak.a, which makes sure class ak is initialized, then passes the stored Context to the
 * a method of x.b(), and returns null.
 */
package com.google.ads.internal.misc;

import android.content.Context;

public final class aj implements dr {
    public final Context a;

    public aj(Context context) {
        this.a = context;
    }

    @Override
    public final Object a() {
        Context context = this.a;
        ad<Boolean> flag = ak.a;
        x instance = x.b();
        instance.a(context);
        return null;
    }
}
