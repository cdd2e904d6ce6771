/*
 * Runs paged movie searches and publishes each page through the private moviesResource, whose
 * loading and error parts follow the current request. search resets page to 0, cancels any running
 * request and fetches 30 results. A success replaces the list and moves page forward, and loadMore
 * asks for the next page only after one success and while nothing is loading. Filter changes edit
 * movieFilter's genre and release interval, then rerun search with the stored query.
 */
package net.brisator.toolidependency.search.presentation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.search.model.MovieSearchFilter
import net.brisator.toolidependency.search.model.SearchParams
import net.brisator.toolidependency.search.model.SearchType
import net.brisator.toolidependency.search.repository.SearchUseCase
import net.brisator.toolidependency.search.data.model.SearchItem
import net.brisator.toolidependency.search.data.model.SearchResponse
import net.brisator.toolidependency.search.ui.SearchItem as FilterItem
import net.brisator.toolidependency.search.ui.SearchFilterType as FilterType
import net.brisator.toolidependency.vod.model.Movie
import javax.inject.Inject

class SearchMoviesViewModel<T> @Inject constructor(private val searchUseCase: SearchUseCase<T>)
  : DisposableViewModel() {

  private val moviesResource = ObservableResource<List<Movie>>()

  private var query: String = ""
  private var totalResults: Int = 0
  private var loadingMore = false
  private val movieFilter = MovieSearchFilter().apply { type = SearchType.MOVIE }
  /**
   * Stays -1 until the first search, which keeps loadMore from running before any page has loaded.
   */
  private var page: Int = -1
  private var emptyQueryAllowed = false
  private var fetchDisposable: Disposable? = null
  var pageSize: Int = 30
    /**
     * Only fetchMovies writes this, so it always equals the count of the latest request.
     */
    private set

  val connectivitySubject get() = moviesResource
  val isLoadingMore get() = loadingMore
  /**
   * Compares against the server's total: with 60 results, index 59 is not exhausted and index 60
   * is.
   */
  fun isExhaustedAt(index: Int) = totalResults <= index
  fun canLoadWithoutQuery() = query.isEmpty() && emptyQueryAllowed

  fun setEmptyQueryAllowed(allowed: Boolean) {
    emptyQueryAllowed = allowed
  }

  val isEmptyQueryAllowed get() = emptyQueryAllowed

  fun search(query: String) {
    page = 0
    this.query = query
    loadingMore = false
    // Cancelling first keeps a slow response for the old query or filter from landing after the
    // reset and bumping page.
    fetchDisposable?.dispose()
    fetchMovies(30)
  }

  fun loadMore() {
    // Paging waits until the last request's disposable is disposed, which also covers the moment
    // before the posted loading flag is visible in loading.value.
    if (page >= 1 && fetchDisposable?.isDisposed != false && moviesResource.loading.value != true) {
      loadingMore = true
      fetchMovies()
    }
  }

  private fun fetchMovies(count: Int = 30) {
    pageSize = count
    val disposable = searchUseCase.build(SearchParams(page, pageSize, query, movie = movieFilter))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe(this::showLoading)
      .doFinally(this::hideLoading)
      .doOnError { moviesResource.error.postValue(it.asTooliException()) }
      .retryWhenConnectedToInternet()
      .subscribe(
        { handleResults(it) },
        { handleLoadMoreError(it) }
      )
    fetchDisposable = disposable
    // fetchDisposable keeps a handle so search and loadMore can check or cancel this request,
    // while compositeDisposable holds it alongside the ViewModel's other disposables.
    disposable.addTo(compositeDisposable)
  }

  private fun showLoading(disposable: Disposable) {
    moviesResource.loading.postValue(true)
  }

  private fun hideLoading() {
    moviesResource.loading.postValue(false)
  }

  private fun handleResults(response: SearchResponse<T>) {
    totalResults = response.total
    moviesResource.value = response.result.map {
      @Suppress("UNCHECKED_CAST")
      (it as SearchItem<Movie>).valueString
    }
    // page counts successful responses since the last search: after the first one page is 1, and
    // loadMore then requests page 1.
    page++
  }

  private fun handleLoadMoreError(e: Throwable) {
    moviesResource.error.value = e.asTooliException()
  }

  fun onFilterChanged(item: FilterItem?) {
    item?.let {
      when {
        // Genre comes from the item's name; releaseYear keeps whatever value it had before.
        it.filterType is FilterType.GenreFilter -> {
          with(movieFilter) {
            genre = it.name
            search(query)
          }
        }
        it.filterType is FilterType.ReleaseYearFilter -> {
          with(movieFilter) {
            // A ReleaseYearFilter without a releaseYearUIModel sets releaseYear to null, which
            // clears the interval.
            releaseYear = (it.filterType as FilterType.ReleaseYearFilter).releaseYearUIModel?.releaseDateInterval
            search(query)
          }
        }
        // EmptyFilter clears only the interval and AllFilter clears only the genre. The
        // other field keeps its value.
        it.filterType is FilterType.EmptyFilter -> {
          with(movieFilter) {
            releaseYear = null
            search(query)
          }
        }
        it.filterType is FilterType.AllFilter -> {
          with(movieFilter) {
            genre = null
            search(query)
          }
        }
        else -> {
          with(movieFilter) {
            genre = null
            releaseYear = null
            search(query)
          }
        }
      }
    }
  }
}
