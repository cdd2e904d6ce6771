/*
 * Shows a two-column grid of movies in a dialog, starting from a first page passed in through the
 * arguments and adding pages as the user scrolls to the last row. onViewCreated reads the
 * arguments, builds the grid, then subscribes to the movie-list resource of MyVodsViewModel and to
 * connectivity changes. Scrolling, regaining the network and pressing retry all request the page
 * number kept in MoviesViewModel, and each successful page appends its movies and advances that
 * number. While a request runs, five placeholder (skeleton) rows sit at the end of the list and
 * the refreshing flag blocks more scroll requests; success and every error remove them again.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.AndroidSupportInjection
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sacaps.toolitv.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observeResource
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.vod.mainvod.response.MovieResponse
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.mainvod.viewmodel.MyVodsViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.VideoSource
import net.brisator.tooliprime.activityutils.firstPageErrorCode
import net.brisator.tooliprime.activityutils.firstPageErrorIconColor
import net.brisator.tooliprime.activityutils.getGeneralErrorTitle as firstPageErrorTitle
import net.brisator.tooliprime.activityutils.isVisible
import net.brisator.tooliprime.activityutils.noConnectionErrorCode
import net.brisator.tooliprime.activityutils.noConnectionErrorIconColor
import net.brisator.tooliprime.activityutils.getNoInternetTitle as noConnectionErrorTitle
import net.brisator.tooliprime.activityutils.serverErrorCode
import net.brisator.tooliprime.activityutils.serverErrorIconColor
import net.brisator.tooliprime.activityutils.getServerDownTitle as serverErrorTitle
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.vod.discovery.movies.presentation.providers.MoviesViewModel
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.adapter.SeeAllUnlockedMoviesAdapter
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity
import net.brisator.toolidependency.base.presentation.livedata.observeState as observeEvent

/**
 * The dialog that showCollectionsDialog opens on a list of movies, under the names it gives it.
 */
typealias CollectionsDialogFragment = SeeAllUnlockedMoviesFragment
typealias MovieCollectionsDialogFragment = SeeAllUnlockedMoviesFragment

class SeeAllUnlockedMoviesFragment : BottomSheetDialogFragment() {

  /**
   * Both factories are injected in onCreate, so the lazy view models below must not be read before
   * then.
   */
  @Inject lateinit var seeAllMoviesViewModelFactory: ViewModelFactory<MoviesViewModel>
  @Inject lateinit var myVODsViewModelFactory: ViewModelFactory<MyVodsViewModel<Movie>>


  /**
   * Scoped to this fragment; holds the page number and the loading and refreshing flags that gate
   * scroll-triggered requests.
   */
  private val seeAllMoviesViewModel: MoviesViewModel by lazy {
    ViewModelProvider(this, seeAllMoviesViewModelFactory).get(MoviesViewModel::class.java)
  }

  /**
   * The cast is needed because get() on the raw class gives back no generic type.
   */
  private val myVODsViewModel: MyVodsViewModel<Movie> by lazy {
    ViewModelProvider(this, myVODsViewModelFactory).get(MyVodsViewModel::class.java) as MyVodsViewModel<Movie>
  }

  /**
   * Null until setupRecyclerView runs; every later access goes through ?. and so does nothing
   * before then.
   */
  private var adapter: SeeAllUnlockedMoviesAdapter? = null
  private lateinit var layoutManager: GridLayoutManager
  /**
   * Replaced in readArguments, and becomes null when the stored list was null.
   */
  private var firstPage: ArrayList<VodUiModel<Movie>>? = arrayListOf()
  private val viewDisposables = CompositeDisposable()

