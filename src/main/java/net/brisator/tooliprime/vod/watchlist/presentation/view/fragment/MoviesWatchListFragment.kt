/*
 * Shows the movie watchlist as a two-column grid, driven by a WatchlistViewModel whose state picks
 * which view is visible: loading, list, empty, error or paging footer. onViewCreated builds the
 * adapters, asks for the first page and then observes state. renderState hands each WatchlistState
 * to one display method, and later pages are appended through the infinite-scroll callback.
 * Deleting a movie swaps it for an EmptyItem placeholder that offers undo for five seconds.
 * undoItem, the placeholder in adapter.data and the Handler's timeout task are shared state that
 * the remove, undo and click paths update together, while id changes go to WatchListSyncManager at
 * once.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_movies_watch_list.*
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.VideoSource
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager
import net.brisator.toolidependency.vod.watchlist.sync.WatchlistState
import net.brisator.toolidependency.vod.watchlist.sync.WatchlistViewModel
import net.brisator.tooliprime.activityutils.getNoInternetMessage as getNoInternetDetails
import net.brisator.tooliprime.activityutils.getNoInternetTitle
import net.brisator.tooliprime.activityutils.getServerDownTitle as getServerDownDialogTitle
import net.brisator.tooliprime.activityutils.getServerDownMessage
import net.brisator.tooliprime.activityutils.getTimeOutMessage as getTimeoutErrorMessage
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.activityutils.showSnackbarWithAction
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity
import net.brisator.tooliprime.vod.watchlist.presentation.extensions.addInfiniteScroll
import net.brisator.tooliprime.vod.watchlist.presentation.extensions.showError
import net.brisator.tooliprime.vod.watchlist.presentation.model.EmptyItem
import net.brisator.tooliprime.vod.watchlist.presentation.model.MovieItem
import net.brisator.tooliprime.vod.watchlist.presentation.model.present
import net.brisator.tooliprime.vod.watchlist.presentation.provider.SelectionViewModel
import net.brisator.tooliprime.vod.watchlist.presentation.view.adapter.MixedWatchlistAdapter
import net.brisator.tooliprime.vod.watchlist.presentation.view.adapter.WatchListSkeletonAdapter

/**
 * A fragment that displays the user's watchlist movies using a RecyclerView.
 */
class MoviesWatchListFragment : Fragment() {

    /**
     * Receives removeWatchListId on delete and addWatchListId on undo, both with
     * ContentType.MOVIE.
     */
    @Inject
    lateinit var vodWatchListManagerViewModel: WatchListSyncManager

    @Inject
    lateinit var moviesWatchListViewModelFactory: ViewModelFactory<WatchlistViewModel<Movie>>

    /**
     * Factory for the activity-scoped SelectionViewModel that the loading and first-page error
     * paths post to.
     */
    @Inject
    lateinit var watchListUIStateViewModelFactory: ViewModelFactory<SelectionViewModel>

    /**
     * Holds the movie items plus at most one EmptyItem placeholder; its data list is mutated
     * directly here, so each change is followed by a matching notify call.
     */
    private lateinit var adapter: MixedWatchlistAdapter
    /**
     * Placed after the movie items inside concatAdapter to show a skeleton while a next page
     * loads.
     */
    private lateinit var footerAdapter:WatchListSkeletonAdapter
    private lateinit var concatAdapter: ConcatAdapter

    /**
     * Last deleted movie, kept while its placeholder is on screen so onUndoClicked can put it
     * back; removePlaceholder resets it to null.
     */
    private var undoItem: MovieItem? = null
    /**
     * Kept so onPause can dismiss a next-page retry snackbar.
     */
    private var snackbar: Snackbar? = null

