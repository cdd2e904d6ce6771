package net.brisator.toolidependency.core.common

import io.reactivex.Observable

/**
 * The connectivity state that NetworkStateMonitor publishes, under the names that screens and view
 * models use. The stream replays the last state to a new subscriber, as the monitor's subject does.
 */
object InternetConnectivityListener {

    val networkChangedRX: Observable<Boolean>
        get() = NetworkStateMonitor.getConnectivitySubject()

    val networkConnectedRX: Observable<Boolean>
        get() = NetworkStateMonitor.getConnectedSubject()

    val isConnected: Boolean
        get() = NetworkStateMonitor.isConnectedNow()

    fun isInternetConnected(): Boolean = isConnected
}
