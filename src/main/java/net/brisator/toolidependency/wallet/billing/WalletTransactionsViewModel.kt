/*
 * Loads one page of wallet transactions and publishes the outcome through one shared
 * ObservableResource: its loading flag, its value and its error. The request runs on the io
 * scheduler and delivers on the main thread. Its subscription is handed to the base class through
 * addDisposable.
 */
package net.brisator.toolidependency.wallet.billing

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.wallet.data.model.WalletTransactionsResponse
import net.brisator.toolidependency.wallet.interactor.WalletTransactionsInteractor
import net.brisator.toolidependency.wallet.domain.params.WalletTransactionsParams

class WalletTransactionsViewModel @Inject constructor(
    private val walletTransactionsUseCase: WalletTransactionsInteractor) : DisposableViewModel() {

    val walletTransactionsObservableResource by lazy { ObservableResource<WalletTransactionsResponse>() }

    /**
     * Returns the same resource object, not a separate stream.
     */
    val connectivitySubject get() = walletTransactionsObservableResource

    fun loadTransactions(limit : Int, page : Int) {
        // Ignore the call while a previous request is still loading
        if (walletTransactionsObservableResource.loading.value == true) return

        val disposable = walletTransactionsUseCase.getWalletTransactions(WalletTransactionsParams(limit, page))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::showLoading)
            .doFinally(this::hideLoading)
        addDisposable(disposable.retryWhenConnectedToInternet().subscribe(this::postTransactions, this::postError))
    }

    /**
     * The unused parameter lets this method reference match the consumer signature that
     * doOnSubscribe expects.
     */
    private fun showLoading(disposable: Disposable) {
        walletTransactionsObservableResource.loading.value = true
    }

    private fun hideLoading() {
        walletTransactionsObservableResource.loading.value = false
    }

    private fun postTransactions(transactions : WalletTransactionsResponse) {
        walletTransactionsObservableResource.value = transactions
    }

    private fun postError(e : Throwable) {
        // Errors already of the app's exception type pass through unchanged; any other Throwable
        // is wrapped with Kind.UNEXPECTED, and the original is passed along as an argument.
        if (e is TooliException) {
            walletTransactionsObservableResource.error.value = e
        } else {
            walletTransactionsObservableResource.error.value = TooliException(TooliException.Kind.UNEXPECTED, e)
        }
    }
}
