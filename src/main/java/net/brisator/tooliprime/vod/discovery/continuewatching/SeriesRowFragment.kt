/*
 * Shows one horizontal row of series on the discovery screen, picked by a row type and an optional
 * genre. onCreate injects dependencies, reads the arguments, requests page 0 and starts observing,
 * so the request goes out before the view exists. onViewCreated then builds the adapter with
 * skeletons over the fragment-held items list. When a page arrives, the list is refilled, the
 * adapter is refreshed and the count label is updated. An error or an empty page is reported to a
 * store shared with the parent fragment, and the row then removes itself.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.attachChildFragment
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.removeFragment
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.mapping.toSeriesItems
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.mapping.toSeriesState
import net.brisator.tooliprime.vod.discovery.main.presentation.state.DiscoveryRowsSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VodsErrorSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.VodWatchlistStore
import net.brisator.tooliprime.vod.discovery.adapter.VodAdapter
import net.brisator.tooliprime.vod.watchlist.presentation.view.actionsheet.show
import net.brisator.tooliprime.vod.watchlist.presentation.provider.WatchlistViewModel
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.request.VodListKind as VodListType
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.mainvod.viewmodel.DiscoveryVodsViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager

class SeriesRowFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the lateinit factories are set before loadData touches the lazy
        // view models below.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Arguments are read before loadData so that rowType and the genre id go into the first
        // request.
        arguments?.also(::readArguments)
        loadData()
        setupObservers()
    }

    /**
     * The cast requires this fragment to be hosted as a child fragment; with no parent it throws
     * the first time either store below is created.
     */
    private val resolveParentFragment by lazy { parentFragment as Fragment }
    /**
     * Scoped to the activity, so the action sheet opened by show() reads the same instance that
     * onLongItemClicked edits.
     */
    private val actionSheetViewModel by lazy {
        return@lazy ViewModelProvider(requireActivity()).get(WatchlistViewModel::class.java)
    }
    private val vodsViewModel by lazy {
        ViewModelProvider(this, vodsViewModelFactoryDiscovery)
            .get(DiscoveryVodsViewModel::class.java) as DiscoveryVodsViewModel<Series>
    }

    /**
     * Scoped to the parent fragment, so every row under that parent reports errors into one store.
     */
    private val errorViewModel by lazy {
        ViewModelProvider(resolveParentFragment, vodMainErrorViewModelFactory)
            .get(DiscoveryVodsStore::class.java)
    }

    /**
     * Also scoped to the parent, so the selection pushed in onSelectionChanged can be read outside
     * this row.
     */
    private val itemViewModel by lazy {
        ViewModelProvider(resolveParentFragment, vodItemViewModelFactory)
            .get(VodWatchlistStore::class.java) as VodWatchlistStore<Series>
    }

    private var genre: VodGenreUiModel? = null
    private var rowType: String? = null
    private var rowTitle: String? = ""
    /**
     * Held by the fragment rather than the view, so it outlives view recreation and is handed to
     * each new adapter in setupRecyclerView.
     */
    private val items = arrayListOf<VodUiModel<Series>>()

    private fun setRowTitle(title: String?) {
        // The !! throws if no view exists, so this may only run after onCreateView.
        view?.findViewById<TextView>(R.id.tv_vod_title_id)!!.text = title
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.sacaps.toolitv.R.layout.fragment_vod_row, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRowTitle(rowTitle)
        setupRecyclerView()
        // The title stays hidden and the skeleton shown until onRowDataLoaded calls
        // setLoading(false).
        setLoading(true)
    }


    private lateinit var adapter: VodAdapter
    private fun setupRecyclerView() {
        adapter = VodAdapter(::onLongItemClicked)
        adapter.setItems(items)
        view?.findViewById<RecyclerView>(R.id.rv_seasons_id)!!.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view?.findViewById<RecyclerView>(R.id.rv_seasons_id)!!.adapter = adapter

        // The observer is tied to the view's lifecycle, not the fragment's.
        adapter.selection.observe(viewLifecycleOwner) { onSelectionChanged(it) }
        adapter.showSkeletons()
    }

    private fun onSelectionChanged(item: VodUiModel<Series>?) {
        // Null selections are ignored, so the store keeps the last selected item.
        item?.let { itemViewModel.connectedSubject.value = it }
    }

    /**
     * Title and skeleton visibility are always opposite: loading hides the title and shows the
     * skeleton.
     */
    private fun setLoading(loading: Boolean) {
        view?.findViewById<android.widget.TextView>(R.id.tv_vod_title_id)
            ?.also { setVisible(it, !loading) }

        view?.findViewById<View>(R.id.tvVodRowSkeleton)!!
            .also { setVisible(it, loading) }
    }


    private fun onLongItemClicked(series: Series) {
        val seriesId = series.id
        // editMode comes from whether this series id is already in the synced watchlist, and it
        // must be set before show() reads the view model.
        actionSheetViewModel.editMode = (
            vodWatchListAcViewModel.isInWatchList(seriesId, ContentType.SERIES)
        )
        val vodUiState = series.toSeriesState()
        show(vodUiState, actionSheetViewModel)
    }

    private fun readArguments(bundle: Bundle) {
        genre = bundle.getParcelable(VOD_FILTER_GENRE_KEY)
        rowType = bundle.getString(SERIES_ROW_TYPE_KEY)
        rowTitle = bundle.getString(SERIES_ROW_TITLE_KEY)
    }


    private fun loadData() {
        // Always requests the first page (0) of the SERIES list, with the genre id left null when
        // no genre was given.
        vodsViewModel.loadVods(
            0,
            ContentType.SERIES.name,
            VodListType.VOD_LIST,
            rowType,
            genre?.id
        )
    }

    @Inject
    lateinit var vodWatchListAcViewModel: WatchListSyncManager

    @Inject
    lateinit var vodsViewModelFactoryDiscovery: ViewModelFactory<DiscoveryVodsViewModel<Series>>

    @Inject
    lateinit var vodMainErrorViewModelFactory: ViewModelFactory<DiscoveryVodsStore>

    @Inject
    lateinit var vodItemViewModelFactory: ViewModelFactory<VodWatchlistStore<Series>>

    private fun setupObservers() {
        vodsViewModel.vodsObservableResource.observe(
            this,
            ::onRowDataLoaded,
            onError = ::onErrorReceived
        )
    }

    private fun onRowDataLoaded(response: PagedResponse<Series>?) {
        // A null response is ignored, so the row stays in its loading state.
        response ?: return
        updateCountLabel(response.total)
        setLoading(false)
        items.clear()
        items.addAll(response.items.toSeriesItems())
        adapter.notifyDataSetChanged()
        // Runs after the refill so it sees the new item count.
        updateEmptyState()
    }

    private fun onErrorReceived(exception: TooliException) {
        errorViewModel.addRow(
            DiscoveryRowsSealed.FilteredRows(rowType),
            VodsErrorSealed.ExceptionError(exception)
        )
        // The row removes itself after reporting, keyed by FilteredRows(rowType) so the store
        // knows which row failed.
        removeFragment(this, this)
    }

    private fun updateEmptyState() {
        // For example, a response with 0 items hides the root, reports UnknownError and removes
        // the row; 5 items keep it visible.
        when (items.size) {
            0 -> run {
                view?.findViewById<ConstraintLayout>(R.id.cl_root_id)!!.visibility = View.GONE
                errorViewModel.addRow(DiscoveryRowsSealed.FilteredRows(rowType), VodsErrorSealed.UnknownError())
                removeFragment(this, this)
            }
            else -> view?.findViewById<ConstraintLayout>(R.id.cl_root_id)!!.visibility = View.VISIBLE
        }
    }

    private fun updateCountLabel(count: Int?) {
        // A null total leaves the label, and its click listener, unchanged.
        count ?: return
        view?.findViewById<TextView>(R.id.tv_vod_count_id)!!.also {
            // With PAGE_SIZE 30, a total of 30 hides the label while keeping its space, and 31
            // shows it; the click listener is attached in both cases.
            if (count <= PAGE_SIZE) it.visibility = View.INVISIBLE else it.visibility = View.VISIBLE
        }.setOnClickListener(::onCountLabelClicked)

    }

    private fun onCountLabelClicked(view: View) {
        // Blocks repeated taps from opening the list more than once.
        disableDoubleClick(view)
        // The list comes from the view model's connectedSubject, not from the fragment's items
        // list.
        val seriesList = vodsViewModel.connectedSubject.toSeriesItems()
        SeriesRowNavigator.openSeriesList(
            parentFragment = this,
            seriesList = seriesList,
            rowType = rowType,
            rowTitle = rowTitle
        )
    }

    companion object {
        private const val VOD_FILTER_GENRE_KEY = "vod_filter_genre_key"
        private const val SERIES_ROW_TYPE_KEY = "series_row_type_key"
        private const val SERIES_ROW_TITLE_KEY = "series_row_title_key"
        private const val PAGE_SIZE = 30
        /**
         * Stores the values in the arguments bundle that readArguments reads back in onCreate, so
         * they survive recreation; any of them may be null.
         */
        fun newInstance(
            genre: VodGenreUiModel?,
            rowType: String?,
            rowTitle: String?
        ): SeriesRowFragment = SeriesRowFragment().apply {

            arguments = Bundle().apply {
                putParcelable(VOD_FILTER_GENRE_KEY, genre)
                putString(SERIES_ROW_TYPE_KEY, rowType)
                putString(SERIES_ROW_TITLE_KEY, rowTitle)
            }
        }
    }

}
