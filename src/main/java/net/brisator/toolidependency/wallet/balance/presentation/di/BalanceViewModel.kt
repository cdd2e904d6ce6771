/*
 * Holds the wallet balance for the screens and keeps it current from two streams. The first is a
 * use-case fetch started by any of the four public fetch methods. The second is the wallet coin
 * notifications from the event bus, heard from construction onward. Both streams subscribe on the
 * io scheduler, deliver on the main thread and are added to disposables. Balances and coin counts
 * land in balanceLiveData, while fetch failures go to its error field.
 */
package net.brisator.toolidependency.wallet.balance.presentation.di

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.common.EventBus
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.core.retry.retryObservableOnNetworkError
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed
import net.brisator.toolidependency.wallet.balance.domain.di.WalletBalanceUseCase
import net.brisator.toolidependency.wallet.balance.response.WalletBalanceInfoResponse

class BalanceViewModel @Inject constructor(
    private val walletUseCase: WalletBalanceUseCase
) : DisposableViewModel() {

    val balanceLiveData: ObservableResource<Int> by lazy {
        ObservableResource<Int>()
    }

    init {
        listenToNotifications()
    }

    fun getConnectedSubject()
    {
        // Each call starts its own subscription, so calling two of the alias methods back to back
        // runs two fetches. doOnError sits above the retry operator, so it posts each error that
        // reaches it, even one a retry may then recover from.
        walletUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(::postError)
            .retryObservableOnNetworkError()
            .subscribe(::postBalance) { }
            .addTo(disposables)
    }

    private fun postError(throwable: Throwable) {
        balanceLiveData.error.postValue(throwable.toAppException())
    }

    /**
     * The balance and its loading and error states, as the screens observe them.
     */
    val connectivitySubject get() = balanceLiveData

    fun fetchBalance() = getConnectedSubject()

    fun refreshBalance() = getConnectedSubject()

    fun refreshWalletBalance() = getConnectedSubject()

    fun loadBalance() = getConnectedSubject()

    private fun postBalance(response: WalletBalanceInfoResponse) {
        // A missing result shows as 0 coins rather than keeping the previous balance.
        balanceLiveData.value = response.result ?: 0
    }

    // Keeps the balance in sync with wallet coin notifications
    private fun listenToNotifications() {
        EventBus.observe(NotificationSealed::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::handleNotification)
            .subscribe()
            .addTo(disposables)
    }

    private fun handleNotification(notification: NotificationSealed?) {
        // For both coin events, notification.coins is posted as the whole balance, not added to or
        // subtracted from it. Any other notification type, or null, is ignored.
        when (notification) {
            is NotificationSealed.CoinsAdded -> balanceLiveData.postValue(notification.coins)
            is NotificationSealed.CoinsRemoved -> balanceLiveData.postValue(notification.coins)
            else -> Unit
        }
    }
}
