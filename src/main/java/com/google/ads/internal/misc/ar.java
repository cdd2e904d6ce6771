/*
 * Receives transactions for the INetworkRequestCallback descriptor and turns them into calls on
 * the as methods.
 */
package com.google.ads.internal.misc;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class ar extends aej implements as {
    public ar() {
        super("com.google.android.gms.ads.signalsdk.INetworkRequestCallback");
    }

    @Override
    protected final boolean a(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Code 1 reads an ay through ay.CREATOR and passes it to a(ay), and code 2 reads an int
        // for a(int). Any other code returns false.
        if (i == 1) {
            a(aek.a(parcel, ay.CREATOR));
        } else if (i != 2) {
            return false;
        } else {
            a(parcel.readInt());
        }
        return true;
    }
}
