/*
 * Loads the video providers for a title off the main thread. It then publishes the response, a
 * loading flag and any error through one shared resource.
 */
package net.brisator.toolidependency.vod.rent.videoprovider.viewmodel

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.vod.rent.videoprovider.domain.model.VideoProviderParams
import net.brisator.toolidependency.vod.rent.videoprovider.data.response.VideoProviderResponse
import net.brisator.toolidependency.vod.rent.videoprovider.usecase.VideoProviderUseCase

class VideoProviderViewModel(private val videoProviderUseCase: VideoProviderUseCase) : DisposableViewModel() {

    /**
     * The resource is created once, on first use. Each fetch writes into it and returns this same
     * instance, so a later response replaces an earlier one.
     */
    val videoProvidersObservableResource by lazy { ObservableResource<VideoProviderResponse>() }

    fun fetchVideoProviders(id : String, type : String): ObservableResource<VideoProviderResponse> {
        // The subscription is added to the view model's disposables. The work runs on the io
        // scheduler and results arrive on the main thread, where loading is cleared after success,
        // failure or disposal.
        addDisposable(videoProviderUseCase.getVideoProviders(VideoProviderParams(titleId = id, type = type))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { videoProvidersObservableResource.loading.value = true }
            .doFinally { videoProvidersObservableResource.loading.value = false }
            .subscribe({ response -> videoProvidersObservableResource.value = response },
                { error -> videoProvidersObservableResource.error.value = error.asTooliException() }))

        return videoProvidersObservableResource
    }
}
