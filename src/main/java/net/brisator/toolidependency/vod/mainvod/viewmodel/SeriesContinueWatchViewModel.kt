/*
 * Loads continue-watching episodes, and separately the last watched episode of one title, for
 * display. loadContinueWatchList stores the content type, genre and filter, then
 * fetchContinueWatchList builds a request from them. Each episode in the response is mapped to a
 * player UI model, and the list is published both alone and paired with the stored filter. Only
 * one list request is tracked at a time, because a new fetch first removes the previous
 * subscription from disposables. loadLastWatchedEpisode runs on its own and drives the loading
 * flag, value and error of lastWatchedEpisodeLV.
 */
package net.brisator.toolidependency.vod.mainvod.viewmodel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.DynamicContentScreenRow
import net.brisator.toolidependency.tooliplayer.data.model.PlayerEpisodeUiModel
import net.brisator.toolidependency.tooliplayer.data.model.mapper.toPlayerEpisode as mapToPlayerUiModel
import net.brisator.toolidependency.vod.episodes.domain.model.EpisodeDetailsResponse
import net.brisator.toolidependency.vod.mainvod.request.ContinueWatchVodsParams
import net.brisator.toolidependency.vod.mainvod.request.VodDetailParams as WatchingTitleInfoPram
import net.brisator.toolidependency.vod.mainvod.factory.VodEpisodesUseCase
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.EpisodeDetails
import javax.inject.Inject

class SeriesContinueWatchViewModel @Inject constructor(private val seriesContinueWatchVodUseCase: VodEpisodesUseCase) : DisposableViewModel() {
    /**
     * fetchContinueWatchList reads this, so it may only run after loadContinueWatchList has
     * assigned it; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var type: ContentType
    private var genreId: String? = null

    var filter: DynamicContentScreenRow? = null
        private set

    /**
     * The current list subscription, kept so the next fetch can take it out of disposables.
     */
    private var continueWatchSubscription: Disposable? = null

    val lastWatchedEpisodeLV: ObservableResource<DefaultResponse<EpisodeDetails>> by lazy {
        ObservableResource<DefaultResponse<EpisodeDetails>>()
    }
    val continueWatchListLiveData: ObservableResource<List<PlayerEpisodeUiModel>> by lazy {
        ObservableResource<List<PlayerEpisodeUiModel>>()
    }

    val continueWatchPairListLiveData: ObservableResource<Pair<List<PlayerEpisodeUiModel>, DynamicContentScreenRow?>> by lazy {
        ObservableResource<Pair<List<PlayerEpisodeUiModel>, DynamicContentScreenRow?>>()
    }


    fun loadContinueWatchList(
            type: ContentType = ContentType.SERIES,
            genreId: String? = null,
            filter: DynamicContentScreenRow? = null) {
        this.type = type
        this.genreId = genreId
        this.filter = filter
        fetchContinueWatchList()
    }

    private fun fetchContinueWatchList() {
        // CompositeDisposable.remove also disposes the removed item, so a response to the older
        // request is never delivered.
        continueWatchSubscription?.let { disposables.remove(it) }
        // subscribeOn still moves the request to the IO thread despite its position, and observeOn
        // moves doOnError, the mapping and both subscribe callbacks to the main thread; doOnError
        // sits above the retry, so every failed attempt posts an error.
        val subscription = seriesContinueWatchVodUseCase
                .build(ContinueWatchVodsParams(0, 40, type.name, genreId))
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(::postErrorToLiveData)
                .flatMap(::mapToPlayerUiModels)
                .retryWhenConnectedToInternet()
                .subscribe(::postContinueWatchList, ::postListError)
        subscription.addTo(disposables)
        continueWatchSubscription = subscription
    }

    private fun postErrorToLiveData(throwable: Throwable) {
        // The same error goes to both list resources, so observers of either one see it.
        continueWatchListLiveData.error.postValue(throwable.asTooliException())
        continueWatchPairListLiveData.error.postValue(throwable.asTooliException())
    }

    /**
     * Wraps the whole mapped list in Observable.just, so each response yields exactly one
     * emission; for example, a result of 3 episodes becomes one list of 3 player models.
     */
    private fun mapToPlayerUiModels(episodeDetailsResponse: EpisodeDetailsResponse): Observable<List<PlayerEpisodeUiModel>> {
        return Observable.just(episodeDetailsResponse.result.map { it.mapToPlayerUiModel() })
    }

    private fun postContinueWatchList(episodeList: List<PlayerEpisodeUiModel>) {
        continueWatchListLiveData.value = episodeList
        // filter is read when the list arrives. A later loadContinueWatchList call disposes the
        // earlier request, so each list is paired with the filter it was requested with.
        continueWatchPairListLiveData.value = Pair(episodeList, filter)
    }

    private fun postListError(error: Throwable) {
        continueWatchListLiveData.error.value = error.asTooliException()
        continueWatchPairListLiveData.error.value = error.asTooliException()
    }

    /**
     * Loading is switched on at subscription and switched off only in postLastWatchedEpisode or
     * postLastWatchedError, so it stays true while retries are pending.
     */
    fun loadLastWatchedEpisode(titleId: String) {
        seriesContinueWatchVodUseCase
                .getLastWatchedEpisode(WatchingTitleInfoPram(titleId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(::showLastWatchedLoading)
                .doOnError(::postLastWatchedLoadError)
                .retryWhenConnectedToInternet()
                .subscribe(::postLastWatchedEpisode, ::postLastWatchedError)
                .addTo(disposables)
    }

    /**
     * postValue queues the update to the main thread whichever thread subscribes, so the flag may
     * arrive after this call returns.
     */
    private fun showLastWatchedLoading(disposable: Disposable) {
        lastWatchedEpisodeLV.loading.postValue(true)
    }

    /**
     * Runs for each failed attempt before the retry operator, while loading is still true.
     */
    private fun postLastWatchedLoadError(error: Throwable) {
        lastWatchedEpisodeLV.error.postValue(error.asTooliException())
    }

    private fun postLastWatchedEpisode(result: DefaultResponse<EpisodeDetails>) {
        // Loading is cleared before the value is set, so observers of the result already see
        // loading as false.
        lastWatchedEpisodeLV.loading.value = false
        lastWatchedEpisodeLV.value = result
    }

    /**
     * Reached only when the retry operator gives up, so this is the final error, and it also ends
     * loading.
     */
    private fun postLastWatchedError(error: Throwable) {
        lastWatchedEpisodeLV.loading.value = false
        lastWatchedEpisodeLV.error.value = error.asTooliException()
    }


}
