// Stand-in for Android-Device-Info (com.an.deviceinfo, class device.model.Network), which no
// registry here serves. Only the members the app calls: whether a network is up, its medium (WIFI,
// Cellular) and, for a cellular one, its generation (2G to 5G).
package com.an.deviceinfo.device.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class Network {

    private final boolean networkAvailable;
    private final String networkType;
    private final String networkClass;

    public Network(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        networkAvailable = info != null && info.isConnected();
        if (info == null) {
            networkType = null;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = "WIFI";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            networkType = "Cellular";
        } else {
            networkType = info.getTypeName();
        }
        networkClass = info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
                ? classOf(context) : "Unknown";
    }

    private static String classOf(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int type;
        try {
            type = telephonyManager == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : telephonyManager.getNetworkType();
        } catch (SecurityException e) {
            return "Unknown";
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "Unknown";
        }
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getNetworkClass() {
        return networkClass;
    }
}