  companion object {

    // Stores the list as a Serializable under "extra_first_page", the key readArguments reads
    // back.
    fun newInstance(firstPage: ArrayList<VodUiModel<Movie>>?): SeeAllUnlockedMoviesFragment {
      val fragment = SeeAllUnlockedMoviesFragment()

      Bundle().apply {
        putSerializable("extra_first_page", firstPage)
        fragment.arguments = this
      }

      return fragment
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // dependencies are injected before the fragment is created
    AndroidSupportInjection.inject(this)
    super.onCreate(savedInstanceState)
  }

  /**
   * Returns a plain Dialog with the slide animation style instead of the dialog the superclass
   * would build.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return Dialog(requireContext(), R.style.SlideAnimationStyle)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_see_all_unlocked_movies, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Must run before setupRecyclerView, which seeds the adapter from firstPage; the adapter must
    // exist before the observers and the connectivity stream can add rows.
    readArguments()
    setupBackButton()
    setupRecyclerView()
    observeViewModels()
    observeConnectivity()
  }

  override fun onDestroyView() {
    viewDisposables.clear()
    super.onDestroyView()
  }

  override fun onDestroy() {
    // Resets the page counter to 1 when the fragment itself is destroyed, not only its view.
    seeAllMoviesViewModel.setPage(1)
    super.onDestroy()
  }

  private fun setupBackButton() {
    view?.findViewById<ImageView>(R.id.vodSeeAllCloseButton)!!.setOnClickListener { dismiss() }
  }

  private fun readArguments() {
    arguments?.also {
      this.firstPage = it.getSerializable("extra_first_page") as ArrayList<VodUiModel<Movie>>?
    }
  }

  private fun setupRecyclerView() {
    // The adapter gets a fresh list holding the first page's rows, never the firstPage field
    // itself; a null firstPage leaves it empty.
    val firstPage: ArrayList<VodUiModel<Movie>> = arrayListOf()
    this.firstPage?.also { firstPage.addAll(it) }
    adapter = SeeAllUnlockedMoviesAdapter(firstPage)
    layoutManager = GridLayoutManager(requireActivity(), 2)
    view?.findViewById<RecyclerView>(R.id.vodSeeAllRecyclerView)!!.layoutManager = layoutManager
    view?.findViewById<RecyclerView>(R.id.vodSeeAllRecyclerView)!!.adapter = adapter
    addScrollListener()

    adapter?.subject?.observeEvent(
        this,
      Observer {
        // Skeleton rows hold an empty Movie, so taps on them open nothing; a real row opens
        // MovieInfoActivity for its movie.
        if (it != null) {
          if (!it.isSkeleton) {
            startActivity(MovieInfoActivity.createIntent(requireActivity(), VideoSource.MovieSource(
                it.vod as Movie
            )))
          }
        }
      }
    )
  }

    private fun addScrollListener() {
        view?.findViewById<RecyclerView>(R.id.vodSeeAllRecyclerView)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Counts skeleton rows too, so while placeholders show, the last position is that
                // of the last skeleton.
                val adapterChildCount = adapter?.results?.size ?: 0

                // Refreshing is true while skeletons show and loading is set once every row is in,
                // so either stops a request. Example: with 20 rows, last visible index 19 equals
                // 20 - 1 and the next page is requested; at 18 nothing happens.
                if (!seeAllMoviesViewModel.isLoading() && !seeAllMoviesViewModel.isRefreshing()) {
                    if (layoutManager.findLastVisibleItemPosition() == adapterChildCount - 1) {
                        loadNextPage()
                    }
                }
            }
        })
    }

    private fun observeViewModels() {
        // observers in order: success, loading, then one per kind of error
        myVODsViewModel.resource.observeResource(
        this,
            Observer<MovieResponse> {
            // New rows go in after the skeleton rows; hideLoadingItems then drops the skeletons
            // and closes the gap.
            appendPage(it)
            hideLoadingItems()
        },
            Observer<Boolean> {
            // A false value is ignored: placeholders are only removed by the success and error
            // observers.
            if (it) showLoadingItems()
        },
            Observer<TooliException> {
            hideLoadingItems()
            showServerErrorState()
        },
            Observer<TooliException> {
            hideLoadingItems()
            showNoConnectionState()
        },
            Observer<TooliException> {
            // This error kind only removes the placeholders and shows no error panel.
            hideLoadingItems()
        },
            Observer<TooliException> {
            hideLoadingItems()
            showServerErrorState()
        },
            Observer<TooliException> {
            hideLoadingItems()
            showNoConnectionState()
        },
            Observer<TooliException> {
            hideLoadingItems()
            showFirstPageError()
        },
            Observer<TooliException> {
            hideLoadingItems()
            showServerErrorState()
        }
    )

    }

  private fun appendPage(it: MovieResponse) {

    // Only real rows count: 20 real rows plus 5 skeletons gives 20.
    val adapterCount: Int = adapter?.results?.count { !it.isSkeleton } ?: 0

    // Called before hideLoadingItems, so skeleton rows still present are left out of the count. Once the
    // count reaches total (e.g. 40 of 40), loading is left set to true, which stops the scroll
    // listener from requesting more pages.
    if (adapterCount >= it.total) {
      seeAllMoviesViewModel.setLoading(true)
    } else {
      // With 20 of 40 loaded, the new movies are appended and the page number moves on by one, so
      // the next request asks for the following page.
      appendMovies(it.result)
      seeAllMoviesViewModel.setPage(seeAllMoviesViewModel.page + 1)
    }
  }

  private fun appendMovies(items: List<Movie>) {
    val titleList = mutableListOf<VodUiModel<Movie>>()

    for (movie in items) {
      // Each movie becomes a real, clickable row; an empty result adds nothing.
      val vodUiModel = VodUiModel<Movie>(vod = movie, isSkeleton = false)
      titleList.add(vodUiModel)
    }

    addItemsToAdapter(titleList)
  }

  private fun showLoadingItems() {
    // Set first so the scroll listener sends no further request while the placeholders are up.
    seeAllMoviesViewModel.setRefreshing(true)
    adapter?.apply {

      val titleList = mutableListOf<VodUiModel<Movie>>()

      // Five skeleton rows; hideLoadingItems removes however many there are.
      for (i in 0..4) {
        titleList.add(
          VodUiModel(
            vod = Movie(), isSkeleton = true
          )
        )
      }

      addItemsToAdapter(titleList)
    }
  }

  private fun hideLoadingItems() {
    seeAllMoviesViewModel.setRefreshing(false)
    adapter?.apply {
      val currentItemsCount = results.size
      // Is -1 when there is no skeleton, but then nothing is removed and no notification is sent.
      val firstSkeleton = results.indexOfFirst { movie -> movie.isSkeleton }
      results.removeAll { movie ->
        movie.isSkeleton
      }
      // Example: 25 rows with skeletons at 20 to 24 plus 20 new rows at 25 to 44 leaves 40, so 5
      // rows are reported removed from position 20.
      val newItemsCount = results.size
      if (currentItemsCount - newItemsCount > 0) {
        // The skeleton rows sit together, before the rows of a page that appendPage has just
        // added, so the removed range starts at the first of them.
        notifyItemRangeRemoved(firstSkeleton, currentItemsCount - newItemsCount)
      }
    }
  }

  private fun addItemsToAdapter(items: List<VodUiModel<Movie>>) {

    adapter?.apply {

      // Each item goes in at the current end and is announced at its own position: with 20 rows,
      // three items go in at 20, 21 and 22.
      var position = results.size

      for (seeAllResponseDataModel in items) {
        results.add(seeAllResponseDataModel)
        notifyItemInserted(position)
        position++
      }
    }
  }

  private fun loadNextPage() {
    // Requests the stored page with ContentType.MOVIE's name; the result comes back through the
    // resource observers set up in observeViewModels.
    myVODsViewModel.loadMovies(seeAllMoviesViewModel.page, ContentType.MOVIE.name)
  }

  private fun showFirstPageError() {

    // The panel shows only when no skeleton row is in the adapter; the error observers call
    // hideLoadingItems before this.
    if (adapter == null || adapter!!.hasSkeletonItem().not()) {
      view?.findViewById<NestedScrollView>(R.id.vodSeeAllErrorScrollView)?.visibility = View.VISIBLE
      view?.findViewById<ErrorLoadingView>(R.id.vodSeeAllErrorLoadingView)?.showError(
        iconColor = firstPageErrorIconColor(this),
        title = firstPageErrorTitle(this)!!,
        buttonLabel = getString(R.string.all_btn_title_retry),
        buttonClickListener = createRetryListener(),
        errorCode = firstPageErrorCode(this)

      )
    }
  }

  private fun showNoConnectionState() {
    // Same as showFirstPageError, with the no-connection color, title and code.
    if (adapter == null || adapter!!.hasSkeletonItem().not()) {

      view?.findViewById<NestedScrollView>(R.id.vodSeeAllErrorScrollView)?.visibility = View.VISIBLE
      view?.findViewById<ErrorLoadingView>(R.id.vodSeeAllErrorLoadingView)!!.showError(
        iconColor = noConnectionErrorIconColor(this),
        title = noConnectionErrorTitle(this)!!,
        buttonLabel = getString(R.string.all_btn_title_retry),
        buttonClickListener = createRetryListener(),
        errorCode = noConnectionErrorCode(this)
      )
    }
  }

  private fun showServerErrorState() {
    // Same as showFirstPageError, with the server-error color, title and code.
    if (adapter == null || adapter!!.hasSkeletonItem().not()) {

      view?.findViewById<NestedScrollView>(R.id.vodSeeAllErrorScrollView)?.visibility = View.VISIBLE
      view?.findViewById<ErrorLoadingView>(R.id.vodSeeAllErrorLoadingView)!!.showError(
        iconColor = serverErrorIconColor(this),
        title = serverErrorTitle(this)!!,
        buttonLabel = getString(R.string.all_btn_title_retry),
        buttonClickListener = createRetryListener(),
        errorCode = serverErrorCode(this)
      )
    }
  }

  private fun observeConnectivity() {
    // The subscription is held by viewDisposables, so it lives as long as this fragment's view.
    viewDisposables.add(
      InternetConnectivityListener
        .networkChangedRX
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe { isConnected ->

          if (!isConnected) {
            // Losing the connection shows the ErrorHandlingView; the grid and the page counter
            // stay as they are.
            showInternetError()
          } else {

            // Regaining it requests the current page again, then hides the error view.
            loadNextPage()
            hideInternetError()
          }

        }
    )
  }

  private fun showInternetError() {
    // The visibility check keeps repeated disconnect events from showing the view again.
    if (!view?.findViewById<View>(R.id.vodSeeAllErrorHandlingView)!!.isVisible()) {
      view?.findViewById<ErrorHandlingView>(R.id.vodSeeAllErrorHandlingView)!!.showDefaultError()
    }
  }

  private fun hideInternetError() {
    // Only hides the view when it is showing, so repeated connect events do nothing more.
    if (view?.findViewById<View>(R.id.vodSeeAllErrorHandlingView)!!.isVisible()) {
      view?.findViewById<ErrorHandlingView>(R.id.vodSeeAllErrorHandlingView)!!.hideView()
    }
  }

  private fun createRetryListener(): View.OnClickListener {
    // A new listener per call; each press requests the page number current at press time.
    return View.OnClickListener {
        loadNextPage()
    }
  }
}
