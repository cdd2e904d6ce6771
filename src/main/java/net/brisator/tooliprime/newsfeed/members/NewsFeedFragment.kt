/*
 * Shows a paged news feed in a SimpleRecyclerView, loading pages through NewsFeedViewModel and
 * reporting failures in an ErrorHandlingView. onActivityCreated asks for the first page, and
 * observeViewModel routes each result state to the UI. Successful responses become NewsFeedCell
 * rows appended to the list. The scroll listener asks for further pages while fewer items than the
 * server's totalCount are shown. Pull-to-refresh, retry buttons and a restored connection reset
 * the shared currentPage and totalPages, then reload from page zero.
 */
package net.brisator.tooliprime.newsfeed.members

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaychang.srv.SimpleRecyclerView
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import com.sacaps.toolitv.R.id.newsErrorHandlingView
import com.sacaps.toolitv.R.id.newsRecyclerView
import com.sacaps.toolitv.R.id.newsSwipeRefreshLayout
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.newsfeed.presentation.model.NewsFeedItem
import net.brisator.tooliprime.newsfeed.presentation.view.cell.NewsFeedCell
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.EndlessScrollListener
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.newsfeed.data.source.remote.model.NewsFeedResponse
import net.brisator.toolidependency.newsfeed.viewmodel.NewsFeedViewModel

class NewsFeedFragment : Fragment() {

  /**
   * Zero-based index of the last page requested; the scroll listener increments it and reload sets
   * it back to zero.
   */
  private var currentPage: Int = 0
  /**
   * Holds the totalCount from the latest successful response, which the scroll listener compares
   * against the number of loaded items; zero means no count has arrived since the last reload.
   */
  private var totalPages: Int = 0

  /**
   * Holds the connectivity subscription; it is cleared in onDestroyView, and clear keeps the
   * container reusable so a recreated view can subscribe again.
   */
  private val viewDisposables = CompositeDisposable()

  companion object {
  }

  @Inject
  lateinit var newsFeedModelFactory: ViewModelFactory<NewsFeedViewModel>

  @Inject
  lateinit var linearLayoutManager: LinearLayoutManager

  /**
   * Lazy so the factory is read only after injection in onCreate has set it.
   */
  private val viewModel: NewsFeedViewModel by lazy {
    ViewModelProvider(this, newsFeedModelFactory).get(NewsFeedViewModel::class.java)
  }

  private val scrollListener = object : EndlessScrollListener() {
    override fun onLoadMore(page: Int, totalItemsCount: Int) {
      // Requests the next page only while fewer items than the total reported by the server are loaded
      if (totalItemsCount < totalPages) {
        // Example with totalCount 25 and pages of 10: at 10 items page 1 is requested, at 20 page
        // 2, and at 25 the footer is hidden and loading stops.
        requireView().findViewById<SwipeRefreshLayout>(newsSwipeRefreshLayout).isRefreshing = false
        requireView().findViewById<SimpleRecyclerView>(newsRecyclerView).showLoadMoreView()
        currentPage += 1
        loadPage(currentPage)
      } else {
        requireView().findViewById<SimpleRecyclerView>(newsRecyclerView).hideLoadMoreView()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so the factory and layout manager are set before any
    // lifecycle work that might touch them.
    AndroidSupportInjection.inject(this)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(
        R.layout.fragment_newsfeed, container, false
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupRecyclerView()
    observeViewModel()
    observeNetworkConnectivity()
  }

  override fun onDestroyView() {
    // The injected layout manager outlives the view, and a LayoutManager can be attached to only
    // one RecyclerView at a time, so it is detached before the next view reuses it.
    view?.findViewById<SimpleRecyclerView>(newsRecyclerView)?.layoutManager = null
    viewDisposables.clear()
    super.onDestroyView()
  }

  private fun loadPage(nextPage: Int) {
    // Every request asks for a page of 10 items.
    viewModel.loadNewsFeed(nextPage, 10)
  }

  private fun setupRecyclerView() {

    requireView().findViewById<SimpleRecyclerView>(newsRecyclerView).run {
      layoutManager = linearLayoutManager
      setHasFixedSize(true)
      addOnScrollListener(scrollListener)
      // No views of type 0 are kept for recycling
      recycledViewPool.setMaxRecycledViews(0, 0)
      setLoadMoreView(R.layout.load_more_network_item)
    }

    with(requireView().findViewById<SwipeRefreshLayout>(newsSwipeRefreshLayout)) {

      // Resources.getColor with a theme exists only from API 23, so older devices read the color
      // through ContextCompat.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setColorSchemeColors(
            this@NewsFeedFragment.resources.getColor(
                R.color.scarlet, null
            )
        )
      } else {
        setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.scarlet))
      }
      setOnRefreshListener {
        reload()
      }
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Shows the spinner right away, since the loading callback may not fire before the first
    // request goes out.
    requireView().findViewById<SwipeRefreshLayout>(newsSwipeRefreshLayout).isRefreshing = true
    loadPage(currentPage)
  }

