/*
 * Keeps three arguments for a remote call. When accept runs, it builds an ax from b, c and d and
 * calls the av service of the bg client, passing completionSource wrapped in be as the callback.
 */
package com.google.ads.internal.misc;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;

public final class bc implements RemoteCall {
    public final bf a;
    public final String b;
    public final int c;
    public final String d;

    public bc(bf api, String str, int i, String str2) {
        this.a = api;
        this.b = str;
        this.c = i;
        this.d = str2;
    }

    @Override
    public final void accept(Object client, Object completionSource) throws RemoteException {
        ((av) ((bg) client).getService()).a(new ax(this.b, this.c, this.d), new be((cw) completionSource));
    }
}
