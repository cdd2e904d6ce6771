/*
 * Loads a watchlist one page at a time and publishes each outcome three ways: as the raw list
 * resource, as a WatchlistState, and as that state paired with sourceInfo. loadPage resets paging
 * to page 0 and starts a request. loadNextPage continues only after a first page has loaded, while
 * no request is running and before the last page. fetchWatchlistPage requests on the io scheduler
 * and delivers on the main thread. It passes results to postPageResult and failures to
 * postErrorState, and both choose between first-page and next-page states from currentPage.
 * Watchlist-change notifications refresh both caches and can restart paging.
 */
package net.brisator.toolidependency.vod.watchlist.sync

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.common.EventBus
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.core.retry.retrySingleOnNetworkError
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.DynamicContentScreenRow
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed as NotificationEvent
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.request.VodWatchlistParams
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.watchlist.factory.WatchListUseCase
import javax.inject.Inject

class WatchlistViewModel<T : Title> @Inject constructor(
    private val watchListUseCase: WatchListUseCase
) : DisposableViewModel() {

    /**
     * Index of the next page to request; 0 means no page has succeeded since the last loadPage,
     * which is what isFirstPage tests.
     */
    private var currentPage = 0
    private var isLoading = false
    /**
     * Set after each successful response; it becomes true once a page returns fewer items than the
     * limit requested.
     */
    private var isLastPage = false
    /**
     * The limit and genre are remembered from loadPage so that loadNextPage and the error retries
     * request with the same values.
     */
    private var pageLimit = 20
    private var pageGenre: String? = null
    private var pageRequest: Disposable? = null

    /**
     * This genre is read only when a notification reloads the list; direct loadPage calls pass
     * their own genre.
     */
    var genreId: String? = null
    private var sourceInfo: DynamicContentScreenRow? = null
    var vodType: ContentType = ContentType.MOVIE

    val listResource: ObservableResource<List<T>> by lazy { ObservableResource<List<T>>() }
    val stateResource: MutableLiveData<WatchlistState> by lazy { MutableLiveData<WatchlistState>() }
    val pagedStateResource: MutableLiveData<Pair<WatchlistState, DynamicContentScreenRow?>> by lazy { MutableLiveData<Pair<WatchlistState, DynamicContentScreenRow?>>() }
    /**
     * When false, notifications still sync the caches but do not reload the list.
     */
    var shouldKeepListUpdated: Boolean = true

    init {
        observeNotifications()
    }

    val isFirstPage: Boolean
        get() = currentPage == 0

    fun loadPage(limit: Int = 20, genre: String? = null) {
        // Disposing the running request first keeps a late response to an older query from posting
        // results or advancing currentPage after the reset.
        pageRequest?.dispose()
        currentPage = 0
        pageLimit = limit
        pageGenre = genre
        fetchWatchlistPage(limit, genre)
    }

    fun loadNextPage() {
        // A currentPage of 0 means no page has succeeded yet, so there is nothing to continue
        // from.
        if (currentPage == 0 || isLastPage || isLoading) return
        fetchWatchlistPage(pageLimit, pageGenre)
    }

    private fun observeNotifications() {
        EventBus.observe(NotificationEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it is NotificationEvent.VODsMyListMoviesUpdated || it is NotificationEvent.VODsMyListSeriesUpdated }
            .doOnNext {
                syncWatchlistCache(ContentType.MOVIE)
                syncWatchlistCache(ContentType.SERIES)
                if (shouldKeepListUpdated) {
                    // The reload restarts at page 0 with limit 30, and that limit then also
                    // applies to later loadNextPage calls.
                    loadPage(limit = 30, genre = genreId)
                }
            }
            .subscribe()
            .addTo(disposables)
    }

    // Syncs the watchlist cache in the background
    private fun syncWatchlistCache(contentType: ContentType) {
        // Both callbacks are empty, so the result or failure of the sync is ignored; the
        // disposable is kept only so it is cleaned up with the ViewModel.
        watchListUseCase.syncWatchListCache(contentType)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
            .addTo(disposables)
    }

    private fun fetchWatchlistPage(limit: Int, genre: String?) {
        // Blocks loadNextPage until this request succeeds or fails.
        isLoading = true

        // doOnSubscribe and doFinally set and clear the loading flag around the request; doFinally
        // also runs when a new loadPage disposes the request.
        val watchListSingle = watchListUseCase.getWatchListPage<T>(
            VodWatchlistParams(
                page = currentPage,
                limit = limit,
                type = vodType.name,
                genre = genre
            )
        )
            .subscribeOn(Schedulers.io())
            .retrySingleOnNetworkError()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { postLoadingState() }
            .doFinally { listResource.loading.postValue(false) }
            .doOnError {
                listResource.error.postValue(it.toAppException())
                postErrorState(it.toAppException())
            }

        // A page shorter than the limit is taken as the last one. With limit 20, a response of 14
        // items sets isLastPage, while exactly 20 items allows another request.
        pageRequest = watchListSingle
            .subscribe({ response ->
                isLastPage = response.result.size < limit
                postPageResult(response)
                isLoading = false
            }, { throwable ->
                listResource.error.value = throwable.toAppException()
                postErrorState(throwable.toAppException())
                isLoading = false
            })
            .addTo(disposables)
    }

    private fun postLoadingState() {
        listResource.loading.value = true
        // This runs before currentPage advances, so a request for page 0 reports InitialLoading
        // and later pages report LoadingMore.
        if (isFirstPage) stateResource.postValue(WatchlistState.InitialLoading)
        else stateResource.postValue(WatchlistState.LoadingMore)
    }

    private fun postErrorState(error: TooliException) {
        // Both error retries re-fetch currentPage with the limit and genre of loadPage; because
        // currentPage did not advance, the same page is requested again.
        stateResource.value = if (isFirstPage) WatchlistState.FirstPageError(error) {
            fetchWatchlistPage(
                pageLimit,
                pageGenre
            )
        }
        else WatchlistState.NextPageError(error) { fetchWatchlistPage(pageLimit, pageGenre) }

        // The retry lambdas read pageLimit and pageGenre when they are invoked, not when the error
        // is posted.
        pagedStateResource.value = if (isFirstPage)
            Pair(WatchlistState.FirstPageError(error) { fetchWatchlistPage(pageLimit, pageGenre) }, sourceInfo)
        else
            Pair(
                WatchlistState.NextPageError(error) { fetchWatchlistPage(pageLimit, pageGenre) },
                sourceInfo
            )
    }

    private fun postPageResult(response: PagedResponse<T>?) {
        // A null response posts nothing and leaves currentPage unchanged, so the same page is
        // requested next time.
        if (null == response) return

        // listResource receives the page exactly as returned, while the states below drop items
        // whose id repeats within this page. Duplicates across pages are kept.
        listResource.value = response.result
        stateResource.postValue(
            if (isFirstPage) {
                if (response.result.isEmpty()) WatchlistState.EmptyFirstPage
                else WatchlistState.PageLoaded(response.result.distinctBy { it.id }, response.total)
            } else {
                if (response.result.isEmpty()) WatchlistState.EmptyNextPage
                else WatchlistState.NextPageLoaded(response.result.distinctBy { it.id })
            }
        )
        pagedStateResource.postValue(
            if (isFirstPage) {
                if (response.result.isEmpty()) Pair(WatchlistState.EmptyFirstPage, sourceInfo)
                else Pair(
                    WatchlistState.PageLoaded(
                        response.result.distinctBy { it.id },
                        response.total
                    ), sourceInfo
                )
            } else {
                if (response.result.isEmpty()) Pair(WatchlistState.EmptyNextPage, sourceInfo)
                else Pair(
                    WatchlistState.NextPageLoaded(response.result.distinctBy { it.id }),
                    sourceInfo
                )
            }
        )
        // currentPage is incremented only after both states are posted, so the isFirstPage checks
        // above still refer to the page just received.
        currentPage++
    }
}
