/*
 * Shows channel search results in a RecyclerView that starts as a horizontal row and becomes a
 * two-column vertical grid when the channel filter type is chosen. Queries from the shared state
 * view model and items picked in the filter view model start searches on this fragment's own
 * SearchChannelsViewModel. Its resource reports data, loading and errors back through three
 * observers, which update the adapter, the skeleton placeholders and the shared filter and error
 * view models. Three view models are scoped to the parent fragment, so other fragments using the
 * parent as owner see the same instances. Tapping a channel with an id opens LiveStreamActivity.
 */
package net.brisator.tooliprime.search.presentation.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.AndroidSupportInjection
import com.sacaps.toolitv.R
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.livestream.channels.model.ChannelSelection
import net.brisator.toolidependency.search.data.model.ChannelItem
import net.brisator.toolidependency.search.model.SearchType
import net.brisator.toolidependency.search.presentation.SearchChannelsViewModel
import net.brisator.tooliprime.base.utility.ActionCallback
import net.brisator.tooliprime.activityutils.attachChildFragment
import net.brisator.tooliprime.activityutils.getScreenWidth
import net.brisator.tooliprime.activityutils.setOnTapListener
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.livestream.presentation.view.activity.LiveStreamActivity
import net.brisator.tooliprime.search.presentation.adapter.ChannelSearchAdapter
import net.brisator.tooliprime.search.presentation.model.ViewLayout
import net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel
import net.brisator.tooliprime.search.presentation.providers.SearchFilterViewModel
import net.brisator.tooliprime.search.presentation.providers.SearchStateViewModel
import net.brisator.tooliprime.search.presentation.state.SearchState
import net.brisator.toolidependency.base.presentation.livedata.observe

class SearchChannelsFragment : Fragment(){
    companion object {
        fun newInstance() = SearchChannelsFragment()
    }

    /**
     * Set by AndroidSupportInjection in onCreate, which must run before any lazy view model below
     * is first read.
     */
    @Inject
    lateinit var searchFilterViewModelFactory: ViewModelFactory<FilterOptionsViewModel>

    @Inject
    lateinit var searchFragmentViewModelFactory: ViewModelFactory<SearchStateViewModel>

    @Inject
    lateinit var searchViewModelFactory: ViewModelFactory<SearchChannelsViewModel<ChannelItem>>

    @Inject
    lateinit var searchErrorViewModelFactory: ViewModelFactory<SearchFilterViewModel>

    /**
     * Scoped to the parent fragment, so the instance is shared with anything else that uses the
     * parent as owner; the first read throws if this fragment has no parent fragment.
     */
    private val searchFilterViewModel by lazy {
        ViewModelProvider(
            requireParentFragment(),
            searchFilterViewModelFactory
        ).get(FilterOptionsViewModel::class.java)
    }

    private val searchFragmentViewModel by lazy {
        ViewModelProvider(
            requireParentFragment(),
            searchFragmentViewModelFactory
        ).get(SearchStateViewModel::class.java)
    }

    /**
     * Scoped to this fragment alone, unlike the other three view models.
     */
    private val searchViewModel by lazy {
        ViewModelProvider(this, searchViewModelFactory).get(SearchChannelsViewModel::class.java)
    }

    private val searchErrorViewModel by lazy {
        ViewModelProvider(
            requireParentFragment(),
            searchErrorViewModelFactory
        ).get(SearchFilterViewModel::class.java)
    }

