/*
 * Pages through the titles of one collection, 30 per request, and publishes each page, a loading
 * flag and any error through a single ObservableResource. loadCollectionTitles fetches on an IO
 * thread and delivers on the main thread, setting loading around the request. postResponse records
 * the total reported by the server. loadMoreCollectionTitles compares that total with the caller's
 * item count to decide whether to ask for the next page. page and total are shared across these
 * calls, and only loadMoreCollectionTitles advances page.
 */
package net.brisator.toolidependency.vod.mainvod.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.MovieListResult
import net.brisator.toolidependency.vod.mainvod.factory.VodFetchUseCase
import javax.inject.Inject

class CollectionTitlesViewModel @Inject constructor(private val vodCollectionsUseCase: VodFetchUseCase) : DisposableViewModel() {

    val collectionTitlesObservableResource: ObservableResource<MovieListResult> by lazy {
        ObservableResource<MovieListResult>()
    }

    private var page = 0
    /**
     * -1 means no count is known yet, and loadMoreCollectionTitles then keeps loading;
     * postResponse also stores -1 when the response has a null total.
     */
    private var total = -1

    fun setTotal(total: Int) {
        this.total = total
    }

    fun loadCollectionTitles(id: String, page: Int, type: String) {
        // doOnError sits above the retry operator, so an error is posted for each failed attempt,
        // even one that a later retry recovers from; postLoadFailure handles only the error that
        // ends the stream.
        vodCollectionsUseCase.getMoviesCollectionTitles(id, type, page, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(::markLoading)
                .doFinally(::clearLoading)
                .doOnError(::postError)
                .retryWhenConnectedToInternet()
                .subscribe(::postResponse, ::postLoadFailure)
                .addTo(disposables)
    }

    private fun markLoading(disposable: Disposable) {
        collectionTitlesObservableResource.loading.value = true
    }

    private fun clearLoading() {
        collectionTitlesObservableResource.loading.value = false
    }

    private fun postError(throwable: Throwable) {
        collectionTitlesObservableResource.error.value = throwable.asTooliException()
    }

    private fun postResponse(collectionTitles: MovieListResult) {
        collectionTitlesObservableResource.value = collectionTitles
        setTotal(collectionTitles.total ?: -1)
    }

    private fun postLoadFailure(error: Throwable) {
        collectionTitlesObservableResource.error.value = error.asTooliException()
    }

    // Returns false once every title is loaded; a request already in flight is not repeated.
    fun loadMoreCollectionTitles(id: String, type: String, totalItemCount: Int): Boolean {
        // Example: with total 95, a list of 60 items requests the next page, while 95 items
        // returns false without a request.
        if (total == -1 || totalItemCount < total) {
            if (collectionTitlesObservableResource.loading.value == true) {
                return true
            }
            // Pre-increment, so the first call asks for page 1, then page 2, and so on; the
            // counter is not rolled back when a request fails.
            loadCollectionTitles(id, ++page, type)
            return true
        }
        return false
    }

    companion object {
        /**
         * Page size sent with every titles request.
         */
        private const val LIMIT = 30
    }
}