    /**
     * Scoped to this fragment and requested by the raw WatchlistViewModel class, so the element
     * type is only known through the casts in renderState.
     */
    private val moviesWatchListViewModel: WatchlistViewModel<*> by lazy {
        ViewModelProvider(this, moviesWatchListViewModelFactory).get(WatchlistViewModel::class.java)
    }
    /**
     * Scoped to the activity, so the same instance is returned to anything in that activity that
     * requests SelectionViewModel through the same provider.
     */
    private val watchListUiStateViewModel: SelectionViewModel by lazy {
        ViewModelProvider(requireActivity(), watchListUIStateViewModelFactory).get(SelectionViewModel::class.java)
    }

    /**
     * Index of the current placeholder, or -1 when there is none; reset together with undoItem.
     */
    private var removedIndex = -1

    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    private val handler = Handler()

    // Drops the undo placeholder once the undo period has passed.
    private val undoTimeoutTask = Runnable {
        removePlaceholder()
    }

    // region 🔹 Lifecycle

    override fun onAttach(context: Context) {
        // Injection runs before super so the lateinit factories are set before any lazy view model
        // is first read.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_movies_watch_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters must exist before any state arrives, because renderState writes into
        // adapter.data.
        setupAdapters()
        requestInitialLoad()
        // Observing with viewLifecycleOwner ties the observer to the view, so no state is rendered
        // after onDestroyView.
        observeState()
    }

    // endregion

    // region 🔹 Setup

    /**
     * Initializes the RecyclerView adapter and click listeners.
     */
    private fun setupAdapters()
    {
        adapter = MixedWatchlistAdapter(
            ::onItemClicked,          // OnMovieSelectListener
            ::onDeleteItemClicked,       // DeleteMovieListener
            ::onUndoClicked                          // UndoListener (for undo callback)
        )

        footerAdapter = WatchListSkeletonAdapter()

        // Movie items come first and the footer last, so concat positions at or past
        // adapter.data.size belong to the footer.
        concatAdapter = ConcatAdapter(adapter, footerAdapter)
        rvMoviesWatchList.adapter = concatAdapter
        rvMoviesWatchList.layoutManager = GridLayoutManager(context, 2)
    }


    /**
     * Undo the last removed movie item. This reinserts the movie into the
     * adapter and persists the action via ViewModel.
     */
    private fun onUndoClicked(index: Int) {
        // Does nothing when no deleted movie is held, for example after the timeout or an item
        // click has already dropped the placeholder. Otherwise the item at index, expected to be
        // the placeholder, is removed and the movie is reinserted at the same position with
        // separate notifications.
        undoItem?.let {

            adapter.data.removeAt(index)

            adapter.notifyItemRemoved(index)

            adapter.data.add(index, it)

            adapter.notifyItemInserted(index)

            // Reverses the removal that removeItemWithUndo already synced.
            vodWatchListManagerViewModel.addWatchListId(it.movie.id, ContentType.MOVIE)

        }
    }


    /**
     * Removes an item from the list with undo support using a placeholder.
     * Removes the current placeholder (if any), inserts a placeholder at the new adjusted index,
     * records the removed index for undo, and schedules timeout.
     */
    private fun removeItemWithUndo(position: Int) {

        // Ignores stale positions past the end of the list.
        if (position >= adapter.data.size) return

        // Cancels the previous placeholder's timeout; this removal schedules its own below.
        handler.removeCallbacks(undoTimeoutTask)

        // Any older placeholder is dropped first, which may shift the target one place left.
        val index = adjustRemovalIndex(position)

        if (index > adapter.data.size) return

        removedIndex = index

        // The item is replaced in place, so the grid keeps its layout and the undo control sits
        // where the movie was.
        val removedItem = adapter.data.removeAt(index)

        // A non-movie item leaves undoItem null, so neither undo nor a sync call follows.
        undoItem = removedItem as? MovieItem

        adapter.notifyItemRemoved(index)

        adapter.data.add(index, EmptyItem)

        adapter.notifyItemInserted(index)

        // After 5000 ms the placeholder is dropped and the undo offer ends, unless another delete
        // cancels the task first.
        handler.postDelayed(undoTimeoutTask, 5000L)

        // The removal is synced immediately, not when the undo period ends.
        undoItem?.movie?.id?.let {

            vodWatchListManagerViewModel.removeWatchListId(it, ContentType.MOVIE)

        }
    }