    /**
     * Replaced by switchToGrid, so code must read this field when it runs rather than keep an
     * older reference.
     */
    private lateinit var adapter: ChannelSearchAdapter
    private lateinit var rvChannels : RecyclerView
    /**
     * Set true by clearLoadingAt when a load starts and false by showChannels when a non-empty
     * page arrives; the scroll listener skips loading while it is true.
     */
    private var canLoadMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the injected factory fields before the view models are created
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_channels, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because the later steps read adapter and rvChannels, and a lateinit
        // field read before it is set throws.
        setupChannelRow()
        observeChannels()
        observeSearchQuery()
        setupPlaceholder()
        observeViewMode()
        observeSearchResults()
        // The header skeleton stays visible until the first data emission hides it.
        setLoadingVisible(true)
    }

    private fun observeChannels() {
        searchViewModel.channelsResource.observe(viewLifecycleOwner, Observer { channelItems ->
            searchFragmentViewModel.loadingSubject.value = false
            setLoadingVisible(false)
            resetAdapterLoading()
            showChannels(channelItems)

        }, Observer { loading ->
            if (loading == true)
                // Adds skeleton rows at the pageSize position while a page is loading.
                clearLoadingAt(searchViewModel.pageSize)
        }, Observer { error ->
            searchErrorViewModel.addSelectedItem(SearchType.CHANNEL, SearchState.Failure(error))
        })
    }

    private fun showChannels(channels: List<ChannelItem>) {
        // Outside of load-more, a new result set replaces the adapter contents instead of being
        // appended.
        if (!searchViewModel.isLoadingMore) {
            adapter.clear()
        }

        // Empty state is reported only when both the new page and the adapter are empty; for
        // example, a load-more that returns nothing leaves the existing items in place.
        if(channels.isEmpty() && adapter.results.isEmpty()) {
            searchErrorViewModel.addSelectedItem(SearchType.CHANNEL, SearchState.Empty())
            // Publishes false paired with CHANNEL; a new query publishes true with the same type.
            searchFragmentViewModel.filterPairSubject.value = false to SearchType.CHANNEL

            return
        }

        if(channels.isEmpty())
            // An empty page with existing results only redraws the list.
            adapter.notifyDataSetChanged()
        else {
            canLoadMore = false
            adapter.addResults(channels)
        }
    }

    private fun observeSearchQuery() {
        // Each query clears the adapter before searching, so results from the previous query are
        // not mixed in.
        searchFragmentViewModel.querySubject.observe(viewLifecycleOwner) { searchQuery ->
            searchFragmentViewModel.filterPairSubject.value = true to SearchType.CHANNEL
            adapter.clear()
            searchViewModel.search(searchQuery)
            // A blank query shows the trending title, but only while empty queries are allowed.
            updateHeaderForQuery(searchQuery)
        }
    }

    private fun resetAdapterLoading() {
        adapter.removeSkeletons()
    }

    private fun clearLoadingAt(position: Int) {
        adapter.addSkeletons(position)
        canLoadMore = true
    }

    private fun observeViewMode() {
        searchFilterViewModel.typeSubject.observe(viewLifecycleOwner) { viewType ->
            when (viewType) {
                // Selecting CHANNEL switches to the grid with the all-channels title; any other
                // type calls attachChildFragment on the parent with this fragment.
                SearchType.CHANNEL -> {
                    switchToGrid()
                    setTitleForTrending(false)
                }
                else -> {
                    parentFragment?.attachChildFragment(this)
                }
            }
        }
    }

    private fun observeSearchResults() {
        searchFilterViewModel.itemSubject.observe(viewLifecycleOwner) { search ->
            if (searchFilterViewModel.typeSubject.value == SearchType.CHANNEL) {
                adapter.clear()
                searchViewModel.selectItem(search)
            }
        }
    }

    private fun setupChannelRow() {
        // The row mode accepts an empty query; switchToGrid turns this off again.
        searchViewModel.setEmptyQueryAllowed(true)
        adapter = ChannelSearchAdapter(arrayListOf(), ViewLayout.HORIZONTAL)
        // Only reached from onViewCreated, where view is already set; earlier it would throw.
        rvChannels = view!!.findViewById(R.id.rvChannelRow)
        rvChannels.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rvChannels.adapter = adapter
        setupPagination()
        setupRowListener()
        observeAdapterClicks()
    }

    private fun setupRowListener() {
        rvChannels.setOnTapListener(object : ActionCallback {
            override fun onAction() {
                requireActivity().getScreenWidth()
            }
        })
    }

    private fun observeAdapterClicks() {
        // Items with a null id are ignored.
        adapter.requestQueue.observe(viewLifecycleOwner) { channelItem ->
            channelItem.id?.let { id ->
                startActivity(
                    LiveStreamActivity.createIntentWithModel(
                        requireContext(),
                        ChannelSelection.ChannelIdItem(id)
                    )
                )
            }

        }
    }

    private fun setupPagination() {
        rvChannels.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Loads the next page once the last item is visible.
                    with(searchViewModel) {
                        // loadMore runs only when results are not exhausted at the current count,
                        // canLoadMore is false, the last item is visible and canLoadWithoutQuery
                        // is false.
                        if (isExhaustedAt(adapter.results.size) ||
                            canLoadMore ||
                            !checkLastItemVisible() || canLoadWithoutQuery()
                        ) return

                        loadMore()
                    }
                }
            }
        )
    }

    private fun checkLastItemVisible(): Boolean {
        // True when the last visible position equals the last result index, for example position 9
        // with 10 results. With no results the index is -1, which matches the position reported
        // when no item is visible.
        return when (val layoutManager = rvChannels.layoutManager) {
            is LinearLayoutManager -> {
                layoutManager.findLastVisibleItemPosition() ==
                        adapter.results.size - 1
            }
            is GridLayoutManager -> {
                layoutManager.findLastVisibleItemPosition() ==
                        adapter.results.size - 1
            }
            else -> { false }
        }
    }

    private fun switchToGrid() {
        searchViewModel.setEmptyQueryAllowed(false)
        rvChannels.isNestedScrollingEnabled = true
        // The current results are handed to the new adapter so the list keeps its content across
        // the switch.
        val channels = adapter.results
        adapter = ChannelSearchAdapter(channels, ViewLayout.GRID)
        // Two columns that scroll vertically.
        rvChannels.layoutManager = GridLayoutManager(requireContext(), 2, LinearLayoutManager.VERTICAL, false)
        rvChannels.adapter = adapter
        // The new adapter has its own requestQueue, so clicks must be observed again.
        observeAdapterClicks()
    }

    private fun setupPlaceholder() {

    }

    private fun updateHeaderForQuery(query: String) {
        if (query.isNotEmpty()) setTitleForTrending(false) else setTitleForTrending(true)
    }

    private fun setTitleForTrending(trending: Boolean) {
        // When isEmptyQueryAllowed is false, the all-channels label is always shown.
        if (searchViewModel.isEmptyQueryAllowed) {
            if (trending)
                view!!.findViewById<TextView>(R.id.tvChannelRow)
                    .setText(R.string.search_screen_title_trending_tv_channels)
            else
                view!!.findViewById<TextView>(R.id.tvChannelRow)
            .setText(R.string.all_channels_lbl)
        }
        else view!!.findViewById<TextView>(R.id.tvChannelRow).setText(R.string.all_channels_lbl)
    }

    private fun setLoadingVisible(visible: Boolean) {
        // The header text and its skeleton are shown one at a time: one is visible exactly when
        // the other is hidden.
        view?.findViewById<TextView>(R.id.tvChannelRow)?.setVisible(visible.not())
        view!!.findViewById<View>(R.id.tvChannelRowSkeleton).setVisible(visible)
    }
}
