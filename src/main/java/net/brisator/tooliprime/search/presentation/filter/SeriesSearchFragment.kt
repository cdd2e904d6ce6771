/*
 * Shows series search results in a RecyclerView that starts as a horizontal row and becomes a
 * two-column vertical grid once the series filter is chosen. Query text, filter type and filter
 * items arrive as LiveData from view models scoped to the parent fragment, and each one drives a
 * search or filter change on a series search view model scoped to this fragment. That view model's
 * resource stream reports back loading, success and error. Loading adds placeholder rows, success
 * removes them and replaces or appends results, and empty or failed searches are reported to a
 * shared view model under SearchType.SERIES.
 */
package net.brisator.tooliprime.search.presentation.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import javax.inject.Inject
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.search.data.model.SearchItem as Item
import net.brisator.toolidependency.search.model.SearchType
import net.brisator.toolidependency.search.ui.SearchItem
import net.brisator.toolidependency.search.presentation.SearchSeriesViewModel
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.VodTarget
import net.brisator.tooliprime.base.utility.ActionCallback
import net.brisator.tooliprime.activityutils.attachChildFragment
import net.brisator.tooliprime.activityutils.getScreenWidth
import net.brisator.tooliprime.activityutils.setOnTapListener
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.search.presentation.adapter.SearchResultsAdapter
import net.brisator.tooliprime.search.presentation.model.ViewLayout
import net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel
import net.brisator.tooliprime.search.presentation.providers.SearchFilterViewModel
import net.brisator.tooliprime.search.presentation.providers.SearchStateViewModel
import net.brisator.tooliprime.search.presentation.state.SearchState
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.SeriesInfoActivity
import net.brisator.toolidependency.base.presentation.livedata.observeResource

class SeriesSearchFragment : Fragment() {

    companion object {
        fun newInstance() = SeriesSearchFragment()
    }

    @Inject
    lateinit var searchFilterViewModelFactory: ViewModelFactory<FilterOptionsViewModel>

    @Inject
    lateinit var searchFragmentViewModelFactory: ViewModelFactory<SearchStateViewModel>

    @Inject
    lateinit var searchViewModelFactory: ViewModelFactory<SearchSeriesViewModel<Item<Series>>>

    @Inject
    lateinit var searchErrorViewModelFactory: ViewModelFactory<SearchFilterViewModel>

    /**
     * Created on first use and shared with the parent fragment and its other children;
     * requireParentFragment throws if this fragment is not nested, and the injected factory must
     * already be set, which onAttach ensures before onViewCreated first reads it.
     */
    private val searchFilterViewModel by lazy {
        ViewModelProvider(requireParentFragment(), searchFilterViewModelFactory)
            .get(FilterOptionsViewModel::class.java)
    }
    private val searchFragmentViewModel by lazy {
        ViewModelProvider(requireParentFragment(), searchFragmentViewModelFactory)
            .get(SearchStateViewModel::class.java)
    }
    /**
     * Scoped to this fragment rather than the parent, so the series search state and its paging
     * belong to this fragment alone.
     */
    private val searchViewModel by lazy {
        ViewModelProvider(this, searchViewModelFactory)
            .get(SearchSeriesViewModel::class.java)
    }
    private val searchErrorViewModel by lazy {
        ViewModelProvider(requireParentFragment(), searchErrorViewModelFactory)
            .get(SearchFilterViewModel::class.java)
    }

    private lateinit var adapter: SearchResultsAdapter
    private lateinit var rvSeries: RecyclerView

