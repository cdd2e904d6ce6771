/*
 * Calls a remote ISignalSdkService binder: it writes the request and then the callback into the
 * Parcel from c() and passes that Parcel to a.
 */
package com.google.ads.internal.misc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class at extends aei implements av {
    at(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.signalsdk.ISignalSdkService");
    }

    @Override
    public final void a(ax request, as callback) throws RemoteException {
        Parcel delegate = c();
        aek.a(delegate, request);
        aek.a(delegate, callback);
        a(delegate);
    }
}