    /**
     * Adjusts the index after removing any placeholder that precedes it.
     */
    private fun adjustRemovalIndex(currentIndex: Int): Int {

        // Returns the old placeholder's index, or -1 when there was none.
        val movedRows = removePlaceholder()

        var adjustedIndex = currentIndex

        // Example: with [A, Empty, C, D] and a delete on D at 3, the placeholder at 1 is removed,
        // giving [A, C, D], and D is now at 2. A placeholder at or after the target leaves the
        // index unchanged.
        if (movedRows != -1 && movedRows < currentIndex) {

            adjustedIndex = if (adjustedIndex > 0) adjustedIndex - 1 else 0

        }

        return adjustedIndex

    }


    /**
     * Removes the placeholder item from the adapter if present.
     * Updates internal tracking variables consistently.
     */
    private fun removePlaceholder(): Int {

        // Only the first EmptyItem is looked for.
        val index = adapter.data.indexOfFirst { it is EmptyItem }

        // With no placeholder nothing changes, including undoItem.
        if (index == -1) return index

        adapter.data.removeAt(index)

        adapter.notifyItemRemoved(index)

        // Clearing the undo state here means no undo is possible once its placeholder is gone.
        removedIndex = -1

        undoItem = null

        // Removing a placeholder that was the only item shows the empty-state message.
        updateEmptyState()

        return index

    }

    /**
     * Only ever switches to the empty state; it never brings the list back.
     */
    private fun updateEmptyState() {

        if (adapter.data.isEmpty()) {

            showEmptyState()

        }

    }


    /**
     * Handles item selection for navigation (e.g., opening details).
     */
    private fun onItemClicked(position: Int, movie: Movie) {

        // Ends any pending undo before leaving the screen, so the deleted movie stays deleted.
        removePlaceholder()

        openMovieInfo(movie)

    }

    /** Open movie info/details screen in VOD section. */
    private fun openMovieInfo(movie: Movie){

        // Wraps the movie in VideoSource.MovieSource for the details activity.
        startActivity(MovieInfoActivity.createIntent(requireContext(), VideoSource.MovieSource(movie)))

    }

    /**
     * Called when the user requests deletion of a movie item.
     */
    private fun onDeleteItemClicked(position: Int, movie: Movie) {

        // Only the position is used; the item to remove is taken from adapter.data.
        removeItemWithUndo(position)

    }

    //endregion

    // region 🔹 Data Loading

    /**
     * Triggers initial loading of watchlist movies.
     */
    private fun requestInitialLoad() {
        moviesWatchListViewModel.vodType = ContentType.MOVIE
        moviesWatchListViewModel.loadPage()
    }

    // Observe LiveData state from ViewModel
    private fun observeState() {
        moviesWatchListViewModel.stateResource.observe(viewLifecycleOwner) { state ->
            state?.let { renderState(it) }
        }
    }

    // endregion

    // region 🔹 State Rendering

    /**
     * Renders the UI based on the given state.
     * Handles progress UI, list population, and error display.
     */
    private fun renderState(state: WatchlistState) {
        // List payloads arrive untyped and are cast to List<Movie>. The cast is unchecked, so a
        // different element type would fail only when the items are mapped.
        when (state) {

            is WatchlistState.InitialLoading -> {

                showLoading()

            }

            is WatchlistState.PageLoaded<*> -> {

                showMovies(state.data as List<Movie>)

            }

            is WatchlistState.FirstPageError -> {

                showFirstPageError(state.error, state.retry)

            }

            is WatchlistState.EmptyFirstPage -> {

                showEmptyState()

            }

            /** ✅ Pagination scenario */
            is WatchlistState.LoadingMore -> {

                showFooterLoading()

            }

            is WatchlistState.NextPageLoaded<*> -> {

                appendMovies(state.data as List<Movie>)

            }

            is WatchlistState.NextPageError -> {

                showNextPageError(state.error, state.retry)

            }

            is WatchlistState.EmptyNextPage -> {

                // No further items: only the footer is hidden, and the list is left as it is.
                hideFooterLoading()

            }

        }
    }

