/*
 * Loads a "continue watching" list of titles and single unlocked-video records, and exposes them
 * through observable resources. setContinueWatchParams stores the content type, genre and filter,
 * then starts a fetch that runs off the main thread. The fetch maps each response into player UI
 * models and publishes the list both alone and paired with the current filter. Only the latest
 * list subscription is kept, and its handle is replaced on every new call. Unlocked-video lookups
 * run on their own and publish to their own resource.
 */
package net.brisator.toolidependency.vod.mainvod.viewmodel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.DynamicContentScreenRow
import net.brisator.toolidependency.tooliplayer.data.model.PlayerMovieUiModel
import net.brisator.toolidependency.tooliplayer.data.model.mapper.toMovie as mapToPlayerUiModel
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo
import net.brisator.toolidependency.unlockedvideo.model.UnlockedVideoPram
import net.brisator.toolidependency.unlockedvideo.domain.UnlockedVideoInteractor
import net.brisator.toolidependency.vod.mainvod.request.ContinueWatchVodsParams
import net.brisator.toolidependency.vod.mainvod.response.VodListResponse
import net.brisator.toolidependency.vod.mainvod.factory.VodPagedUseCase
import net.brisator.toolidependency.vod.model.ContentType
import javax.inject.Inject

class ContinueWatchViewModel @Inject constructor(private val moviesContinueWatchVodUseCase: VodPagedUseCase,
                             private val unlockedTitleUseCase: UnlockedVideoInteractor): DisposableViewModel() {

    val continueWatchListLiveData by lazy { ObservableResource<List<PlayerMovieUiModel>>() }
    val unlockedVideoLiveData by lazy { ObservableResource<UnlockedVideo>() }
    val continueWatchPairListLiveData by lazy {
        ObservableResource<Pair<List<PlayerMovieUiModel>,DynamicContentScreenRow?>>()
    }

    /**
     * Set only by setContinueWatchParams, which runs before the fetch that reads it, so the fetch
     * never sees it uninitialized.
     */
    private lateinit var type : ContentType
    private var genreId:String? = null
    /**
     * Readable from outside but changed only through setContinueWatchParams, and read again when
     * each list arrives.
     */
    var filter :DynamicContentScreenRow? = null
        private set

    /**
     * Handle of the current list request, used to remove it from the disposables before a new
     * request is added.
     */
    private var continueWatchSubscription: Disposable? = null


    // load the unlocked video of the given title and post its result
    fun loadUnlockedVideo(id:String, vodType: ContentType){
        // Work is subscribed on the io scheduler and results are observed on the main thread; any
        // failure is converted with asTooliException and posted to the error channel.
        unlockedTitleUseCase.getUnlockedVideo(UnlockedVideoPram(id,vodType))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                postUnlockedVideo(response)
            }, {
                unlockedVideoLiveData.error.postValue(it.asTooliException())
            })
            .addTo(compositeDisposable)
    }


    private fun postUnlockedVideo(response: DefaultResponse<UnlockedVideo>) {
        // Only the response's result field is published, and the wrapper is dropped.
        unlockedVideoLiveData.postValue(response.result)
    }

    private fun fetchContinueWatchList() {

        // Always asks for the first page with up to 40 items, so this fetch returns at most one
        // page.
        val listObservable =
            moviesContinueWatchVodUseCase
                .build(
                    ContinueWatchVodsParams(
                        page = 0,
                        pageSize = 40,
                        type = type.name,
                        genre = genreId
                    )
                )
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap {
                    mapToPlayerModels(it)
                }
                .doOnError {
                    postContinueWatchError(it)
                }

        // Removes the previous list request first, so only one list subscription is tracked at a
        // time.
        continueWatchSubscription?.let { disposables.remove(it) }
        addDisposable(
            listObservable.retryWhenConnectedToInternet().subscribe ({
                postContinueWatchList(it)
            }, {
                postContinueWatchErrorState(it)
            }).also { continueWatchSubscription = it }
        )
    }


    private fun mapToPlayerModels(response: VodListResponse): Observable<List<PlayerMovieUiModel>> {
        // A null results list becomes an empty list, so an empty response still publishes an empty
        // list rather than failing.
        return Observable.just(response.results.orEmpty().map { vod -> vod.mapToPlayerUiModel() })
    }

    /**
     * The same converted error goes to both the plain list and the paired list, so observers of
     * either one see the failure.
     */
    private fun postContinueWatchError(e: Throwable) {
        continueWatchListLiveData.error.postValue(e.asTooliException())
        continueWatchPairListLiveData.error.postValue(e.asTooliException())
    }


    private fun postContinueWatchList(list: List<PlayerMovieUiModel>) {
        continueWatchListLiveData.value = list
        // Filter is read when the list arrives. A later setContinueWatchParams call disposes the
        // earlier request, so each list is paired with the filter it was requested with.
        continueWatchPairListLiveData.value = list to filter
    }

    private fun postContinueWatchErrorState(throwable: Throwable) {
        continueWatchListLiveData.error.value = throwable.asTooliException()
        continueWatchPairListLiveData.error.value = throwable.asTooliException()
    }

    /**
     * Calling it with no arguments fetches MOVIE content with no genre and clears the filter, so
     * the paired list then carries a null second value.
     */
    fun setContinueWatchParams(type: ContentType = ContentType.MOVIE
                               ,genre:String? = null
                               ,filter:DynamicContentScreenRow? = null){
        this.type = type
        genreId = genre
        this.filter = filter
        fetchContinueWatchList()
    }
}
