/*
 * Loads credit listings for a title through VodListUseCase and exposes the result, loading state
 * and errors in one ObservableResource. loadCredits subscribes on the io scheduler and delivers on
 * the main thread, and the subscription is registered with the base view model's disposables.
 */
package net.brisator.toolidependency.vod.mainvod.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.VodListResult
import net.brisator.toolidependency.vod.mainvod.factory.VodListUseCase
import net.brisator.toolidependency.vod.mainvod.request.CreditListParams
import javax.inject.Inject

class CreditsViewModel @Inject constructor(private val creditListUseCase: VodListUseCase) : DisposableViewModel() {

    val creditsVodObservableResource: ObservableResource<VodListResult> by lazy {
        ObservableResource<VodListResult>()
    }

    fun loadCredits(id: String?, type: String?) {
        // Both id and type are needed to build CreditListParams; with either one null nothing is
        // loaded and the resource is left unchanged.
        if (id == null || type == null) return

        val disposable = creditListUseCase.build(CreditListParams(id, type))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                creditsVodObservableResource.loading.value = true

            }
            .doFinally {
                creditsVodObservableResource.loading.value = false

            }
            .subscribe(
                {
                    creditsVodObservableResource.value = it
                },
                {
                    // Only TooliException failures reach the error stream; any other throwable is
                    // not published.
                    if (it is TooliException) {
                        creditsVodObservableResource.error.value = it
                    }
                }
            )

        addDisposable(disposable)

    }
}