  private fun observeViewModel() {
    // No-internet, HTTP and server errors show the server-down layout with retry, timeouts show
    // the retry layout, and any other error shows the default error without a retry action.
    viewModel.newsFeedObservableResource.observe(
        this, onSuccess = {
      it.totalCount?.run {
        totalPages = this
      }
      bindNewsFeed(it)
      requireView().findViewById<SimpleRecyclerView>(newsRecyclerView).hideLoadMoreView()
    },
        onLoading = {
          requireView().findViewById<SwipeRefreshLayout>(newsSwipeRefreshLayout).isRefreshing = it
        },
        onNoInternet = {
          requireView().findViewById<ErrorHandlingView>(newsErrorHandlingView)
              .showServerDownLayout(createRetryListener())
        },
        onError = {
          requireView().findViewById<ErrorHandlingView>(newsErrorHandlingView).showDefaultError()
        },
        onHttpError = {
          requireView().findViewById<ErrorHandlingView>(newsErrorHandlingView)
              .showServerDownLayout(createRetryListener())
        },
        onTimeout = {
          requireView().findViewById<ErrorHandlingView>(newsErrorHandlingView)
              .showRetryLayout(createRetryListener())
        },
        onServerError = {
          requireView().findViewById<ErrorHandlingView>(newsErrorHandlingView)
              .showServerDownLayout(createRetryListener())
        }
    )
  }

  private fun reload() {
    requireView().findViewById<SwipeRefreshLayout>(newsSwipeRefreshLayout).isRefreshing = true
    currentPage = 0
    totalPages = 0
    // Resetting the listener restarts its own page counting, so scrolling after a reload triggers
    // loading again from the top.
    scrollListener.reset()
    requireView().findViewById<SimpleRecyclerView>(newsRecyclerView).removeAllCells(true)
    requireView().findViewById<SimpleRecyclerView>(newsRecyclerView).removeAllViews()
    requireView().findViewById<SimpleRecyclerView>(newsRecyclerView).removeAllViewsInLayout()
    requireView().findViewById<SimpleRecyclerView>(newsRecyclerView).removeCells(0)
    loadPage(currentPage)
  }

  private fun bindNewsFeed(it: NewsFeedResponse) {
    val data = it.result

    // totalPages is already set from this same response, so "no data" appears only when the first
    // response lacks a nonzero count; an empty later page just appends nothing.
    if (data != null && data.isNotEmpty()) {
      data.forEach { feed ->
        val feedNew = NewsFeedItem()
        feedNew.title = feed.title
        feedNew.imageUrl = feed.imageUrl
        val media = feed.media
        feedNew.thumbnailUrl = media?.thumbnail
        feedNew.type = media?.mediaType

        val action = feed.action
        feedNew.actionType = action?.type
        feedNew.actionUrl = action?.url
        feedNew.moreText = action?.label
        feedNew.description = feed.caption
        // A null duration leaves the timestamp null instead of failing the conversion.
        feedNew.timestamp = feed.duration?.toLong()
        feedNew.message = action?.message
        feedNew.extraInfo = getString(
            R.string.home_screen_news_feeds_title_news
        )

        requireView().findViewById<SimpleRecyclerView>(newsRecyclerView).addCell(NewsFeedCell(feedNew))
      }
    } else {
      // Only the very first empty result shows the no-data view; later empty pages keep the
      // existing list.
      if (totalPages == 0) requireView().findViewById<ErrorHandlingView>(newsErrorHandlingView)
          .showNoData()
    }
  }

  private fun createRetryListener(): View.OnClickListener {
    return View.OnClickListener {
      // The error view is hidden first so the list and spinner are visible while reloading.
      requireView().findViewById<ErrorHandlingView>(newsErrorHandlingView).hideView()
      reload()
    }
  }

  private fun observeNetworkConnectivity() {
    // Results are delivered on the main thread because both handlers change views.
    InternetConnectivityListener.networkChangedRX
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe { isConnected ->
          if (isConnected) onInternetConnected2()
          else showNoInternet()
        }
        .addTo(viewDisposables)
  }

  private fun showNoInternet() {
    requireView().findViewById<ErrorHandlingView>(newsErrorHandlingView).showDefaultError()
  }

  private fun onInternetConnected2() {
    requireView().findViewById<ErrorHandlingView>(newsErrorHandlingView).hideView()
    // Reloads only when no count has been received, so reconnecting after content has loaded keeps
    // the current list and scroll position.
    if (totalPages == 0) reload()
  }
}
