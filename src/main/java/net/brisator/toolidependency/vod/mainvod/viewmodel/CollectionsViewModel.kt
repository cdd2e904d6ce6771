/*
 * Pages through VOD collections of one type, optionally narrowed by genre, and publishes them
 * through one ObservableResource holding the latest page, a loading flag and errors.
 * loadCollections runs the request on an IO thread, observes it on the main thread and toggles
 * loading on subscribe and on finish. Each response replaces the stored total. loadMoreCollections
 * uses that total, together with the number of items the caller already shows, to request the next
 * page or to stop. page and total persist across calls, so one instance serves one list.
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
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.VodTypeResult
import net.brisator.toolidependency.vod.mainvod.factory.VodFetchUseCase
import javax.inject.Inject

class CollectionsViewModel @Inject constructor(private val vodCollectionsUseCase: VodFetchUseCase) : DisposableViewModel() {
    private var page = 0
    /**
     * Stays -1 until a response carries a total, which keeps paging open.
     */
    private var total = -1
    val collectionsObservableResource: ObservableResource<VodTypeResult> by lazy {
        ObservableResource<VodTypeResult>()
    }

    fun setTotal(total: Int) {
        this.total = total
    }

    fun loadCollections(page: Int, type: String, genre: String?) {
        // Errors are posted from doOnError above the retry, which covers every failed attempt, and
        // again by postLoadFailure if the stream finally fails.
        vodCollectionsUseCase.getMoviesCollections(type, page, LIMIT, genre)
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
        collectionsObservableResource.loading.value = true
    }

    private fun clearLoading() {
        collectionsObservableResource.loading.value = false
    }

    private fun postError(throwable: Throwable) {
        collectionsObservableResource.error.value = throwable.asTooliException()
    }

    private fun postResponse(collections: VodTypeResult) {
        collectionsObservableResource.value = collections
        // A missing total resets the count to -1, so paging continues without an upper bound.
        setTotal(collections.total ?: -1)
    }

    private fun postLoadFailure(error: Throwable) {
        collectionsObservableResource.error.value = error.asTooliException()
    }

    // Returns false once every collection is loaded; a request already in flight is not repeated.
    fun loadMoreCollections(type: String, genre: String?, totalItemCount: Int): Boolean {
        // Example: total 40 and 30 shown items gives the next page, and 40 shown items returns
        // false.
        if (total == -1 || totalItemCount < total) {
            // While loading is true the call reports more items but sends no duplicate request.
            if (collectionsObservableResource.loading.value == true)
                return true
            loadCollections(++page, type, genre)
            return true
        }
        return false
    }

    companion object {
        /**
         * Number of collections requested per page.
         */
        private const val LIMIT = 30
    }
}