    // true while placeholder rows are shown for a pending page
    private var canLoadMore = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dagger.android.support.AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_series, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupRecyclerView must run first because every observer below uses the lateinit adapter
        // and rvSeries; showing the skeleton last keeps it up until the first successful result
        // hides it.
        setupRecyclerView()
        observeSearchState()
        observeQueryChanges()
        setupPlaceholder()
        observeFilterChanges()
        observeSearchEvents()
        setSkeletonVisible(true)
    }

    private fun observeSearchState() {
        searchViewModel.connectivitySubject.observeResource(
            viewLifecycleOwner,
            { series: List<Series> ->
                searchFragmentViewModel.loadingSubject.value = false
                // Success clears the shared loading flag, hides the skeleton and removes
                // placeholder rows before the new page is merged, so placeholders are never
                // counted as results.
                setSkeletonVisible(false)
                clearItems()
                updateSeriesList(series)
            },
            { loading: Boolean? -> onLoadingChanged(loading) },
            { error: TooliException -> onSearchError(error) }
        )
    }

    private fun onSearchError(error: TooliException) {
        searchErrorViewModel.addSelectedItem(SearchType.SERIES, SearchState.Failure(error))
    }

    private fun onLoadingChanged(loading: Boolean?) {
        // A null or false loading value adds nothing; only a true value adds placeholder rows.
        if (loading == true) {
            refreshItem(searchViewModel.pageSize)
        }
    }

    private fun updateSeriesList(series: List<Series>) {
        // During a load-more the page is appended to the existing results; otherwise the list is
        // replaced.
        if (!searchViewModel.isLoadingMore) {
            adapter.clear()
        }
        // There are three cases: nothing returned and nothing shown reports Empty and marks the
        // series section false; nothing returned but results already shown just redraws; a
        // non-empty page is appended and clears canLoadMore so scrolling may request the next
        // page.
        if (series.isEmpty() && adapter.results.isEmpty()) {
            searchErrorViewModel.addSelectedItem(SearchType.SERIES, SearchState.Empty())
            searchFragmentViewModel.filterPairSubject.value = Pair(false, SearchType.SERIES)
        } else if (series.isEmpty()) {
            adapter.notifyDataSetChanged()
        } else {
            canLoadMore = false
            adapter.addResults(series)
        }
    }

    private fun observeQueryChanges() {
        searchFragmentViewModel.titleSubject.observe(viewLifecycleOwner) { query: String ->
            onQueryChanged(
                query
            )
        }
    }

    private fun onQueryChanged(query: String) {
        // Marks the series section as searching again, before the results arrive; updateSeriesList
        // sets it back to false only when the search comes back empty.
        searchFragmentViewModel.filterPairSubject.value = Pair(true, SearchType.SERIES)
        adapter.clear()
        searchViewModel.search(query)
        // An empty query can switch the header to the trending title, as decided in setTitleText.
        updateHeaderForQuery(query)
    }

    private fun clearItems() {
        adapter.removePlaceholders()
    }

    private fun refreshItem(count: Int) {
        adapter.addPlaceholders(count)
        // For a page size of 20, this adds 20 placeholder rows and blocks scroll-triggered loading
        // until a page arrives and updateSeriesList resets the flag.
        canLoadMore = true
    }

    private fun observeFilterChanges() {
        searchFilterViewModel.typeSubject.observe(viewLifecycleOwner) { type: SearchType? ->
            onSearchTypeChanged(
                type
            )
        }
    }

    private fun onSearchTypeChanged(type: SearchType?) {
        // Series filter selected: show the results as a full grid
        if (type == SearchType.SERIES) {
            switchToGridLayout()
            setTitleText(false)
        } else if (parentFragment != null) {
            parentFragment?.attachChildFragment(this)
        }
    }

    private fun observeSearchEvents() {
        searchFilterViewModel.itemSubject.observe(viewLifecycleOwner) { item: SearchItem? ->
            onSearchEvent(
                item
            )
        }
    }

    private fun onSearchEvent(item: SearchItem?) {
        // Filter items are acted on only while the series filter is the selected type; the list is
        // cleared first so the filtered results replace the old ones.
        if (searchFilterViewModel.typeSubject.value == SearchType.SERIES) {
            adapter.clear()
            searchViewModel.onFilterChanged(item)
        }
    }

    private fun setupRecyclerView() {
        // The horizontal row accepts empty queries, which is what lets the trending title show;
        // switchToGridLayout turns this off.
        searchViewModel.setEmptyQueryAllowed(true)
        rvSeries = requireView().findViewById(R.id.rvSeriesRow)
        adapter = SearchResultsAdapter(ArrayList(), ViewLayout.HORIZONTAL)
        rvSeries.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvSeries.adapter = adapter
        addScrollListener()
        setupKeyboardDismiss()
        observeItemClicks()
    }

    private fun setupPlaceholder() {
    }

    private fun setupKeyboardDismiss() {
        rvSeries.setOnTapListener(object : ActionCallback {
            override fun onAction() {
                requireActivity().getScreenWidth()
            }
        })
    }

    private fun observeItemClicks() {
        // The owner is the fragment itself, not the view lifecycle; switchToGridLayout calls this
        // again because it creates a new adapter with its own subject.
        adapter.subject.observe(this) { series: Series? ->
            openSeriesInfo(
                series
            )
        }
    }

    private fun openSeriesInfo(series: Series?) {
        // Null clicks are ignored; otherwise the series is wrapped in a SeriesTarget for the info
        // screen.
        series?.let { s ->
            val target = VodTarget.SeriesTarget(s)
            startActivity(SeriesInfoActivity.createIntent(requireContext(), target))
        }
    }

    private fun addScrollListener() {
        rvSeries.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // More pages are requested only if four things hold: the view model is not
                // exhausted at the current result count, no placeholders are pending (canLoadMore
                // false), the last result is visible, and canLoadWithoutQuery is false.
                if (!searchViewModel.isExhaustedAt(adapter.results.size)) {
                    if (!canLoadMore && isLastItemVisible() && !searchViewModel.canLoadWithoutQuery()) {
                        searchViewModel.loadMore()
                    }
                }
            }
        })
    }

    private fun isLastItemVisible(): Boolean {
        val layoutManager = rvSeries.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // With 10 results, position 9 must be the last visible position for this to be true.
            return layoutManager.findLastVisibleItemPosition() == adapter.results.size - 1
        } else if (layoutManager is GridLayoutManager) {
            return layoutManager.findLastVisibleItemPosition() == adapter.results.size - 1
        }
        // Any other layout manager never triggers paging.
        return false
    }

    private fun switchToGridLayout() {
        searchViewModel.setEmptyQueryAllowed(false)
        rvSeries.setNestedScrollingEnabled(true)
        // The existing results move into the grid adapter, so the grid shows them right away
        // without a new search.
        val currentResults = adapter.results
        adapter = SearchResultsAdapter(currentResults, ViewLayout.GRID)
        // The grid has two columns and scrolls vertically, replacing the horizontal row.
        rvSeries.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        rvSeries.adapter = adapter
        observeItemClicks()
    }

    private fun updateHeaderForQuery(query: String) {
        setTitleText(query.isEmpty())
    }

    private fun setTitleText(trending: Boolean) {
        val isEmptyQueryEnabled = searchViewModel.isEmptyQueryAllowed
        val view = requireView()
        val title = view.findViewById<TextView>(R.id.tvSeriesRow)
        // The trending title needs both empty queries to be allowed and an empty query, so after
        // the switch to the grid the header always reads as all series.
        if (isEmptyQueryEnabled && trending) {
            title.setText(R.string.search_screen_title_trending_series)
        } else {
            title.setText(R.string.all_series_lbl)
        }
    }

    private fun setSkeletonVisible(visible: Boolean) {
        val view = requireView()
        val title: TextView? = view.findViewById(R.id.tvSeriesRow)
        // The title and the skeleton are shown in turn, never together; the title is looked up as
        // nullable, while the skeleton view is expected to exist.
        title?.setVisible(!visible)
        val placeholder = view.findViewById<View>(R.id.tvSeriesRowSkeleton)
        placeholder.setVisible(visible)
    }
}
