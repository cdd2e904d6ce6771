/*
 * Runs paged series searches and publishes each page through seriesResource, whose loading and
 * error parts follow the current request. search resets page to 0, drops any running request and
 * fetches 30 results. Each success replaces the list and increments page, and loadMore fetches the
 * next page only after one success while nothing is loading. Filter changes edit seriesFilter's
 * genre and release interval and rerun search with the stored query.
 */
package net.brisator.toolidependency.search.presentation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.search.data.model.SearchItem
import net.brisator.toolidependency.search.data.model.SearchResponse
import net.brisator.toolidependency.search.model.SearchParams
import net.brisator.toolidependency.search.model.SearchType
import net.brisator.toolidependency.search.model.SeriesSearchFilter
import net.brisator.toolidependency.search.repository.SearchUseCase
import net.brisator.toolidependency.search.ui.SearchItem as FilterItem
import net.brisator.toolidependency.search.ui.SearchFilterType as FilterType
import net.brisator.toolidependency.vod.model.Series
import javax.inject.Inject

class SearchSeriesViewModel<T> @Inject constructor(private val searchUseCase: SearchUseCase<T>)
  : DisposableViewModel() {

  private var totalResults: Int = 0
  private var loadingMore = false
  private val seriesResource = ObservableResource<List<Series>>()
  private val seriesFilter = SeriesSearchFilter().apply { type = SearchType.SERIES }
  private var query: String = ""
  private var seriesDisposable: Disposable? = null
  /**
   * page is public, so writing it from outside changes which page the next loadMore requests and
   * whether loadMore runs at all, since it needs page >= 1.
   */
  var page: Int = -1
  private var emptyQueryAllowed = false
  var pageSize: Int = 30

  val connectivitySubject get() = seriesResource
  val isLoadingMore get() = loadingMore
  /**
   * With a total of 30, index 29 gives false and index 30 gives true, so a list of exactly one
   * full page stops paging.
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
    // Disposing the previous request keeps its response from arriving after the reset and
    // advancing page for the wrong query.
    seriesDisposable?.dispose()
    fetchSeries(30)
  }

  fun loadMore() {
    // The disposable must be missing or disposed, so a request still in flight blocks paging even
    // before the posted loading flag is visible.
    if (page >= 1 && seriesResource.loading.value != true && seriesDisposable?.isDisposed != false) {
      loadingMore = true
      fetchSeries()
    }
  }

  private fun fetchSeries(count: Int? = 30) {
    // A null count keeps the old pageSize, though SearchParams still receives the null.
    if (count != null) pageSize = count
    val disposable = searchUseCase.build(SearchParams(page, count, query, series = seriesFilter))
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
    seriesDisposable = disposable
    addDisposable(disposable)
  }

  private fun showLoading(disposable: Disposable) {
    seriesResource.loading.postValue(true)
  }

  private fun hideLoading() {
    seriesResource.loading.postValue(false)
  }

  private fun showError(e: Throwable) {
    seriesResource.error.postValue(e.asTooliException())
  }

  private fun handleResults(response: SearchResponse<T>) {
    totalResults = response.total
    seriesResource.value = response.result.map {
      @Suppress("UNCHECKED_CAST")
      (it as SearchItem<Series>).valueString
    }
    // Incremented only on success, so a failed request leaves page where it was and a later
    // loadMore asks for the same page again.
    page++
  }

  private fun handleLoadMoreError(e: Throwable) {
    seriesResource.error.value = e.asTooliException()
  }

  /**
   * A null item is ignored and starts no search.
   */
  fun onFilterChanged(item: FilterItem?) {
    item?.let {
      when {
        it.filterType is FilterType.GenreFilter -> {
          with(seriesFilter) {
            genre = it.name
            search(query)
          }
        }
        it.filterType is FilterType.ReleaseYearFilter -> {
          with(seriesFilter) {
            // A ReleaseYearFilter whose releaseYearUIModel is null clears releaseYear instead of
            // keeping the old interval.
            releaseYear = (it.filterType as FilterType.ReleaseYearFilter).releaseYearUIModel?.releaseDateInterval
            search(query)
          }
        }
        it.filterType is FilterType.EmptyFilter -> {
          with(seriesFilter) {
            releaseYear = null
            search(query)
          }
        }
        it.filterType is FilterType.AllFilter -> {
          with(seriesFilter) {
            genre = null
            search(query)
          }
        }
        else -> {
          with(seriesFilter) {
            genre = null
            releaseYear = null
            search(query)
          }
        }
      }
    }
  }
}