    /** Show UI for empty watchlist state. */
    private fun showEmptyState() {

        // Hides the list and progress and shows the no-movies message group; the ?. calls skip any
        // view that cannot be found.
        hideLoading()
        rvMoviesWatchList?.hide()
        qgNoWatchList?.show()
        qtMessage?.text = getString(R.string.vod_screen_watchlist_msg_no_saved_movies)

    }


    /** Show full-screen loading (first page). */
    private fun showLoading() {

        // Posts true while the first page loads; each first-page error display posts false.
        watchListUiStateViewModel.postSelected(true)

        // Clears any earlier first-page error before showing progress.
        errorViewMoviesWatchList.hideError()

        progressMoviesWatchList.show()
    }


    private fun hideLoading() {
        progressMoviesWatchList?.hide()
    }

    /** Display loaded movies and attach infinite scroll. */
    private fun showMovies(movies: List<Movie>) {

        hideLoading()

        // Replaces everything, including any placeholder, so a full data-set notification follows.
        adapter.data.clear()

        adapter.data.addAll(movies.map { movie -> movie.present() })

        adapter.notifyDataSetChanged()

        rvMoviesWatchList.show()

        // Runs on each first-page load; the pages that follow are requested through
        // loadMoreMovies.
        rvMoviesWatchList.addInfiniteScroll(::loadMoreMovies)

    }


    private fun loadMoreMovies(){

        moviesWatchListViewModel.loadNextPage()

    }

    /** Handle first page error depending on TooliException kind. */
    private fun showFirstPageError(error: TooliException?, retry: () -> Unit) {

        rvMoviesWatchList.hide()
        hideLoading()

        // A null error leaves both the list and the progress hidden, with no message.
        if (error == null) return

        when (error.kind) {

            // HTTP and SERVER_DOWN share one screen; of these branches only NETWORK gets no retry
            // button.
            TooliException.Kind.HTTP, TooliException.Kind.SERVER_DOWN ->  showServerDownError(retry)

            TooliException.Kind.NETWORK -> showNetworkError()

            TooliException.Kind.TIME_OUT -> showTimeoutError(retry)

            else -> showUnexpectedError(retry)

        }
    }

    /** Display server down or HTTP error message. */
    private fun showServerDownError(retry: () -> Unit) {

        watchListUiStateViewModel.postSelected(false)

        errorViewMoviesWatchList.updateLayoutParams()

        errorViewMoviesWatchList.show()

        val serverErrorTitle = requireActivity().getServerDownDialogTitle()

        val errorDetailMsg = requireActivity().getServerDownMessage()

        val buttonMessage = getString(R.string.all_btn_title_retry)

        errorViewMoviesWatchList.showError(
            title = serverErrorTitle,
            color = R.color.transparent,
            buttonMessage = buttonMessage,
            listener = View.OnClickListener { retry() },
            details = errorDetailMsg
        )
    }

    /** Display timeout-specific message. */
    private fun showTimeoutError(retry: () -> Unit) {

        watchListUiStateViewModel.postSelected(false)

        errorViewMoviesWatchList.updateLayoutParams()

        errorViewMoviesWatchList.show()

        // Reuses the server-down title; only the details text differs from that screen.
        val errorTitle = requireActivity().getServerDownDialogTitle()

        val timeoutErrorMsg = activity?.getTimeoutErrorMessage() ?: ""

        val buttonMessage = getString(R.string.all_btn_title_retry)

        errorViewMoviesWatchList.showError(
            title = errorTitle,
            color = R.color.transparent,
            buttonMessage = buttonMessage,
            listener = View.OnClickListener { retry() },
            details = timeoutErrorMsg
        )
    }

