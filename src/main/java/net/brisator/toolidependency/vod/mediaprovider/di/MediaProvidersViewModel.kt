/*
 * Pages a media provider's movies or series into observable resources. loadTitles refuses to page
 * past the known total, skips while either list is loading, advances the page and calls loadMovies
 * or loadSeries. Those run the use case on an io thread and publish items, loading state, errors,
 * the total and a see-all flag. Both lists share one page counter and one total.
 */
package net.brisator.toolidependency.vod.mediaprovider.di

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.vod.mediaprovider.params.MediaProviderTitlesParams
import net.brisator.toolidependency.vod.mediaprovider.session.GetMediaProviderMovies
import net.brisator.toolidependency.vod.mediaprovider.session.GetMediaProviderSeries
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.VodType
import javax.inject.Inject

open class MediaProvidersViewModel @Inject constructor(private val getMediaProviderMovies: GetMediaProviderMovies,
                                   private val getMediaProviderSeries: GetMediaProviderSeries) : DisposableViewModel() {

    /**
     * Incremented by loadTitles before each request, so the first request asks for page 1.
     */
    private var page = 0
    private val limit = 30
    /**
     * -1 means unknown, and no end-of-list check applies until a response or setTotal replaces it.
     */
    private var total = -1

    private val moviesLiveData by lazy {
        ObservableResource<List<Movie>>()
    }

    private val seriesLiveData by lazy {
        ObservableResource<List<Series>>()
    }

    /**
     * True when the reported total fits in one page: total 25 with limit 30 gives true, and total
     * 45 gives false.
     */
    val hideSeeAllMoviesLiveData by lazy { MutableLiveData<Boolean>() }
    val hideSeeAllSeriesLiveData by lazy { MutableLiveData<Boolean>() }

    fun getConnectivitySubject(): ObservableResource<List<Movie>> {
        return moviesLiveData
    }

    fun getConnectedSubject(): ObservableResource<List<Series>> {
        return seriesLiveData
    }

    /**
     * The movie and series lists in property form, as the provider screens read them.
     */
    val connectivitySubject: ObservableResource<List<Movie>>
        /**
         * JvmName keeps this getter from clashing on the JVM with getConnectivitySubject(), which
         * has the same signature.
         */
        @JvmName("connectivitySubjectValue") get() = moviesLiveData

    val connectedSubject: ObservableResource<List<Series>>
        @JvmName("connectedSubjectValue") get() = seriesLiveData

    fun setTotal(total: Int) {
        this.total = total
    }

    fun loadMovies(id: String) {
        // Requests the current page without changing page. The hooks post loading and errors, and
        // observeOn delivers results to the main thread, where the subscriber assigns values
        // directly.
        val request =
                getMediaProviderMovies
                        .execute(MediaProviderTitlesParams(
                                VodType.MOVIE.name, page, limit, id))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe { moviesLiveData.loading.postValue(true) }
                        .doFinally { moviesLiveData.loading.postValue(false) }
                        .doOnError { moviesLiveData.error.postValue(it.asTooliException()) }

        val disposable = request
                .retryWhenConnectedToInternet()
                .subscribe({
                    // A null total leaves total and the see-all flag as they were, while the items
                    // are still published.
                    it.total?.let { total ->
                        hideSeeAllMoviesLiveData.value = total <= limit
                        this.total = total
                    }
                    moviesLiveData.value = it.result
                }) {
                    moviesLiveData.error.value = it.asTooliException()
                }
        addDisposable(disposable)
    }

    /**
     * Same rule as the first check in loadTitles: with total 60, index 59 gives false and index 60
     * gives true.
     */
    fun hasReachedTotal(index: Int): Boolean {
        return total != -1 && index >= total
    }

    /**
     * Returns false only once the total is known and index has reached it. A load that started,
     * one skipped because another is running, and an unhandled type all return true.
     */
    fun loadTitles(id: String, type: VodType, index: Int): Boolean {
        if (total != -1 && index >= total) return false
        // Checking both lists keeps this method from starting a request, or advancing page, while
        // either list is loading.
        if (getConnectivitySubject().loading.value != true &&
                getConnectedSubject().loading.value != true) {
            page++
            when (type) {
                VodType.MOVIE -> {
                    // Set before the request is built, so a repeated call sees loading at once and
                    // does not advance page again.
                    moviesLiveData.loading.value = true
                    loadMovies(id)
                }
                VodType.SERIES -> {
                    seriesLiveData.loading.value = true
                    loadSeries(id)
                }
                else -> {
                }
            }
        }
        return true
    }

    fun loadSeries(id: String) {
        val request =
                getMediaProviderSeries
                        .execute(MediaProviderTitlesParams(
                                VodType.SERIES.name, page, limit, id))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe { seriesLiveData.loading.postValue(true) }
                        .doFinally { seriesLiveData.loading.postValue(false) }
                        .doOnError { seriesLiveData.error.postValue(it.asTooliException()) }

        val disposable = request.retryWhenConnectedToInternet()
                .subscribe({
                    it.total?.let { total ->
                        hideSeeAllSeriesLiveData.value = total <= limit
                        this.total = total
                    }
                    seriesLiveData.value = it.result
                }) {
                    seriesLiveData.error.value = it.asTooliException()
                }
        addDisposable(disposable)
    }
}
