/*
 * Service with one call that takes an ax request and an as callback.
 */
package com.google.ads.internal.misc;

import android.os.IInterface;
import android.os.RemoteException;

public interface av extends IInterface {
    void a(ax request, as callback) throws RemoteException;
}
