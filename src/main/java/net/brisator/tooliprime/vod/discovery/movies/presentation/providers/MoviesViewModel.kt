package net.brisator.tooliprime.vod.discovery.movies.presentation.providers

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.SingleLiveEvent
import javax.inject.Inject

/**
 * Paging state: page starts at 1, with no load or refresh running.
 */
class MoviesViewModel @Inject constructor() : DisposableViewModel() {
    var loading = false
    var refreshing = false
    var page = 1

    /**
     * Whether the last page is loaded; the see-all list then stops asking for more.
     */
    var lastPage = false

    /**
     * The view model's subscriptions, under the name the see-all sheet gives them.
     */
    val compositeSubscription get() = compositeDisposable

    /*
     * The paging state in the form the see-all sheet calls it; the JVM names keep clear of the
     * properties' own accessors.
     */

    @JvmName("changePage")
    fun setPage(page: Int) {
        this.page = page
    }

    fun isLoading() = loading

    @JvmName("changeLoading")
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun isRefreshing() = refreshing

    @JvmName("changeRefreshing")
    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    private val booleanEvent: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }
}
