/*
 * Runs the providers request off the main thread and publishes its progress, result and failure
 * through one lazily created ObservableResource that the UI observes. The accessor and every load
 * call return the same instance.
 */
package net.brisator.toolidependency.vod.provider.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.vod.provider.data.model.ProvidersListResponse
import net.brisator.toolidependency.vod.provider.model.VideoProviderParams
import net.brisator.toolidependency.vod.provider.usecase.VideoProviderUseCase

class VideoProvidersViewModel(private val videoProviderUseCase: VideoProviderUseCase) : DisposableViewModel() {

    private val videoProvidersResource by lazy { ObservableResource<ProvidersListResponse>() }

    fun getConnectivitySubject(): ObservableResource<ProvidersListResponse> {
        return videoProvidersResource
    }


    fun loadVideoProviders(id: String, type: String): ObservableResource<ProvidersListResponse> {

        val disposable: Disposable = videoProviderUseCase.getVideoProviders(VideoProviderParams(type, id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // This runs on the thread that calls loadVideoProviders, because subscribeOn
                    // only moves the upstream work to the io scheduler.
                    getConnectivitySubject().loading.value = true
                }
                .doFinally {
                    // doFinally sits after observeOn, so it clears loading on the main thread
                    // after the response or error has been set. It also fires if the subscription
                    // is disposed.
                    getConnectivitySubject().loading.value = false
                }
                .subscribe({ response ->
                    getConnectivitySubject().value = response
                }, { throwable ->
                    getConnectivitySubject().error.value = toAppException(throwable)
                })
        // Handing the disposable to addDisposable keeps the subscription held by
        // DisposableViewModel rather than dropped here.
        addDisposable(disposable)
        // Overlapping calls all write into this one resource, so the call that finishes last sets
        // the final value and loading state.
        return getConnectivitySubject()
    }
}