    /** Display unexpected error message. */
    private fun showUnexpectedError(retry: () -> Unit) {

        watchListUiStateViewModel.postSelected(false)

        errorViewMoviesWatchList.updateLayoutParams()

        errorViewMoviesWatchList.show()

        val errorTitle = requireActivity().getServerDownDialogTitle()

        val serverErrorMsgUnexpected = requireActivity().getUnexpectedErrorMessage() ?: ""

        val buttonMessage = getString(R.string.all_btn_title_retry)

        errorViewMoviesWatchList.showError(
            title = errorTitle,
            color = R.color.transparent,
            buttonMessage = buttonMessage,
            listener = View.OnClickListener { retry() },
            details = serverErrorMsgUnexpected
        )
    }

    /** Display network error message. */
    private fun showNetworkError() {

        watchListUiStateViewModel.postSelected(false)

        errorViewMoviesWatchList.updateLayoutParams()

        errorViewMoviesWatchList.show()

        // No button text or listener is passed in the network case, unlike the other error
        // screens.
        val noInternetTitle = getNoInternetTitle() ?: ""

        val noInternetDetails = getNoInternetDetails() ?: ""

        errorViewMoviesWatchList.showError(
            title = noInternetTitle,
            color = R.color.transparent,
            details = noInternetDetails
        )

        errorViewMoviesWatchList.clearError()

    }

    //endregion

    // region 🔹 Footer (Infinite Scroll)

    private fun showFooterLoading() {

        footerAdapter.showSkeleton()
        // itemCount - 1 is the footer's last position, so the grid scrolls to the skeleton.
        rvMoviesWatchList.scrollToPosition(concatAdapter.itemCount - 1)
        concatAdapter.notifyItemInserted(concatAdapter.itemCount - 1)

    }

    private fun hideFooterLoading() {

        footerAdapter.hideSkeleton()

    }

    /** Append more movies to list (pagination scenario). */
    private fun appendMovies(movies: List<Movie>) {

        hideFooterLoading()

        // Example: with 10 items and a 6-movie page, positions 10 to 15 are reported as inserted;
        // a placeholder still in the list counts toward startIndex.
        val startIndex = adapter.data.size

        adapter.data.addAll(movies.map { movie -> movie.present() })

        adapter.notifyItemRangeInserted(startIndex, movies.size)

    }

    /** Handle next page error with a Snackbar offering a retry. */
    private fun showNextPageError(error: TooliException, retry: () -> Unit) {

        hideFooterLoading()

        when (error.kind) {

            // All four kinds show the unexpected-error text; NETWORK and any other kind fall to
            // the empty branch and show nothing.
            TooliException.Kind.HTTP, TooliException.Kind.SERVER_DOWN, TooliException.Kind.TIME_OUT, TooliException.Kind.UNEXPECTED -> {

                // Without a view, no snackbar is shown.
                view?.let {

                    val serverErrorMsgUnexpected = activity?.getUnexpectedErrorMessage() ?: ""

                    snackbar = showSnackbarWithAction(
                        view = it,
                        message = serverErrorMsgUnexpected,
                        actionResId = R.string.all_btn_title_retry,
                        action = retry
                    )

                }
            }

            else -> {
                // Network errors and unknown kinds show nothing here.
            }
        }
    }

    //endregion

    // region 🔹 Lifecycle cleanup

    override fun onResume() {

        super.onResume()
        // False while the fragment is resumed and true from onPause onward; the shown code only
        // writes this flag.
        moviesWatchListViewModel.shouldKeepListUpdated = false

    }

    override fun onPause() {

        super.onPause()
        // Keeps a retry snackbar from outliving the visible screen.
        snackbar?.dismiss()
        moviesWatchListViewModel.shouldKeepListUpdated = true

    }

    override fun onDestroyView() {

        // Stops the undo timeout from running removePlaceholder after the view is torn down; the
        // pending removal has already been synced.
        handler.removeCallbacks(undoTimeoutTask)
        super.onDestroyView()

    }

    //endregion
}
