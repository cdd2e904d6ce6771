/*
 * Callback with two outcomes: an int error code or an ay response.
 */
package com.google.ads.internal.misc;

import android.os.IInterface;
import android.os.RemoteException;

public interface as extends IInterface {
    void a(int errorCode) throws RemoteException;

    void a(ay response) throws RemoteException;
}
