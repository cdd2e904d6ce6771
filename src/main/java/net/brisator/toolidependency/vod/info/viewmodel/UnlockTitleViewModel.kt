/*
 * Handles two unlock flows for a title screen, each publishing to its own resource. unlockTitle
 * builds UnlockTitleParams, raises a loading flag and runs the use case on io with retry, then
 * clears the flag when the stream ends. unlockVideo asks UnlockedVideoInteractor for the unlocked
 * video and publishes only its result.
 */
package net.brisator.toolidependency.vod.info.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo
import net.brisator.toolidependency.unlockedvideo.model.UnlockedVideoPram
import net.brisator.toolidependency.unlockedvideo.domain.UnlockedVideoInteractor
import net.brisator.toolidependency.vod.info.domain.model.UnlockTitleParams
import net.brisator.toolidependency.vod.info.domain.model.UnlockTitleResponse
import net.brisator.toolidependency.vod.info.domain.usecase.UnlockTitleUseCase
import net.brisator.toolidependency.vod.model.ContentType

class UnlockTitleViewModel @Inject constructor(
        private val unlockTitleUseCase: UnlockTitleUseCase,
        private val unlockedVideoUseCase: UnlockedVideoInteractor
) : DisposableViewModel() {

    val unlockTitleLiveData by lazy { ObservableResource<UnlockTitleResponse>() }

    fun unlockTitle(
            titleId: String?, providerId: String?, type: String
    ) {
        // Raised before subscribing and lowered only in the two terminal consumers, so it stays
        // true through every retry.
        unlockTitleLiveData.loading.value = true

        // The arguments are reordered here: UnlockTitleParams takes the title id, then the type,
        // then the provider id.
        val disposable = unlockTitleUseCase.execute(
                UnlockTitleParams(titleId, type, providerId)
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { unlockTitleLiveData.error.postValue(it.asTooliException()) }
                .retryWhenConnectedToInternet()
                .subscribe({
                    // Loading is cleared before the value is set, so an observer reacting to the
                    // value already sees loading as false.
                    unlockTitleLiveData.loading.value = false
                    unlockTitleLiveData.value = it
                }, {
                    unlockTitleLiveData.loading.value = false
                    // Errors of other types set nothing here. For them, observers only get the
                    // mapped error that doOnError posted.
                    if (it is TooliException) unlockTitleLiveData.error.value = it
                })
        addDisposable(disposable)
    }


    val unlockedVideoLiveData by lazy { ObservableResource<UnlockedVideo>() }

    /**
     * Takes a non-null id and a ContentType, unlike unlockTitle, which accepts nullable ids and a
     * plain type string.
     */
    fun unlockVideo(
            id: String,
            vodType: ContentType
    ) {
        // This call does not set a loading flag. The result and any error are published with
        // postValue and the subscription joins disposables.
        unlockedVideoUseCase.getUnlockedVideo(UnlockedVideoPram(id, vodType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> unlockedVideoLiveData.postValue(response.result) }, {
                    unlockedVideoLiveData.error.postValue(it.asTooliException())
                }).addTo(disposables)

    }
}
