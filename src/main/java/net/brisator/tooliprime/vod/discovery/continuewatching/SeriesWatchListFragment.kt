/*
 * Shows a horizontal row of series from the user's watchlist, optionally narrowed to one genre,
 * and reports load failures to a store shared with the host fragment. onCreate injects
 * dependencies, reads the arguments, requests a first page of 30 and subscribes to the page state;
 * onViewCreated then builds the list and shows a skeleton until a page arrives. Each loaded page
 * replaces the contents of the items list in place, and the adapter is then notified. A long press
 * opens an action sheet through an activity-scoped view model, and adapter selections are pushed
 * into a store scoped to the host fragment.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager
import net.brisator.toolidependency.vod.watchlist.sync.WatchlistState
import net.brisator.toolidependency.vod.watchlist.sync.WatchlistViewModel
import net.brisator.tooliprime.activityutils.attachChildFragment
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.vod.discovery.adapter.VodAdapter
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VodsErrorSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.state.DiscoveryRowsSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.mapping.toSeriesState
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.VodWatchlistStore
import net.brisator.tooliprime.vod.watchlist.presentation.view.actionsheet.show
import net.brisator.tooliprime.vod.watchlist.presentation.view.activity.VODWatchListActivity
import net.brisator.tooliprime.vod.watchlist.presentation.provider.WatchlistViewModel as VodActionSheetViewModel

class SeriesWatchListFragment : Fragment() {

    @Inject
    lateinit var vodWatchListAcViewModel: WatchListSyncManager

    @Inject
    lateinit var watchlistViewModelFactory: ViewModelFactory<WatchlistViewModel<Series>>

    @Inject
    lateinit var vodMainErrorViewModelFactory: ViewModelFactory<DiscoveryVodsStore>

    @Inject
    lateinit var vodItemViewModelFactory: ViewModelFactory<VodWatchlistStore<Series>>

    private lateinit var adapter: VodAdapter
    private var genreFilter: VodGenreUiModel? = null
    private val items = arrayListOf<VodUiModel<Series>>()
    private var seriesRowTitle: String? = ""

    /**
     * The cast requires this fragment to be nested in a parent fragment; reading hostFragment with
     * no parent throws.
     */
    private val parentFragmentProvider = lazy { parentFragment as Fragment }
    /**
     * Scoped to the activity, so the action sheet opened by show() reads the same instance that
     * receives editMode here.
     */
    private val actionSheetViewModelProvider = lazy {
        ViewModelProvider(requireActivity()).get(VodActionSheetViewModel::class.java)
    }
    /**
     * The cast is needed because get() is given the raw class and returns an untyped
     * WatchlistViewModel.
     */
    private val watchListViewModelProvider = lazy {
        ViewModelProvider(this, watchlistViewModelFactory)
            .get(WatchlistViewModel::class.java) as WatchlistViewModel<Series>
    }
    /**
     * Scoped to the host fragment rather than this one, so error rows added here land in the store
     * that the host and its other rows see.
     */
    private val mainErrorViewModelProvider = lazy {
        ViewModelProvider(hostFragment, vodMainErrorViewModelFactory)
            .get(DiscoveryVodsStore::class.java)
    }
    private val itemViewModelProvider = lazy {
        ViewModelProvider(hostFragment, vodItemViewModelFactory)
            .get(VodWatchlistStore::class.java) as VodWatchlistStore<Series>
    }

    private val hostFragment: Fragment by parentFragmentProvider
    private val vodActionSheetViewModel by actionSheetViewModelProvider
    private val watchListViewModel by watchListViewModelProvider
    private val mainErrorViewModel by mainErrorViewModelProvider
    private val itemViewModel by itemViewModelProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the factories are set before anything that is
        // created during super can read them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Must run before loadInitialData, which reads genreFilter.
        readArguments()
        loadInitialData()
        observeWatchListState()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_vod_my_vod_watchlist, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setSkeletonVisible(true)
        bindSeriesRowTitle()
    }

    private fun readArguments() {
        arguments?.apply {
            genreFilter = getParcelable("vod_filter_genre_key")
            seriesRowTitle = getString("series_row_title_key")
        }
    }

    private fun bindSeriesRowTitle() {
        view!!.findViewById<TextView>(R.id.tvMoreContinueWatching).text = seriesRowTitle
    }

    private fun setupRecyclerView() {
        adapter = VodAdapter(::onLongItemClicked)
        adapter.setItems(items)
        view!!.findViewById<RecyclerView>(R.id.rv_vod_my_watchlist).apply {
            layoutManager =
                LinearLayoutManager(this@SeriesWatchListFragment.context, RecyclerView.HORIZONTAL, false)
            adapter = this@SeriesWatchListFragment.adapter
        }
        // Tied to the view lifecycle so the observer is dropped when the view is destroyed; null
        // selections are ignored.
        adapter.selection.observe(viewLifecycleOwner) { item ->
            item?.let { itemViewModel.connectedSubject.value = it }
        }

        adapter.showSkeletons()
    }

    private fun setSkeletonVisible(visible: Boolean) {
        // The title and the skeleton are always shown in opposite states.
        view?.findViewById<TextView>(R.id.tvMoreContinueWatching)?.setVisible(!visible)

        view!!.findViewById<View>(R.id.tvVodWatchListSkeleton).setVisible(visible)
    }

    private fun onLongItemClicked(series: Series) {
        // Tells the sheet whether this series is already in the watchlist before it is shown.
        vodActionSheetViewModel.editMode = (
            vodWatchListAcViewModel.isInWatchList(series.id, ContentType.SERIES)
        )
        show(series.toSeriesState(), vodActionSheetViewModel)
    }

    private fun loadInitialData() {
        watchListViewModel.vodType = ContentType.SERIES
        watchListViewModel.genreId = genreFilter?.id
        // The limit of 30 matches the threshold in updateMoreButton, which shows the more button
        // only when the total exceeds one page.
        watchListViewModel.loadPage(
            limit = 30,
            genre = genreFilter?.id
        )
    }

    private fun observeWatchListState() {
        // Observed with the fragment as owner; LiveData delivers only once the fragment is
        // started, after onViewCreated, so the view!! calls in the handlers find a view.
        watchListViewModel.stateResource.observe(this) {
            when (it) {
                is WatchlistState.PageLoaded<*> -> showItems(it.data as List<Series>, it.total)
                is WatchlistState.EmptyFirstPage -> showEmptyState()
                is WatchlistState.FirstPageError -> mainErrorViewModel.addRow(
                    DiscoveryRowsSealed.ContentRows(),
                    VodsErrorSealed.ExceptionError(it.error!!)
                ).also {
                    parentFragment?.attachChildFragment(this)
                }
                else -> {}
            }
        }
    }

    private fun showEmptyState() {
        // An empty first page is recorded in the shared store as an UnknownError content row.
        mainErrorViewModel.addRow(DiscoveryRowsSealed.ContentRows(), VodsErrorSealed.UnknownError())
        items.clear()
        adapter.notifyDataSetChanged()
        updateEmptyVisibility()
    }

    private fun showItems(list: List<Series>?, total: Int?) {
        // A null list is ignored, which leaves the skeleton and the previous items in place.
        if (list == null) return
        updateMoreButton(total)
        setSkeletonVisible(false)

        items.clear()
        list.forEach { item ->
            items.add(VodUiModel(vod = item))
        }

        adapter.notifyDataSetChanged()
        updateEmptyVisibility()
    }

    // The row container is hidden while there is nothing to show.
    private fun updateEmptyVisibility() {
        val empty = view!!.findViewById<ConstraintLayout>(R.id.clEmptyMyVodWatchlistRoot)
        // The row container is shown only when at least one item is present: for example, 0 items
        // gives GONE and 3 items gives VISIBLE.
        empty.visibility = if (items.size == 0) View.GONE else View.VISIBLE
    }

    private fun updateMoreButton(total: Int?) {
        // A null total leaves the more button untouched.
        total ?: return
        // For example, a total of 30 fits in the loaded page, so the button is INVISIBLE and keeps
        // its space; a total of 31 shows it.
        view!!.findViewById<TextView>(R.id.more_vod_watchlist).visibility =
            if (total <= 30) View.INVISIBLE else View.VISIBLE

        view!!.findViewById<TextView>(R.id.more_vod_watchlist).setOnClickListener {
            it.disableDoubleClick()
            // Opens the full watchlist screen with the series type key.
            startActivity(VODWatchListActivity.newIntent(requireContext(), "vod_filter_series_type_key"))
        }
    }

    companion object {
        /**
         * The bundle keys must match those in readArguments; a null genre or title is stored as
         * null and read back as null.
         */
        fun newInstance(genre: VodGenreUiModel?, seriesRowTitle: String?) = SeriesWatchListFragment().apply {
            arguments = bundleOf(
                "vod_filter_genre_key" to genre,
                "series_row_title_key" to seriesRowTitle,
            )
        }
    }
}
