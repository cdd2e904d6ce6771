/*
 * Feeds cast-state updates from CastUseCase into LiveData for the UI. getConnectedSubject
 * subscribes to the use case's stream and writes each CastState into the LiveData that
 * getConnectivitySubject returns. Observers get nothing until getConnectedSubject has been called.
 */
package net.brisator.tooliprime.chromecast.presentation.presenter

import androidx.lifecycle.MutableLiveData
import androidx.mediarouter.app.MediaRouteButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.tooliprime.chromecast.model.CastState
import net.brisator.tooliprime.chromecast.session.CastUseCase
import javax.inject.Inject

class CastViewModel @Inject constructor(private val castUseCase: CastUseCase) : DisposableViewModel() {

    private val _castState = MutableLiveData<CastState>()
    private val castState: MutableLiveData<CastState> = _castState

    fun getConnectivitySubject(): MutableLiveData<CastState> = castState

    fun attachRouteButton(mediaRouteButton: MediaRouteButton){
        castUseCase.attachRouteButton(mediaRouteButton)
    }

    /**
     * The stream is subscribed on the io scheduler but delivered on the main thread, which setting
     * value directly requires. The subscription joins the base class's disposables, and each call
     * adds one more.
     */
    fun getConnectedSubject(){
        castUseCase.getCastUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { castUpdates ->
                    _castState.value = castUpdates
                }
                .addTo(disposables)
    }

}
