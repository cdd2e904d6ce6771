/*
 * Loads one page of similar titles by wrapping the arguments in VodSimilarTitlesParams and running
 * VodPagedTitlesUseCase on the io scheduler, with results delivered on the main thread. The
 * loading flag is set to true when the request is subscribed and back to false in doFinally.
 * doFinally runs after success, after failure and on disposal, so the flag cannot stay true once
 * the request ends. A response with status "OK" becomes the value. Any other status, or a thrown
 * error, is reported as a TooliException on the error channel.
 */
package net.brisator.toolidependency.vod.info.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.vod.info.domain.model.VodSimilarTitlesParams
import net.brisator.toolidependency.vod.info.domain.usecase.VodPagedTitlesUseCase
import net.brisator.toolidependency.vod.info.data.source.remote.response.VodSimilarTitlesResponse
import net.brisator.toolidependency.vod.model.Title
import javax.inject.Inject

/**
 * Loads one page of similar titles and reports loading, result and error through one
 * ObservableResource.
 */
class VodSimilarTitlesViewModel<T : Title> @Inject constructor(private val vodSimilarTitlesUseCase: VodPagedTitlesUseCase<T>)
    : DisposableViewModel() {

    private val vodSimilarTitlesObservableResource: ObservableResource<VodSimilarTitlesResponse<T>> by lazy {
        ObservableResource<VodSimilarTitlesResponse<T>>()
    }

    /**
     * Returns the same lazily created resource on every call; its value, loading and error
     * channels are all written by this class.
     */
    fun getConnectivitySubject(): ObservableResource<VodSimilarTitlesResponse<T>> {
        return vodSimilarTitlesObservableResource
    }

    /**
     * page and limit are passed through unchecked, so their numbering and bounds are whatever the
     * use case and server accept.
     */
    fun fetchSimilarTitles(id: String, type: String, page: Int, limit: Int){
        addDisposable(
            vodSimilarTitlesUseCase.build(
                VodSimilarTitlesParams(
                    id = id,
                    type = type,
                    page = page,
                    limit = limit
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { onLoadingStarted() }
                .doFinally { onLoadingFinished() }
                .subscribe(
                    this::onSimilarTitlesLoaded,
                    this::onSimilarTitlesError
                )
        )
    }

    private fun onLoadingStarted() {
        vodSimilarTitlesObservableResource.loading.value = true
    }

    private fun onLoadingFinished() {
        vodSimilarTitlesObservableResource.loading.value = false
    }

    private fun onSimilarTitlesLoaded(result: VodSimilarTitlesResponse<T>) {
        // Only the exact string "OK" counts as success. For example, status "FAIL" with message
        // "x" leaves the value unchanged and posts an UNEXPECTED TooliException carrying "x".
        if(result.status == "OK") {
            vodSimilarTitlesObservableResource.value = result
        } else {
            vodSimilarTitlesObservableResource.error.value =
                TooliException(
                    kind = TooliException.Kind.UNEXPECTED,
                    message = result.message
                )
        }
    }

    private fun onSimilarTitlesError(e: Throwable) {
        // A TooliException is passed on as it is; other throwables are mapped by
        // asTooliException, so an I/O error keeps its kind.
        vodSimilarTitlesObservableResource.error.value = e.asTooliException()
    }
}
