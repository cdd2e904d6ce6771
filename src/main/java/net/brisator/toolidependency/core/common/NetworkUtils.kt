/*
 * Asks ConnectivityManager about the active network to tell whether it is connected or connecting,
 * what extra info it has, and a coarse label for its type. Each call queries the system again, and
 * nothing is cached between calls.
 */
package net.brisator.toolidependency.core.common

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

object NetworkUtils {

    fun isConnectedOrConnecting(context: Context?): Boolean {
        val connectMgr = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectMgr.activeNetworkInfo
        // Unlike NetworkStateMonitor.isConnected, a network that is still connecting also counts
        // as true here.
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    fun getExtraInfo(context: Context?): String? {
        val connectMgr = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectMgr.activeNetworkInfo
        return networkInfo?.extraInfo
    }

    /**
     * Returns "wifi " as written for Wi-Fi, "4G" or "3G" for the mobile subtypes listed below, and
     * an empty string for any other type or subtype or when there is no network.
     */
    fun getNetworkTypeName(context: Context?): String {
        var netWorkTypeName = ""
        val connectMgr = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkTypeInfo = connectMgr.activeNetworkInfo
        val type = networkTypeInfo?.type
        when (type) {
            ConnectivityManager.TYPE_WIFI -> netWorkTypeName = "wifi "
            ConnectivityManager.TYPE_MOBILE -> when (networkTypeInfo?.subtype) {
                // LTE and IWLAN, together with one more raw subtype value, are reported as 4G.
                TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_IWLAN,
                19 -> netWorkTypeName = "4G"
                // These EVDO, UMTS, HSPA-family and eHRPD subtypes are reported as 3G; any mobile
                // subtype not listed leaves the name empty.
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSPAP -> netWorkTypeName = "3G"
            }
        }
        return netWorkTypeName
    }
}
