/*
 * Turns an IBinder into an av. A null binder gives null, a same-process object that already
 * implements av is returned as it is, and any other binder is wrapped in the at proxy.
 */
package com.google.ads.internal.misc;

import android.os.IBinder;
import android.os.IInterface;

public abstract class au extends aej implements av {
    public static av a(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.signalsdk.ISignalSdkService");
        if (queryLocalInterface instanceof av) {
            return (av) queryLocalInterface;
        }
        return new at(iBinder);
    }

    protected au() {
        super(null);
    }
}
