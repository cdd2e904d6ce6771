/*
 * Loads a channel's EPG for the UI and exposes it through one lazily created ObservableResource,
 * whose loading flag, value and error are set as a request runs. loadEpgs builds the request
 * parameter, raises the loading flag and starts a fetch on the IO scheduler. The result comes back
 * on the main thread to onEpgsLoaded or onEpgsError. It also passes the tutorial flag through to
 * EpgPreference.
 */
package net.brisator.toolidependency.livestream.epg.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import net.brisator.toolidependency.base.domain.exception.TooliException as AppException
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.livestream.epg.data.source.local.EpgPreference
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgResponse
import net.brisator.toolidependency.livestream.epg.domain.model.params.GetEpgParam
import net.brisator.toolidependency.livestream.epg.domain.usecase.GetEpgUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EpgViewModel(
    private val getEpgUseCase: GetEpgUseCase,
    private val epgPreference: EpgPreference
) : DisposableViewModel() {

    private lateinit var mGetEpgParam: GetEpgParam
    private lateinit var mAllEpgs: MutableLiveData<EpgResponse>

    private val epgsLazy = lazy { ObservableResource<EpgResponse>() }

    fun getEpgs(): ObservableResource<EpgResponse> = epgsLazy.value

    /**
     * channelName is not used; only channelId goes into GetEpgParam. Each call returns the same
     * resource, so a later load overwrites the value of an earlier one.
     */
    fun loadEpgs(channelName: String, channelId: String): ObservableResource<EpgResponse> {
        mGetEpgParam = GetEpgParam(channelId)
        getEpgs().loading.value = true
        fetchEpgs(mGetEpgParam)
        return getEpgs()
    }

    private fun fetchEpgs(getEpgParam: GetEpgParam) {
        // schedule the request and route its result to the success and error handlers
        getEpgUseCase.getEpg(getEpgParam)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onEpgsLoaded(it) }, { onEpgsError(it) })
    }


    /**
     * Runs on the main thread because of observeOn, so setting the LiveData values directly is
     * allowed. The loading flag is cleared before the value is set. mAllEpgs is recreated on every
     * success.
     */
    private fun onEpgsLoaded(epgResponse: EpgResponse) {
        mAllEpgs = MutableLiveData()

        getEpgs().loading.value = false
        getEpgs().value = epgResponse
        mAllEpgs.value = getEpgs().value
    }

    private fun onEpgsError(e: Throwable?) {
        // Logs only when the error carries a message.
        e?.message?.let { Log.i("loadEpgs", it) }
        getEpgs().loading.value = false
        getEpgs().error.value = e as AppException?
    }

    fun setTutorialShown(shown: Boolean) {
        epgPreference.setTutorialShown(shown)
    }

    fun isTutorialShown(): Boolean {
        return epgPreference.isTutorialShown()
    }


}
