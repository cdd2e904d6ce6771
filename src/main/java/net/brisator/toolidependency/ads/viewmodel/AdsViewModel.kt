/*
 * Exposes the app-ads flag to the UI. getConnectivitySubject runs the use case on an io thread and
 * delivers on the main thread. It writes either the flag or a TooliException into one lazily
 * created ObservableResource, and hands the subscription to the base class for disposal.
 */
package net.brisator.toolidependency.ads.viewmodel

import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.ads.usecase.AdsUseCase
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel

class AdsViewModel @Inject constructor(private val adsUseCase: AdsUseCase) : DisposableViewModel() {

    private val adsObservableResource by lazy{ ObservableResource<Boolean>() }

    /**
     * Every call starts a new fetch and registers another disposable, but all calls return the
     * same resource.
     */
    fun getConnectivitySubject(): ObservableResource<Boolean>{
        adsUseCase.isAppAdsEnabled()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isEnabled -> handleAdsEnabled (isEnabled) }, {throwable -> handleAdsError (throwable) })
                .let {
                    addDisposable(it)
                }

        return adsObservableResource
    }

    private fun handleAdsError(throwable: Throwable) {
        // Any other error is wrapped as UNEXPECTED, keeping its message and the original as cause.
        if (throwable is TooliException) {
            adsObservableResource.error.value = throwable
        }else{
            adsObservableResource.error.value = TooliException(TooliException.Kind.UNEXPECTED, throwable.message, throwable)
        }
    }

    private fun handleAdsEnabled(isEnabled: Boolean?) {
        isEnabled?.apply {
            adsObservableResource.value = this
        }
    }

}
