/*
 * Bound service that keeps the account loaded in the background. On creation it starts the account
 * stream, retries failed loads after two seconds, and listens for connectivity changes. When the
 * connection returns, it adds a retry observer and loads the account. When the connection is lost,
 * it removes all error observers, which stops further retries until connectivity returns.
 * onDestroy cancels any pending retry, disposes subscriptions, unregisters the receiver and drops
 * observers.
 */
package net.brisator.toolidependency.account.presentation.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import dagger.android.AndroidInjection
import javax.inject.Inject
import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel
import net.brisator.toolidependency.core.utils.locale.LocaleUtils

class UserAccountService : Service() {

    /**
     * The binder has no methods, so binding gives clients a connection to the service but no API.
     */
    private val localBinder: Binder = object : Binder() {}

    @Inject
    lateinit var accountViewModel: AccountViewModel

    private lateinit var retryRunnable: Runnable
    private lateinit var retryHandler: Handler

    override fun onCreate() {
        // Injection runs first so that accountViewModel is set before it is used below.
        AndroidInjection.inject(this)
        super.onCreate()
        accountViewModel.observeAccount()
        retryRunnable = Runnable {
            retryLoadAccount()
        }
        // With no Looper argument, the Handler binds to the thread running onCreate, which is the
        // main thread.
        retryHandler = Handler()

        accountViewModel.getConnectedSubject().addObserver(
            { t: Throwable -> retryOnLoadError(t) }
        )

        registerConnectivityReceiver()
    }

    private fun registerConnectivityReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(connectivityReceiver, intentFilter)
    }

    override fun onBind(intent: Intent?): IBinder {
        return localBinder
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending runnable prevents a retry from calling loadAccount after the
        // subscriptions are cleared.
        retryHandler.removeCallbacks(retryRunnable)
        accountViewModel.clearAccount()
        unregisterReceiver(connectivityReceiver)
        accountViewModel.getConnectedSubject().removeObservers()
    }

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The sticky broadcast delivered at registration is ignored, so only later
            // connectivity changes trigger a load.
            if (!isInitialStickyBroadcast) {
                handleConnectionChange(LocaleUtils.isNetworkAvailable(this@UserAccountService))
            }
        }
    }


    private fun handleConnectionChange(isConnected: Boolean) {
        if (isConnected) {
            // On Connection Restored
            accountViewModel.getConnectedSubject().addObserver({ t: Throwable ->
                retryOnConnectionError(
                    t
                )
            }
            )
            accountViewModel.loadAccount()
        } else {
            // When connection is Lost
            accountViewModel.getConnectedSubject().removeObservers()
        }
    }

    private fun retryLoadAccount() {
        accountViewModel.loadAccount()
    }

    /**
     * Removing callbacks first keeps at most one retry pending. For example, an error at t=0
     * schedules a load at 2000 ms, and a repeated failure schedules another 2000 ms after that.
     */
    private fun retryOnLoadError(t: Throwable) {
        retryHandler.removeCallbacks(retryRunnable)
        retryHandler.postDelayed(
            retryRunnable,
            2000L
        )
    }

    private fun retryOnConnectionError(t: Throwable) {
        retryHandler.removeCallbacks(retryRunnable)
        retryHandler.postDelayed(
            retryRunnable,
            2000L
        )
    }
}
