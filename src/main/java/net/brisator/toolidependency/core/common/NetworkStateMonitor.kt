/*
 * Tracks connectivity by listening for connectivity-change broadcasts and pushing the current
 * state into subjects held in the companion object. Creating an instance registers its receiver at
 * once. The subjects are static, so every instance feeds the same two streams, and a new
 * subscriber first gets the last state known. One subject receives every state, the other only the
 * moments the device is connected.
 */
package net.brisator.toolidependency.core.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class NetworkStateMonitor(applicationContext: Context) {

    private val appContext=applicationContext

    /**
     * The state is read from ConnectivityManager on each broadcast rather than taken from the
     * intent; connectivitySubject gets true or false, connectedSubject only true.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val connected = isConnected()
            getConnectivitySubject().onNext(connected)
            if(connected){
                getConnectedSubject().onNext(connected)}
        }
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the result is false.
     */
    fun isConnected(): Boolean {
        val systemService = appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
        val connectivityManager = systemService as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    private fun registerReceiver() {
        val intentFilter  = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        appContext.registerReceiver(receiver, intentFilter)
    }

    /**
     * This must stay below the receiver property, because initializers run in order and the
     * receiver would not be set yet if this ran first.
     */
    init {
        registerReceiver()
    }

    companion object NetworkStateCompanion {
        private val connectivitySubject  = BehaviorSubject.create<Boolean>()
        fun getConnectivitySubject(): BehaviorSubject<Boolean> {
            return connectivitySubject
        }
        private val connectedSubject  = BehaviorSubject.create<Boolean>()
        fun getConnectedSubject(): BehaviorSubject<Boolean> {
            return connectedSubject
        }
        /**
         * The connection state as it changes, starting with the last one known.
         */
        fun isConnected(): Observable<Boolean> = getConnectivitySubject()

        /**
         * Gives false both after a disconnected state and before any broadcast has arrived, since
         * the subject's value is null then.
         */
        fun isConnectedNow(): Boolean {
            return getConnectivitySubject().value == true
        }
        /**
         * Returns the ConnectivityManager type constant of the active network, or null when there
         * is none.
         */
        fun getConnectionType(applicationContext: Context): Int? {
            val connectMgr = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
            val connectivityManager = connectMgr as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo?.type
        }

        /**
         * The connection state as it changes, starting with the last one known.
         */
        fun observeNetworkState(): Observable<Boolean> = getConnectivitySubject()
    }

}
