/*
 * Shows one movie collection passed in the launching intent: a header with its name, overview,
 * colour and cover, and a two-column paged grid of its movies. onCreate reads the collection,
 * binds the header, sets up the grid, requests the first page, then subscribes to
 * CollectionTitlesViewModel results and to connectivity changes. Results replace skeleton
 * placeholders with movie items, and scrolling to the last item requests the next page, using the
 * count of real movies as its offset. isLoadingNextPage is shared by the scroll listener, the
 * result handler and the error handlers so a page is not requested twice.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.common.NetworkStateMonitor
import net.brisator.toolidependency.vod.mainvod.common.ImageWidth
import net.brisator.toolidependency.vod.mainvod.common.buildCoverUrl
import net.brisator.toolidependency.vod.mainvod.model.VodCollectionUiModel
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.mainvod.viewmodel.CollectionTitlesViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.VideoSource
import net.brisator.tooliprime.activityutils.*
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.adapter.MovieAdapter
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity

class MovieCollectionDetailsActivity : LocalizedActivity() {
    /**
     * Stays null when the intent has no "extra_collection_model" extra; the header binding, first
     * load and paging all skip in that case.
     */
    private var collectionModel: VodCollectionUiModel? = null
    private var movieAdapter: MovieAdapter? = null
    /**
     * Assigned in setupMovieList before the scroll listener that reads it is added.
     */
    private lateinit var layoutManager: GridLayoutManager
    /**
     * Set true only in loadNextPage; cleared by addMovies, every show*Error method and one
     * observer branch.
     */
    private var isLoadingNextPage = false
    private val connectivityDisposables = CompositeDisposable()

    @Inject
    lateinit var collectionTitlesViewModelFactory: ViewModelFactory<CollectionTitlesViewModel>

    /**
     * Lazy because collectionTitlesViewModelFactory is only injected in onCreate; the first access
     * comes after AndroidInjection.inject.
     */
    private val viewModel: CollectionTitlesViewModel by lazy {
        ViewModelProvider(
            this,
            collectionTitlesViewModelFactory
        )[CollectionTitlesViewModel::class.java]
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the lateinit factory is set before anything can touch viewModel.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_collection_details)
        // Order matters: the collection must be read before it is bound or loaded, and bindViews
        // must create movieAdapter before loadCollectionMovies, or showPlaceholders would find a
        // null adapter and add nothing.
        readCollectionFromIntent()
        bindCollectionDetails()
        bindViews()
        loadCollectionMovies()
        observeViewModel()
        observeNetworkConnectivity()
    }

    override fun onDestroy() {
        // Disposes the connectivity subscription so its callbacks stop touching this activity's
        // views after destroy.
        connectivityDisposables.clear()
        super.onDestroy()
    }

    private fun readCollectionFromIntent() {
        intent?.extras?.let {
            // Uses the same key that Launcher.createIntent writes.
            collectionModel =
                it.getParcelable<VodCollectionUiModel>("extra_collection_model")
        }
    }


    private fun bindViews() {
        setupMovieList()
        findViewById<ImageView>(R.id.ivCollectionBack).setOnClickListener {
            onBackPressed()
        }
    }

    private fun bindCollectionDetails() {
        collectionModel?.let { model ->
            val collection = model.vodCollection
            findViewById<TextView>(R.id.tvCollectionName).text = collection?.name
            findViewById<TextView>(R.id.tvCollectionOverview).text = collection?.overview
            // An empty colour counts as missing.
            val color = collection?.color?.takeIf { it.isNotEmpty() }
            color?.let {
                findViewById<ImageView>(R.id.ivCollectionBackground).setBackgroundColor(Color.parseColor(it))
            }
            // Falls back to an empty URL when the collection is null; both callbacks are empty, so
            // the result of the load changes nothing here.
            loadImage(
                findViewById(R.id.ivCollectionCoverImage),
                collection?.buildCoverUrl(ImageWidth.original) ?: "",
                null,
                null,
                object : ImageLoadCallback {
                    override fun onLoadFailed() {
                    }

                    override fun onLoaded() {
                    }
                }
            )

            color?.let {
                findViewById<ImageView>(R.id.ivCollectionCoverOverlay).setBackgroundColor(Color.parseColor(it))
            }
            // The overlay is always made partly transparent, even when no colour was set on it.
            findViewById<ImageView>(R.id.ivCollectionCoverOverlay).alpha = 0.42f

            // Top and bottom stops come from parseColorWithAlpha with 0 and 100; without a colour
            // both stops are -1, which as an ARGB int is opaque white.
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    color?.parseColorWithAlpha(0) ?: -1,
                    color?.parseColorWithAlpha(100) ?: -1,
                )
            )
            findViewById<LinearLayout>(R.id.llCollectionGradient).background = gradientDrawable
        }
    }

    private fun setupMovieList() {
        movieAdapter = MovieAdapter()

        // Two columns per row.
        layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rvCollectionMovies).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvCollectionMovies).adapter = movieAdapter
        addScrollListener()

        movieAdapter?.clickSubject?.observe(this) {
            it?.let {
                // Skeleton placeholders ignore clicks; a real item opens MovieInfoActivity with
                // its vod wrapped in a MovieSource.
                if (!it.isSkeleton) {
                    startActivity(
                        MovieInfoActivity.createIntent(
                            this,
                            VideoSource.MovieSource(
                                it.vod as Movie
                            )
                        )
                    )
                }
            }
        }
    }

    // Requests the next page once the last item becomes visible
    private fun addScrollListener() {
        run {
            findViewById<RecyclerView>(R.id.rvCollectionMovies).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Example: 10 items, so items is 9; when position 9 becomes visible and no
                    // page is loading, the next page is requested.
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    val items = (movieAdapter?.itemCount ?: 0) - 1
                    // With an empty adapter both sides are -1 (RecyclerView.NO_POSITION), so an
                    // empty list is skipped. onScrolled runs for every scroll step, so a page
                    // already being requested is not requested again.
                    if (items >= 0 && lastVisibleItemPosition == items && !isLoadingNextPage) {
                        loadNextPage()
                    }
                }
            })
        }
    }

    private fun loadCollectionMovies() {
        collectionModel?.vodCollection?.id?.let {
            showPlaceholders()
            // The first page is requested with 0 as its start, after skeleton rows are appended to
            // show loading.
            viewModel.loadCollectionTitles(
                it,
                0,
                ContentType.MOVIE.name
            )
        }
    }

    private fun loadNextPage() {
        collectionModel?.vodCollection?.id?.let {
            isLoadingNextPage = true
            // The offset counts only real movies, e.g. 20 movies plus 5 skeletons gives 20; this
            // path appends no placeholders.
            viewModel.loadMoreCollectionTitles(
                it,
                ContentType.MOVIE.name,
                movieAdapter?.items?.count { item -> !item.isSkeleton } ?: 0
            )
        }
    }

    private fun observeViewModel() {
        // Handlers are passed by position: the first appends the result, the second shows
        // placeholders when given true, and the rest reset state or pick an error display.
        viewModel.collectionTitlesObservableResource.observe(
            this@MovieCollectionDetailsActivity,
            {
                addMovies(it.result)
            },
            { if (it) showPlaceholders() },
            { showGenericError() },
            { showConnectionError() },
            {
                // Clearing the flag lets a later scroll to the end request the page again.
                isLoadingNextPage = false
                // When the network is reported available, the connection error view is shown;
                // otherwise the offline banner appears.
                if (this.isNetworkAvailable()) {
                    showConnectionError()
                } else {
                    showInternetError2()
                }
            },
            { showGenericError() },
            { showConnectionError() },
            { showServerError() }
        )
    }

    /**
     * Clears the paging flag, wraps each Movie as a non-skeleton item, then drops the skeletons
     * before appending so new movies follow the existing real ones.
     */
    private fun addMovies(movies: List<Movie>) {
        isLoadingNextPage = false
        val toUi = mutableListOf<VodUiModel<Movie>>()
        movies.forEach { movie ->
            toUi.add(VodUiModel(vod = movie, isSkeleton = false))
        }
        removePlaceholders()
        appendItems(toUi)
    }

    private fun appendItems(toUi: List<VodUiModel<Movie>>) {
        movieAdapter?.let { adapter ->
            var lastPosition = adapter.itemCount
            toUi.forEach { item ->
                adapter.items.add(item)
                adapter.notifyItemInserted(lastPosition++)
            }
        }
    }

    // Appends skeleton items shown while a page is loading
    private fun showPlaceholders() {
        movieAdapter?.let {
            val movies = mutableListOf<VodUiModel<Movie>>()
            // Five skeleton rows are appended after whatever the list already holds.
            for (i in 0 until 5) {
                movies.add(VodUiModel(vod = Movie(), isSkeleton = true))
            }
            appendItems(movies)
        }
    }

    private fun removePlaceholders() {
        movieAdapter?.let { adapter ->

            val previousSize = adapter.items.size
            adapter.items.removeAll { it.isSkeleton }
            // Example: 12 items of which 5 are skeletons leaves 7, so removed is 5 and rows 7 to
            // 11 are reported removed.
            val removed = previousSize - adapter.items.size

            if (removed > 0) {
                // Skeleton rows are only ever appended at the end, so the removed block is the
                // tail of the list, starting where the movies end.
                adapter.notifyItemRangeRemoved(adapter.items.size, removed)

            }
        }
    }

    /**
     * Each error handler clears the paging flag; only while the adapter reports no movies (or is
     * null) are skeletons removed and the full-screen error with retry shown, otherwise the list
     * stays as it is.
     */
    private fun showServerError() {
        isLoadingNextPage = false
        if (movieAdapter?.hasMovies() != true) {
            removePlaceholders()
            findViewById<NestedScrollView>(R.id.nsvCollectionError)?.visibility = View.VISIBLE
            findViewById<ErrorLoadingView>(R.id.collectionErrorLoadingView)?.showError(
                this.getTimeOutIconRes(),
                this.getTimeOutTitle(),
                R.color.transparent,
                getString(R.string.all_btn_title_retry),
                createRetryListener(),
                this.getTimeOutMessage()
            )
        }
    }

    private fun showConnectionError() {
        isLoadingNextPage = false
        if (movieAdapter?.hasMovies() != true) {
            removePlaceholders()
            findViewById<NestedScrollView>(R.id.nsvCollectionError)?.visibility = View.VISIBLE
            findViewById<ErrorLoadingView>(R.id.collectionErrorLoadingView).showError(
                this.getServerDownIconRes(),
                this@MovieCollectionDetailsActivity.getServerDownTitle(),
                R.color.transparent,
                getString(R.string.all_btn_title_retry),
                createRetryListener(),
                this@MovieCollectionDetailsActivity.getServerDownMessage()
            )
        }
    }

    private fun showGenericError() {
        isLoadingNextPage = false
        if (movieAdapter?.hasMovies() != true) {
            removePlaceholders()
            findViewById<NestedScrollView>(R.id.nsvCollectionError)?.visibility = View.VISIBLE
            findViewById<ErrorLoadingView>(R.id.collectionErrorLoadingView).showError(
                this@MovieCollectionDetailsActivity.getGeneralErrorIconRes(),
                this@MovieCollectionDetailsActivity.getGeneralErrorTitle(),
                R.color.transparent,
                getString(R.string.all_btn_title_retry),
                createRetryListener(),
                this@MovieCollectionDetailsActivity.getUnexpectedErrorMessage()
            )
        }

    }

    /**
     * Retry hides the error view and restarts from the first page, which appends placeholders
     * again.
     */
    private fun createRetryListener() = View.OnClickListener {
        findViewById<NestedScrollView>(R.id.nsvCollectionError)?.visibility = View.GONE
        findViewById<ErrorLoadingView>(R.id.collectionErrorLoadingView).hideError()
        loadCollectionMovies()
    }

    /**
     * Work is subscribed on the io scheduler, but results are delivered on the main thread because
     * they change views.
     */
    private fun observeNetworkConnectivity() {
        // This subscription is held in connectivityDisposables, so it is tied to this activity
        // and cleared in onDestroy.
        NetworkStateMonitor.getConnectivitySubject()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { isNetworkConnected ->
                if (!isNetworkConnected) {
                    showInternetError2()
                } else {
                    hideInternetError2()
                }
            }.addTo(connectivityDisposables)
    }

    /**
     * The banner is hidden only if visible, so repeated "connected" events make no extra calls.
     */
    private fun hideInternetError2() {
        findViewById<ErrorHandlingView>(R.id.collectionErrorHandlingView).apply {
            if (isVisible()) {
                this.hideView()
            }
        }
    }

    /**
     * The banner is shown only if not already visible, so repeated offline events and the
     * observer's error branch don't show it twice.
     */
    private fun showInternetError2() {
        findViewById<ErrorHandlingView>(R.id.collectionErrorHandlingView).apply {
            if (!isVisible()) {
                this.showDefaultError()
            }
        }
    }

    /**
     * Builds the launch intent, putting the collection under the key that readCollectionFromIntent
     * reads.
     */
    companion object Launcher {
        fun createIntent(
            context: Context,
            vodCollectionUIModel: VodCollectionUiModel
        ): Intent {
            val intent = Intent(context, MovieCollectionDetailsActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("extra_collection_model", vodCollectionUIModel)
            intent.putExtras(bundle)
            return intent
        }
    }
}
