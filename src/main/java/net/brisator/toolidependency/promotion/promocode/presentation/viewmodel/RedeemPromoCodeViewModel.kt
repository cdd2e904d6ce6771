/*
 * View model that runs a promo-code redemption off the main thread and reports progress through
 * one lazily created ObservableResource. The use case's Single is subscribed on the io scheduler
 * and observed on the main thread. Loading is set when the subscription starts, and errors are
 * published before retrying. The final outcome becomes either a result value or an error. The
 * subscription is added to disposables and is released with them.
 */
package net.brisator.toolidependency.promotion.promocode.presentation.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.core.retry.retrySingleOnNetworkError
import net.brisator.toolidependency.promotion.promocode.domain.usecase.RedeemPromoCodeUseCase
import net.brisator.toolidependency.promotion.promocode.result.RedeemPromoCodeResult
import javax.inject.Inject

class RedeemPromoCodeViewModel @Inject constructor(private val redeemPromoCodeUseCase: RedeemPromoCodeUseCase) :
    DisposableViewModel() {

    private val lazyState = lazy { ObservableResource<RedeemPromoCodeResult>() }

    val connectivitySubject get() = lazyState.value

    /**
     * doOnError sits before retrySingleOnNetworkError, so it posts each upstream error.
     * showRetryError gets only the errors that still reach the subscriber.
     */
    fun redeemPromoCode(code: String) {
        redeemPromoCodeUseCase.redeemPromoCode(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading(it) }
            .doOnError { showError(it) }
            .retrySingleOnNetworkError()
            .subscribe({ handleResult(it) }, ::showRetryError)
            .addTo(disposables)
    }

    private fun showLoading(disposable: Disposable) {
        connectivitySubject.loading.postValue(true)
    }

    private fun showError(error: Throwable) {
        connectivitySubject.loading.postValue(false)
        connectivitySubject.error.postValue(error.toAppException())
    }

    /**
     * Unlike showError, this sets error synchronously instead of posting it.
     */
    private fun showRetryError(error: Throwable) {
        connectivitySubject.loading.postValue(false)
        connectivitySubject.error.value = error.toAppException()
    }

    private fun handleResult(response: BaseResponse?) {
        connectivitySubject.loading.postValue(false)
        // A null response or any status other than "OK" gives a Failure with the raw message. For
        // example, status "FAILED" with message "x" gives Failure("x"). Success uses an empty
        // string when message is null.
        if (response?.status == "OK") connectivitySubject.value =
            RedeemPromoCodeResult.Success(response.message?.toString() ?: "")
        else connectivitySubject.value = RedeemPromoCodeResult.Failure(response?.message)
    }


}
