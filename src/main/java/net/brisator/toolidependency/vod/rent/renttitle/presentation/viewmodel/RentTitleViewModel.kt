/*
 * View model that sends rental requests and fetches unlocked-video details, exposing each result
 * through its own ObservableResource. Both calls subscribe on the IO scheduler and deliver on the
 * main thread. Successes go to the resource value, and failures go to its error field as
 * exceptions converted by asTooliException. Subscriptions are handed to the base class's
 * disposable tracking.
 */
package net.brisator.toolidependency.vod.rent.renttitle.presentation.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.unlockedvideo.model.UnlockedVideoPram
import net.brisator.toolidependency.unlockedvideo.domain.UnlockedVideoInteractor
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.rent.renttitle.model.RentTitleParams
import net.brisator.toolidependency.vod.rent.renttitle.usecase.RentTitleUseCase
import net.brisator.toolidependency.vod.rent.renttitle.data.model.RentTitleResponse

class RentTitleViewModel(
    private val rentTitleUseCase: RentTitleUseCase, private val unlockedVideoUseCase: UnlockedVideoInteractor
) : DisposableViewModel() {

    val rentTitleObservableResource by lazy { ObservableResource<RentTitleResponse>() }

    val rentedVideoLiveData by lazy { ObservableResource<UnlockedVideo>() }

    fun unlockVideo(id: String, vodType: ContentType) {
        // Unlike rentTitle, this call has no in-flight guard and never sets a loading flag, so
        // repeated calls run side by side and the last one posted wins.
        val disposable = unlockedVideoUseCase.getUnlockedVideo(UnlockedVideoPram(id, vodType))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ video -> rentedVideoLiveData.postValue(video.result) }, {
                rentedVideoLiveData.error.value = it.asTooliException()
            })
        disposable.addTo(disposables)
    }

    fun rentTitle(id: String, providerId: String, price: Int, type: String): ObservableResource<RentTitleResponse> {
        // A new request is only started while no earlier one is still loading
        if(!isLoading()) {
            val disposable = rentTitleUseCase.rentTitle(
                RentTitleParams(id = id, providerId = providerId, price = price, type = type)
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                // Loading is set on subscribe and cleared in doFinally, which runs on success,
                // error or disposal, so isLoading does not stay true after the request ends.
                rentTitleObservableResource.loading.value = true
            }.doFinally { rentTitleObservableResource.loading.value = false }
                .subscribe({ rentTitleObservableResource.value = it }, {
                    rentTitleObservableResource.error.value = it.asTooliException()
                })
            addDisposable(disposable)
        }
        // Returns the same shared resource on every call, including when the request was skipped,
        // so callers observe the outcome of whichever request is still pending.
        return rentTitleObservableResource
    }

    /**
     * Null counts as not loading, so the first call proceeds before any request has set the flag.
     */
    private fun isLoading()= rentTitleObservableResource.loading.value != null && rentTitleObservableResource.loading.value!!
}
