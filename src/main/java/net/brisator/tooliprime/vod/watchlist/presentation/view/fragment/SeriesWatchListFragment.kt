/*
 * Shows the user's saved series as a two-column grid that loads page by page, with
 * delete-with-undo and full-screen or snackbar errors. A fragment-scoped WatchlistViewModel emits
 * WatchlistState values; handleUiState routes each one to a view update on the list, the loading
 * view, the empty view or the error view. Deleting swaps the item for an EmptyItem placeholder and
 * removes its id through WatchListSyncManager at once; undo puts the item back and re-adds the id.
 * The placeholder is dropped after five seconds, on the next delete or on an item tap, and
 * dropping it ends the chance to undo.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.domain.exception.TooliException.Kind
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.VodTarget
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager
import net.brisator.toolidependency.vod.watchlist.sync.WatchlistState
import net.brisator.toolidependency.vod.watchlist.sync.WatchlistViewModel
import net.brisator.tooliprime.activityutils.SnackbarHelper
import net.brisator.tooliprime.activityutils.getNoInternetMessage as getNetworkErrorMessage
import net.brisator.tooliprime.activityutils.getNoInternetTitle as getNetworkErrorTitle
import net.brisator.tooliprime.activityutils.getServerDownTitle as getServerDownDialogTitle
import net.brisator.tooliprime.activityutils.getServerDownMessage
import net.brisator.tooliprime.activityutils.getTimeOutMessage
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.SeriesInfoActivity
import net.brisator.tooliprime.vod.watchlist.presentation.extensions.addInfiniteScroll
import net.brisator.tooliprime.vod.watchlist.presentation.extensions.showError
import net.brisator.tooliprime.vod.watchlist.presentation.model.EmptyItem
import net.brisator.tooliprime.vod.watchlist.presentation.model.SeriesItem
import net.brisator.tooliprime.vod.watchlist.presentation.model.WatchlistItem
import net.brisator.tooliprime.vod.watchlist.presentation.provider.SelectionViewModel
import net.brisator.tooliprime.vod.watchlist.presentation.view.adapter.WatchListSkeletonAdapter
import net.brisator.tooliprime.vod.watchlist.presentation.view.adapter.WatchlistAdapter

class SeriesWatchListFragment : Fragment() {

    /**
     * Receives the add and remove calls for series ids; removal happens at delete time, not when
     * the undo window closes.
     */
    @Inject
    lateinit var vodWatchListManagerViewModel: WatchListSyncManager

    @Inject
    lateinit var seriesWatchListViewModelFactory:  ViewModelFactory<WatchlistViewModel<Series>>
    @Inject
    lateinit var watchListUIStateViewModelFactory: ViewModelFactory<SelectionViewModel>

    private lateinit var adapter: WatchlistAdapter

    private lateinit var concatAdapter: ConcatAdapter

    private lateinit var footerAdapter: WatchListSkeletonAdapter

    private var removedItem: SeriesItem? = null

    private var snackbar: Snackbar?=null

    /**
     * Scoped to this fragment, so the watchlist state and paging belong to this screen only.
     */
    private val seriesViewModelLazy = lazy {
        ViewModelProvider(this, seriesWatchListViewModelFactory)[WatchlistViewModel::class.java]
    }

    private val seriesWatchListViewModel get() = seriesViewModelLazy.value

    /**
     * Scoped to the activity, so the selection flag set here is shared with anything else in that
     * activity using the same view model.
     */
    private val uiStateViewModelLazy = lazy {
        ViewModelProvider(requireActivity(), watchListUIStateViewModelFactory)[SelectionViewModel::class.java]
    }

    private val uiStateViewModel get() = uiStateViewModelLazy.value

    private var pendingIndex: Int = -1
    private val handler = Handler()
    // Drops the undo placeholder once the undo window has passed
    private val undoTimeoutTask = Runnable {
        removeLoadingFooter()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factories are set before either lazy view
        // model is first read.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    // Entry Point ------------------------------------------------------------------------

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_series_watch_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters must exist before observing, because a state can be delivered right away
        // and handleUiState writes into the adapter.
        setupRecyclerView()
        requestInitialLoad()
        observeState()
    }

    override fun onResume() {
        super.onResume()
        // The flag is false while the screen is visible and true while paused; the view model
        // decides what it does with it.
        seriesWatchListViewModel.shouldKeepListUpdated = false
    }

    override fun onPause() {
        super.onPause()
        // A retry snackbar from a failed next page is dismissed so it does not stay up after the
        // screen is left.
        snackbar?.dismiss()
        seriesWatchListViewModel.shouldKeepListUpdated = true
    }

    override fun onDestroyView() {
        // Cancels a pending undo timeout so it cannot change the list or look up views after the
        // view is gone.
        handler.removeCallbacks(undoTimeoutTask)
        super.onDestroyView()
    }
    // RecyclerView ------------------------------------------------------------------------
    private fun setupRecyclerView() {
        adapter = WatchlistAdapter(
                onItemClicked = ::onItemClicked,
                onDeleteItemClicked = ::onDeleteItemClicked,
                onUndoClicked = ::onUndoClicked
        )


        footerAdapter = WatchListSkeletonAdapter()

        // Watchlist items come first and the skeleton footer second, so the footer always sits
        // after the last item.
        concatAdapter = ConcatAdapter(adapter, footerAdapter)

        view?.findViewById<RecyclerView>(R.id.rvSeriesWatchList)!!.apply {

            layoutManager=GridLayoutManager(this@SeriesWatchListFragment.context,2)
            adapter = concatAdapter
        }
    }

    private fun onUndoClicked(position: Int) {
        // Here position is the index of the EmptyItem placeholder. The placeholder is taken out
        // and the saved item goes back into the same slot. The timeout is not cancelled; when it
        // fires it finds no placeholder and does nothing.
        if (position == RecyclerView.NO_POSITION) return
        removedItem?.apply {
            adapter.items.removeAt(position)
            adapter.notifyItemRemoved(position)
            adapter.items.add(position, this)
            adapter.notifyItemInserted(position)
            vodWatchListManagerViewModel.addWatchListId(series.id, ContentType.SERIES)
        }
    }

    private fun removeItemWithUndo(position: Int) {
        // The first check uses the position as tapped, before any earlier placeholder is removed.
        if (position >= adapter.items.size || position == -1) return

        // A new delete restarts the five-second window, so only the latest removal can be undone.
        handler.removeCallbacks(undoTimeoutTask)
        // This also drops the placeholder from any earlier delete, which clears removedItem. It
        // must therefore run before removedItem is set below.
        val adjustedPosition = adjustPosition(position)

        // The list may have shrunk by one, so the bounds are checked again.
        if (adjustedPosition >= adapter.items.size || adjustedPosition == -1) return

        pendingIndex = adjustedPosition
        // If the item isn't a SeriesItem, removedItem stays null. The placeholder still goes in,
        // but no id is removed and undo does nothing.
        removedItem = adapter.items.removeAt(adjustedPosition) as? SeriesItem

        adapter.notifyItemRemoved(adjustedPosition)
        // The placeholder keeps the slot in the grid so the undo control can show there.
        adapter.items.add(adjustedPosition, EmptyItem)
        adapter.notifyItemInserted(adjustedPosition)

        handler.postDelayed(undoTimeoutTask, 5000L)

        removedItem?.series?.id?.let {
            vodWatchListManagerViewModel.removeWatchListId(it, ContentType.SERIES)
        }
    }

    /**
     * Shifts the position down by one when a placeholder before it was removed. Example: for [A,
     * Empty, C, D], deleting D at 3 removes the placeholder at 1, leaving [A, C, D], and returns
     * 2, which still points at D. A placeholder after the position leaves it unchanged.
     */
    private fun adjustPosition(position: Int): Int {
        val loadingFooterPosition = removeLoadingFooter()
        return if (loadingFooterPosition != -1 && loadingFooterPosition < position) {
            if (position > 0) position - 1 else 0
        } else {
            position
        }
    }
    /**
     * Despite the name, this removes the first EmptyItem undo placeholder from the watchlist
     * adapter, not the skeleton footer. It returns that index, or -1 if there was none. Clearing
     * removedItem makes the deletion final.
     */
    private fun removeLoadingFooter(): Int {
        val emptyItemPosition = adapter.items.indexOfFirst { it is EmptyItem }
        if (emptyItemPosition != -1) {
            adapter.items.removeAt(emptyItemPosition)
            adapter.notifyItemRemoved(emptyItemPosition)
            pendingIndex = RecyclerView.NO_POSITION
            removedItem = null
            showEmptyIfNeeded()
        }
        return emptyItemPosition
    }
    /**
     * Called after a placeholder is dropped, so deleting the last item shows the empty state once
     * its undo window ends.
     */
    private fun showEmptyIfNeeded() {
        if (adapter.items.isEmpty()) {
            showEmptyState()
        }
    }


    // Series  ------------------------------------------------------------------------

    private fun onItemClicked(position: Int, series: Series) {
        // Tapping any item first makes a pending deletion final.
        removeLoadingFooter()
        openSeriesInfo(series)
    }

    private fun openSeriesInfo(series: Series) {
        val context = requireContext()
        startActivity(
                SeriesInfoActivity.createIntent(context, VodTarget.SeriesTarget(series))
        )
    }

    private fun onDeleteItemClicked(position: Int, series: Series) {
        removeItemWithUndo(position)
    }

    // State  ------------------------------------------------------------------------

    private fun requestInitialLoad() {
        // The content type is set before the first load so the view model asks for series.
        seriesWatchListViewModel.vodType = ContentType.SERIES
        seriesWatchListViewModel.loadPage()
    }

    private fun observeState() {
        seriesWatchListViewModel.stateResource.observe(viewLifecycleOwner) { state ->
            state?.let { handleUiState(it) }
        }
    }

    private fun handleUiState(state: WatchlistState) {
        // The InitialLoading, PageLoaded and FirstPageError states drive the full-screen views.
        // The LoadingMore, NextPageLoaded, NextPageError and EmptyNextPage states only touch the
        // footer and the end of the list.
        when (state) {

            is WatchlistState.InitialLoading -> {
                // Despite its name, showErrorState hides the error view and shows the loading
                // view.
                showErrorState()
            }
            is WatchlistState.PageLoaded<*> -> {
                // The unchecked cast relies on this view model having been created for Series.
                showSeriesList(state.data as List<Series>)
            }

            is WatchlistState.FirstPageError -> {
                showError(state.error, state.retry)
            }

            is WatchlistState.EmptyFirstPage -> {
                showEmptyState()
            }

            is WatchlistState.LoadingMore -> {
                showLoadingFooter()
            }

            is WatchlistState.NextPageLoaded<*> -> {
                appendSeries(state.data as List<Series>)
            }

            is WatchlistState.NextPageError -> {
                showErrorWithSnackbar(state.error, state.retry)
            }

            is WatchlistState.EmptyNextPage -> {
                hideLoadingFooter()
            }


        }
    }

    /**
     * The list is hidden rather than cleared; a later PageLoaded shows it again.
     */
    private fun showEmptyState() {
        hideLoading()
        view?.findViewById<View>(R.id.rvSeriesWatchList).hide()
        view?.findViewById<View>(R.id.emptyViewSeriesWatchList).show()
        view?.findViewById<TextView>(R.id.tvEmptyMessage)?.text = getString(R.string.vod_screen_watchlist_msg_no_saved_series)

    }


    // Display Loading ------------------------------------------------------------------------

    private fun showErrorState() {
        // The shared flag is set to true while loading. Every full-screen error path sets it back
        // to false.
        uiStateViewModel.setSelected(true)
        view?.findViewById<ErrorLoadingView>(R.id.errorViewSeriesWatchList)!!.hideError()
        view?.findViewById<View>(R.id.loadingViewSeriesWatchList).show()
    }

    private fun hideLoading() {
        view?.findViewById<View>(R.id.loadingViewSeriesWatchList).hide()
    }

    // Display Series List ---------------------------------------------------------------------

    private fun showSeriesList(series: List<Series>) {
        hideLoading()
        // A first page replaces all current items, including any undo placeholder.
        adapter.items.clear()
        adapter.items.addAll(series.map(WatchlistItem::create))
        adapter.notifyDataSetChanged()
        view?.findViewById<View>(R.id.contentSeriesWatchList).show()
        view?.findViewById<View>(R.id.rvSeriesWatchList).show()
        view?.findViewById<RecyclerView>(R.id.rvSeriesWatchList)!!.apply {
            // Scrolling near the end asks the view model for the next page; the page arrives later
            // as LoadingMore and NextPageLoaded or an error state.
            addInfiniteScroll { loadMoreSeries() }
        }
    }

    private fun loadMoreSeries() {
        seriesWatchListViewModel.loadNextPage()
    }

    // Error ---------------------------------------------------------------------------

    private fun showError(error: TooliException?, retry: () -> Unit) {
        // Content and loading are hidden before the null check. A null error therefore leaves
        // neither content nor an error view showing.
        view?.findViewById<View>(R.id.contentSeriesWatchList).hide()
        hideLoading()
        error ?: return
        when(error.kind){

            // HTTP and SERVER_DOWN both show the server error. Only the network case has no retry
            // button.
            Kind.HTTP -> showServerError(retry)

            Kind.NETWORK -> showNetworkError()

            Kind.SERVER_DOWN -> showServerError(retry)

            Kind.TIME_OUT -> showTimeoutError(retry)

            else -> showUnexpectedError(retry)
        }
    }

    private fun showServerError(retry: () -> Unit) {
        uiStateViewModel.setSelected(false)
        view?.findViewById<ErrorLoadingView>(R.id.errorViewSeriesWatchList)!!.updateLayoutParams()
        view?.findViewById<View>(R.id.errorViewSeriesWatchList).show()
        view?.findViewById<ErrorLoadingView>(R.id.errorViewSeriesWatchList)!!.showError(
                title = getServerDownDialogTitle(requireActivity()),
                backgroundColor = R.color.transparent,
                btnTitle = getString(R.string.all_btn_title_retry),
                description = getServerDownMessage(requireActivity()),
                onClickListener = { retry() }
        )
    }

    private fun showNetworkError() {
        uiStateViewModel.setSelected(false)
        view?.findViewById<ErrorLoadingView>(R.id.errorViewSeriesWatchList)!!.updateLayoutParams()
        view?.findViewById<View>(R.id.errorViewSeriesWatchList).show()
        // No button title or click listener is passed, so this error offers no retry.
        view?.findViewById<ErrorLoadingView>(R.id.errorViewSeriesWatchList)!!.showError(
               title = getNetworkErrorTitle() ?: "",
                backgroundColor = R.color.transparent,
                description = getNetworkErrorMessage() ?: ""
        )
        view?.findViewById<ErrorLoadingView>(R.id.errorViewSeriesWatchList)!!.clearError()

    }

    private fun showTimeoutError(retry: () -> Unit) {
        uiStateViewModel.setSelected(false)
        view?.findViewById<ErrorLoadingView>(R.id.errorViewSeriesWatchList)!!.updateLayoutParams()
        view?.findViewById<View>(R.id.errorViewSeriesWatchList).show()
        view?.findViewById<ErrorLoadingView>(R.id.errorViewSeriesWatchList)!!.showError(
                title = getServerDownDialogTitle(requireActivity()),
                backgroundColor = R.color.transparent,
                btnTitle = getString(R.string.all_btn_title_retry),
                description = activity?.let { getTimeOutMessage(it) } ?: "",
                onClickListener = { retry() }
        )
    }

    private fun showUnexpectedError(retry: () -> Unit) {
        uiStateViewModel.setSelected(false)
        view?.findViewById<ErrorLoadingView>(R.id.errorViewSeriesWatchList)!!.updateLayoutParams()
        view?.findViewById<View>(R.id.errorViewSeriesWatchList).show()
        view?.findViewById<ErrorLoadingView>(R.id.errorViewSeriesWatchList)!!.showError(
                title = getServerDownDialogTitle(requireActivity()),
                backgroundColor = R.color.transparent,
                btnTitle = getString(R.string.all_btn_title_retry),
                description = getUnexpectedErrorMessage(requireActivity()),
                onClickListener = { retry() }
        )
    }

    // Load More ---------------------------------------------------------------------------
    private fun appendSeries(series: List<Series>) {
        // Hides the skeleton before appending.
        hideLoadingFooter()
        // The size is read before adding, so the range covers only the new rows. Example: 20 items
        // plus 10 new ones notifies positions 20 to 29.
        val start = adapter.items.size
        adapter.items.addAll(series.map(WatchlistItem::create))
        adapter.notifyItemRangeInserted(start, series.size)
    }

    private fun showErrorWithSnackbar(error: TooliException, retry: () -> Unit) {
        // The footer is hidden in every case, so a network error on a next page only removes the
        // skeleton and shows nothing.
        hideLoadingFooter()
        when (error.kind){
            Kind.HTTP -> {
                // Without a view there is no snackbar to anchor, so the method returns without
                // showing one.
                view ?: return
                // The snackbar is kept so onPause can dismiss it. The HTTP, SERVER_DOWN, TIME_OUT
                // and UNEXPECTED cases all show the same generic message with a retry action.
                snackbar = SnackbarHelper.showSnackbarWithAction(
                        view ?: return,
                        activity?.let { getUnexpectedErrorMessage(it) } ?: "",
                        R.string.all_btn_title_retry,
                        retry
                )
            }
            Kind.NETWORK -> {
            }

            Kind.SERVER_DOWN -> {
                view ?: return
                snackbar = SnackbarHelper.showSnackbarWithAction(
                        view ?: return,
                        activity?.let { getUnexpectedErrorMessage(it) } ?: "",
                        R.string.all_btn_title_retry,
                        retry
                )
            }

            Kind.TIME_OUT -> {
                view ?: return
                snackbar = SnackbarHelper.showSnackbarWithAction(
                        view ?: return,
                        activity?.let { getUnexpectedErrorMessage(it) } ?: "",
                        R.string.all_btn_title_retry,
                        retry
                )
            }

            Kind.UNEXPECTED -> {
                view ?: return
                snackbar = SnackbarHelper.showSnackbarWithAction(
                        view ?: return,
                        activity?.let { getUnexpectedErrorMessage(it) } ?: "",
                        R.string.all_btn_title_retry,
                        retry
                )
            }
            else -> {}
        }
    }

    private fun showLoadingFooter() {
        footerAdapter.showSkeleton()
        // The last position of the concatenated adapter is the skeleton footer, so scrolling there
        // brings it into view.
        view?.findViewById<RecyclerView>(R.id.rvSeriesWatchList)!!.scrollToPosition(concatAdapter.itemCount - 1)
    }

    private fun hideLoadingFooter() {
        footerAdapter.hideSkeleton()
    }
}
