/*
 * Runs VodTitleByTypeUseCase for an id and type, does the work on the io scheduler and delivers
 * the outcome on the Android main thread. The subscription is registered through addDisposable. A
 * response whose status is "OK" has its result published to one ObservableResource. Thrown errors
 * go to that resource's error channel. There is no loading flag.
 */
package net.brisator.toolidependency.vod.info.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.vod.info.domain.usecase.VodTitleByTypeUseCase
import net.brisator.toolidependency.vod.info.data.source.remote.response.UnLockedVideoResponse
import javax.inject.Inject

class TitleUnlockedVideoViewModel @Inject constructor(private val vodTitleByTypeUseCase: VodTitleByTypeUseCase): DisposableViewModel() {

    private val unLockedVideoLiveData: ObservableResource<UnLockedVideoResponse> by lazy {
        ObservableResource<UnLockedVideoResponse>()
    }

    /**
     * Returns the same lazily created instance on every call, so observers and fetchUnlockedVideo
     * share one stream.
     */
    fun getConnectivitySubject(): ObservableResource<UnLockedVideoResponse> {
        return unLockedVideoLiveData
    }

    fun fetchUnlockedVideo(id:String, type:String){
        addDisposable(
            vodTitleByTypeUseCase.execute(id,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::onUnlockedVideoLoaded,
                    this::onUnlockedVideoError
                )
        )
    }


    private fun onUnlockedVideoLoaded(result: DefaultResponse<UnLockedVideoResponse>) {
        // A response with any status other than exactly "OK" is dropped: neither value nor error
        // changes, so observers see nothing.
        if (result.status == "OK"){
            unLockedVideoLiveData.value = result.result
        }
    }

    private fun onUnlockedVideoError(e:Throwable) {
        // A TooliException reaches observers as it is; any other throwable is mapped to one.
        unLockedVideoLiveData.error.value = e.asTooliException()
        // The stack trace is printed only after observers already have the error.
        e.printStackTrace()
    }
}
