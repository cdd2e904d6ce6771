/*
 * Loads what the current account may do with a title and, when PLAY is among the allowed actions,
 * also fetches that title's unlocked video. loadTitleAcquiredAction chains account observation,
 * the acquire request and the optional video request on the io scheduler, delivers results on the
 * main thread and retries once connectivity returns. Results, errors and the loading flag go into
 * two ObservableResource holders, which the query methods then read. The account from the latest
 * emission is cached in a mutable field that the point, level and subscription getters share.
 */
package net.brisator.toolidependency.vod.vodaction.interactor

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.account.data.local.model.Account
import net.brisator.toolidependency.account.data.model.enums.UnlockLimit
import net.brisator.toolidependency.account.inject.presenter.AccountService
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.unlockedvideo.model.UnlockedVideoPram
import net.brisator.toolidependency.unlockedvideo.domain.UnlockedVideoInteractor
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType
import net.brisator.toolidependency.vod.vodaction.data.remote.model.ActionType as TitleAcquiredAction
import net.brisator.toolidependency.vod.vodaction.data.remote.model.TitleAcquiredActionResponse
import net.brisator.toolidependency.vod.vodaction.data.remote.model.TitleAcquiredActionResult
import net.brisator.toolidependency.vod.vodaction.factory.TitleAcquiredActionUseCase
import net.brisator.toolidependency.vod.vodaction.model.TitleAcquiredActionParam as TitleAcquiredActionPram
import javax.inject.Inject

class TitleAcquiredActionViewModel @Inject constructor(
    private val titleAcquiredActionUseCase: TitleAcquiredActionUseCase,
    private val getUserAccountUseCase: AccountService,
    private val unlockedVideoUseCase: UnlockedVideoInteractor
) : DisposableViewModel() {

    /**
     * Written by getUserAccount on each account emission and null until the first one arrives.
     */
    private var account: Account? = null
    var loadingFlag = false
    /**
     * The init block reaches this through setLoading, so the holder is created during
     * construction.
     */
    val titleAcquiredActionLV by lazy { ObservableResource<TitleAcquiredActionResult>() }
    val video by lazy { ObservableResource<UnlockedVideo>() }

    init {
        setLoading(true)
    }

    fun loadTitleAcquiredAction(titleId: String, vodType: ContentType) {
        val acquiredActionFlowable = getUserAccount()
            .flatMap {
                titleAcquiredActionUseCase.acquireTitle(TitleAcquiredActionPram(titleId, vodType)).toFlowable()
            }
            .flatMap { acquiredActionResponse: TitleAcquiredActionResponse ->
                if (acquiredActionResponse.titleAcquiredActionResult.actions.contains(TitleAcquiredAction.PLAY)) {
                    // The video is requested only when the actions include PLAY, so a title that
                    // cannot be played never triggers this call.
                    unlockedVideoUseCase.getUnlockedVideo(UnlockedVideoPram(titleId, vodType))
                        .toFlowable()
                        .map { videoResponse: DefaultResponse<UnlockedVideo> ->
                            Pair<TitleAcquiredActionResponse, DefaultResponse<UnlockedVideo>?>(
                                acquiredActionResponse,
                                videoResponse
                            )
                        }
                } else {
                    // Pairs the response with null so that the subscriber skips posting a video.
                    Flowable.just(
                        Pair<TitleAcquiredActionResponse, DefaultResponse<UnlockedVideo>?>(
                            acquiredActionResponse,
                            null
                        )
                    )
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // This runs on each upstream failure before retryWhenConnectedToInternet handles
                // it, so an error can be posted while a retry follows.
                titleAcquiredActionLV.error.postValue(it.asTooliException())
            }

        // The retry resubscribes the whole chain, including observeAccount, so doOnSubscribe sets
        // loading to true again on each attempt.
        val disposable = acquiredActionFlowable.retryWhenConnectedToInternet()
            .doOnNext {

            // Loading is cleared on each emission, not once, because the account stream can emit
            // again later.
            setLoading(false)
            // Clears any error that an earlier failed attempt posted before its retry.
            titleAcquiredActionLV.error.postValue(null)

            // Setting the value directly needs the main thread, which observeOn(mainThread) above
            // provides.
            titleAcquiredActionLV.value = it.first.titleAcquiredActionResult

            // Present only when PLAY was allowed; otherwise the existing video value is left
            // unchanged.
            it.second?.let { response ->
                video.postValue(response.result)
            }

            }.subscribe({
            }, {
                // Reached only when the retry gives up. It clears loading so the UI does not keep
                // spinning.
                setLoading(false)
                // Setting the value directly is fine here because errors also arrive after
                // observeOn(mainThread).
                titleAcquiredActionLV.error.value = it.asTooliException()
            })

        // The subscription lives in compositeDisposable, so it is tied to the view model's
        // lifetime; each call adds another subscription.
        disposable.addTo(compositeDisposable)
    }

    private fun getUserAccount(): Flowable<Boolean> {
        return getUserAccountUseCase.observeAccount()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                setLoading(true)
            }
            .flatMap {
                // This side effect is the only place where account is set.
                account = it
                Flowable.just(true)
            }
    }

    private fun setLoading(isLoading: Boolean) {
        titleAcquiredActionLV.loading.postValue(isLoading)
    }

    /**
     * A loading value that is null or not yet posted counts as not loading.
     */
    fun isLoadingPosted() = titleAcquiredActionLV.loading.value == true

    fun getAcquiredStatus() = titleAcquiredActionLV.value?.acquisitionType

    fun isRentedOrUnlocked(): Boolean {
        val status = titleAcquiredActionLV.value?.acquisitionType
        // Returns false for any other type, and also when no result has loaded yet (status is
        // null).
        return status == AcquisitionType.RENTED || status == AcquisitionType.UNLOCKED
    }

    // True once loading is finished and the last available action is PLAY.
    fun hasPlayActionOnly(): Boolean {
        val actions = titleAcquiredActionLV.value?.actions
        // An empty actions list gives null from lastOrNull, so it does not count as PLAY.
        val lastIsPlay = actions?.lastOrNull() == TitleAcquiredAction.PLAY
        // While loading has never been posted, this is false even when PLAY is last.
        return titleAcquiredActionLV.loading.value == false && lastIsPlay
    }

    /**
     * Still true for an empty actions list; it is false only when there is no result or the result
     * has no actions.
     */
    fun hasActions() = titleAcquiredActionLV.value?.actions != null

    fun isLoadedSuccessfully(): Boolean {
         // For example, with loading false, a result present and no error, this returns true; any
         // posted error returns false even when an older result is still held.
         return !isLoadingPosted() && titleAcquiredActionLV.value != null && titleAcquiredActionLV.error?.value == null
    }

    fun getAccountPoints(): Int {
        // Returns 0 until an account has been emitted.
        return account?.remainingUnlocks ?: 0
    }

    fun getAccountLevel(): Int? {
        // Null both before an account loads and when the account has no value.
        return account?.remainingWatchingHours
    }

    private fun getSubscriptionTier(): UnlockLimit {
        // With no account or no type, this falls back to LIMITED, so hasUnlimitedSubscription
        // stays false until an UNLIMITED account loads.
        return account?.watchingHoursType ?: UnlockLimit.LIMITED
    }

    fun hasUnlimitedSubscription(): Boolean {
        return getSubscriptionTier() == UnlockLimit.UNLIMITED
    }

    fun getAcquiredAction() = titleAcquiredActionLV.value
}
