/*
 * Runs paged channel searches and publishes each page through channelsResource, whose loading and
 * error parts follow the current request. search resets page to 0, drops any running request and
 * fetches 30 results. Each success replaces the list and advances page, and loadMore fetches the
 * next page only after one success while nothing is loading. Filter changes edit the shared
 * channelFilter and rerun search with the stored query, so filter, query and page together form
 * the next SearchParams.
 */
package net.brisator.toolidependency.search.presentation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.search.data.model.ChannelItem as ChannelSearchResultItem
import net.brisator.toolidependency.search.data.model.SearchItem
import net.brisator.toolidependency.search.data.model.SearchResponse
import net.brisator.toolidependency.search.model.ChannelSearchFilter
import net.brisator.toolidependency.search.model.SearchParams
import net.brisator.toolidependency.search.model.SearchType
import net.brisator.toolidependency.search.repository.SearchUseCase
import net.brisator.toolidependency.search.ui.SearchItem as FilterItem
import net.brisator.toolidependency.search.ui.SearchFilterType as FilterType
import javax.inject.Inject

class SearchChannelsViewModel<T> @Inject constructor(private val searchUseCase: SearchUseCase<T>)
  : DisposableViewModel() {

  val channelsResource = ObservableResource<List<ChannelSearchResultItem>>()
  private val channelFilter = ChannelSearchFilter().apply { type = SearchType.CHANNEL }
  /**
   * Stays -1 until the first search; loadMore needs page to be at least 1, so it cannot fetch
   * before search has returned a page.
   */
  private var page = -1
  private var query = ""
  private var totalResults: Int = 0
  private var loadingMore = false
  private var emptyQueryAllowed = false
  private var channelsDisposable: Disposable? = null
  var pageSize: Int = 30

  val connectivitySubject get() = channelsResource
  val isLoadingMore get() = loadingMore
  /**
   * True once index reaches the total the server reported: with a total of 45, index 44 gives
   * false and index 45 gives true.
   */
  fun isExhaustedAt(index: Int) = totalResults <= index
  fun canLoadWithoutQuery() = query.isEmpty() && emptyQueryAllowed

  fun setEmptyQueryAllowed(allowed: Boolean) {
    emptyQueryAllowed = allowed
  }

  val isEmptyQueryAllowed get() = emptyQueryAllowed

  fun search(query: String) {
    page = 0
    loadingMore = false
    this.query = query
    // Disposing the older request keeps a late response to the previous query from overwriting the
    // list or advancing page past the reset.
    channelsDisposable?.dispose()
    fetchChannels(30)
  }

  fun loadMore() {
    // isDisposed != false holds when there is no disposable or it is disposed, so a running
    // request blocks paging even before the posted loading flag has reached loading.value.
    if (page >= 1 && channelsResource.loading.value != true && channelsDisposable?.isDisposed != false) {
      loadingMore = true
      fetchChannels()
    }
  }

  private fun fetchChannels(count: Int? = 30) {
    // A null count leaves pageSize unchanged, but the null is still passed on in SearchParams.
    if (count != null) pageSize = count
    val disposable = searchUseCase.build(SearchParams(page, count, query, channel = channelFilter))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe(this::showLoading)
      .doFinally(this::hideLoading)
      .doOnError { showError(it) }
      .retryWhenConnectedToInternet()
      .subscribe(
        { handleResults(it) },
    { handleLoadMoreError(it) }
      )
    channelsDisposable = disposable
    addDisposable(disposable)
  }

  private fun showLoading(disposable: Disposable) {
    channelsResource.loading.postValue(true)
  }

  private fun hideLoading() {
    channelsResource.loading.postValue(false)
  }

  private fun showError(e: Throwable) {
    channelsResource.error.postValue(e.asTooliException())
  }

  private fun handleResults(response: SearchResponse<T>) {
    totalResults = response.total
    // The list is replaced with this page's items only; earlier pages are not kept here.
    channelsResource.value = response.result.map {
      @Suppress("UNCHECKED_CAST")
      (it as SearchItem<ChannelSearchResultItem>).valueString
    }
    page++
  }

  private fun handleLoadMoreError(e: Throwable) {
    channelsResource.error.value = e.asTooliException()
  }

  fun selectItem(item: FilterItem?) = onFilterChanged(item)

  /**
   * A null item, or any filter type other than the two below, changes nothing and starts no
   * search.
   */
  fun onFilterChanged(item: FilterItem?) {
    item?.let {
      when {
        it.filterType is FilterType.ChannelCategoryFilter -> {
          channelFilter.genre = it.name
          search(query)
        }
        it.filterType is FilterType.AllFilter -> {
          channelFilter.genre = null
          search(query)
        }
      }
    }
  }
}
