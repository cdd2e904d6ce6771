/*
 * Fetches a title's trailers through an injected use case and publishes the whole response, not
 * just its payload, into one ObservableResource.
 */
package net.brisator.toolidependency.vod.info.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.vod.info.domain.usecase.VodSimilarTitlesUseCase
import net.brisator.toolidependency.vod.model.Video
import javax.inject.Inject

class TitleTrailersViewModel @Inject constructor(private val getTitleTrailersUseCase: VodSimilarTitlesUseCase) : DisposableViewModel() {

    /**
     * The resource holds the DefaultResponse wrapping the video list, so observers unwrap the list
     * themselves.
     */
    val trailersLiveData by lazy { ObservableResource<DefaultResponse<List<Video>>>() }

    fun getTitleTrailers(id: String, type: String) {
        // Unlike the detail loaders, this chain has no doOnError or retry. A failure reaches the
        // subscriber once, on the main thread, and is reported there.
        val disposable = getTitleTrailersUseCase.execute(id, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { trailersLiveData.value = it },
                {
                    // A TooliException reaches the error LiveData as it is; any other error is
                    // mapped to one.
                    trailersLiveData.error.value = it.asTooliException()
                    it.printStackTrace()
                }
            )
        addDisposable(disposable)
    }
}
