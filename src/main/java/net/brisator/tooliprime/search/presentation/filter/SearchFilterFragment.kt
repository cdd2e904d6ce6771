/*
 * A nested search fragment that shows three filter rows (item type, category and release year) and
 * writes the user's picks into view models shared with its parent fragment. Genre lists arrive
 * from GenresViewModel and ChannelsSyncManager and are handed to FilterOptionsViewModel. Picking
 * an item type refills the shared category adapter and decides which rows are shown. The btnAll
 * button emits true on onClickAllBtn, which collapses every row. Rx subscriptions are held in
 * fragmentDisposables from onCreate until onDestroy, while row setup needs requireView and so runs
 * in onViewCreated.
 */
package net.brisator.tooliprime.search.presentation.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager
import net.brisator.toolidependency.search.model.SearchType
import net.brisator.toolidependency.search.ui.SearchFilterType as FilterType
import net.brisator.toolidependency.search.ui.SearchItem
import net.brisator.toolidependency.search.ui.SearchItemImpl
import net.brisator.toolidependency.search.ui.SearchTypeUIModel
import net.brisator.toolidependency.vod.genre.state.GenresResponseUiModel
import net.brisator.toolidependency.vod.genre.factory.GenresViewModel
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.getSavedLanguage as getNetworkGeneration
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.setVisible as toVisible
import net.brisator.tooliprime.search.presentation.adapter.FilterAdapter
import net.brisator.tooliprime.search.presentation.adapter.GenreAdapter
import net.brisator.tooliprime.search.presentation.custom.CustomFilterView
import net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel
import net.brisator.tooliprime.search.presentation.providers.SearchStateViewModel
import net.brisator.tooliprime.search.presentation.model.LoadScope

class SearchFilterFragment : Fragment() {

    companion object {
        fun newInstance() = SearchFilterFragment()
    }

    @Inject
    lateinit var searchFilterViewModelFactory: ViewModelFactory<FilterOptionsViewModel>

    @Inject
    lateinit var searchFragmentViewModelFactory: ViewModelFactory<SearchStateViewModel>

    @Inject
    lateinit var genresViewModelFactory: ViewModelFactory<GenresViewModel>

    /**
     * Supplies the channel-genre sync status stream and the channel-genre fetch used by
     * observeLiveTVChannelGenres.
     */
    @Inject
    lateinit var liveTVChannelsManagerViewModel: ChannelsSyncManager

    /**
     * Adapter for the category row, shared with updateFilterItems and setCategoryVisibility. It
     * starts empty and is refilled whenever an item type is picked.
     */
    private val filterAdapter = FilterAdapter(arrayListOf())

    private val fragmentDisposables = CompositeDisposable()

    /**
     * Scoped to the parent fragment, so sibling fragments under the same parent get the same
     * instance and subjects. Being lazy, it resolves on first use, which must come after injection
     * and attachment.
     */
    private val searchFilterViewModel by lazy {
        ViewModelProvider(requireParentFragment(), searchFilterViewModelFactory).get(
                FilterOptionsViewModel::class.java
        )
    }

    private val searchFragmentViewModel by lazy {
        ViewModelProvider(requireParentFragment(), searchFragmentViewModelFactory).get(
                SearchStateViewModel::class.java
        )
    }


    /**
     * Scoped to this fragment alone, unlike the two shared view models above.
     */
    private val genresViewModel by lazy {
        ViewModelProvider(this, genresViewModelFactory).get(GenresViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before any lazy view model is touched, because the observe calls
        // below need the injected factories.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        observeGenres()
        observeTvGenres()
        observeLiveTVChannelGenres()
        observeAllButtonClicks()
        observeSearchFilterState()

        // Genres are requested only after observeGenres is registered, so the result reaches
        // onGenresChanged.
        genresViewModel.loadGenres()
    }

    override fun onDestroy() {
        // Disposes the Rx subscriptions; the LiveData observers tied to this fragment's lifecycle
        // are removed by the lifecycle itself.
        fragmentDisposables.clear()
        super.onDestroy()
    }

    private fun observeAllButtonClicks() {
        searchFilterViewModel.onClickAllBtn
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // False values are also pushed on this subject (by onSearchFilterStateChanged and
                // onItemTypeSelected), and they are ignored here; only true collapses the rows and
                // shows the type row.
                if (it) {
                    resetFilters()
                    handelFilterViability(typeFilter = true)
                }
            }.addTo(fragmentDisposables)
    }

    private fun observeSearchFilterState() {
        // onItemTypeSelected sets this subject to true, which brings control here.
        searchFilterViewModel.getConnectivitySubject().observe(this) {
            onSearchFilterStateChanged(it)
        }
    }

    private fun onSearchFilterStateChanged(it: Boolean?) {
        //reset view types
        searchFilterViewModel.onClickAllBtn.onNext(false)

        // Each call registers one more observer with this fragment as owner. Each such observer
        // collapses the type row on later values of the subject.
        searchFilterViewModel.getConnectivitySubject().observe(this) {
            onFilterVisibilityChanged(it)
        }
    }

    /**
     * The value is not read; any emission collapses the type row.
     */
    private fun onFilterVisibilityChanged(it: Boolean?) {
        (requireView().findViewById<CustomFilterView>(
            R.id.fvSearchItemType
        )).setExpanded(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.sacaps.toolitv.R.layout.search_filter_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first, since the later setup steps only touch the rows' RecyclerViews and click
        // listeners.
        clearRecyclerBackground()
        setupSearchButton()
        setupItemTypeFilter()
        setupCategoryFilter()
        setupReleaseYearFilter()
    }

    private fun clearRecyclerBackground() {
        (requireView().findViewById<CustomFilterView>(
            R.id.fvSearchItemType
        )).apply {
            (findViewById<RecyclerView>(
                R.id.rvFilter
            )).apply {
                // Clears only the type row's list background; the category and release-year lists
                // keep theirs.
                background = null
            }
        }
    }

    private fun observeGenres() {
        genresViewModel.vodGenresObservableResource.observe(this) {
            onGenresChanged(it)
        }
    }

    private fun onGenresChanged(it: GenresResponseUiModel) {
        searchFilterViewModel.setGenres(it.genres)
    }

    private fun observeTvGenres() {
        searchFilterViewModel.tvGenresSingleLiveEvent.observe(this) {
            onTvGenresChanged(it)
        }
    }

    private fun onTvGenresChanged(list: List<ChannelGenre>) {
        searchFilterViewModel.setChannels(list)
    }

    private fun observeLiveTVChannelGenres() {
        // Each sync status emission is flat-mapped into a fresh getChannelGenres fetch. Because
        // observeOn comes before flatMap, both the fetch call and the result handling run on the
        // main thread.
        liveTVChannelsManagerViewModel.genresSyncStatusObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { liveTVChannelsManagerViewModel.getChannelGenres() }
            .subscribe {
                // Setting value directly requires the main thread, which the observeOn above
                // provides. observeTvGenres then forwards the list to setChannels.
                searchFilterViewModel.tvGenresSingleLiveEvent.value = it
            }.addTo(fragmentDisposables)
    }

    private fun setupSearchButton() {
        val searchButtonView = requireView().findViewById<AppCompatButton>(
            R.id.btnAll
        )
        // Emits true so that observeAllButtonClicks collapses all rows and shows only the type
        // row.
        searchButtonView.setOnClickListener {
            searchFilterViewModel.onClickAllBtn.onNext(true)
        }
    }

    private fun setupReleaseYearFilter() {
        // This local adapter shadows the field, so the release-year row has its own adapter and is
        // not refilled by updateFilterItems.
        val filterAdapter = FilterAdapter(
                searchFilterViewModel.getFilterItems(FilterType.ReleaseYearFilter())
        )
        (requireView().findViewById<CustomFilterView>(
            R.id.fvReleaseYear
        )).apply {
            (findViewById<RecyclerView>(
                R.id.rvFilter
            )).apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                adapter = filterAdapter
            }
        }
        val filterStream = filterAdapter.subject

        // Tied to the view lifecycle, so this observer goes away when the view is destroyed,
        // unlike the category and type observers, which use the parent fragment.
        filterStream.observe(viewLifecycleOwner) {
            onReleaseYearSelected(it)
        }

        (requireView().findViewById<CustomFilterView>(
            R.id.fvReleaseYear
        )).setSelectedFilterOnClickListener {
            onReleaseYearCleared()
        }

    }

    private fun onReleaseYearSelected(item: SearchItem?) {
        // The item is stored even when null; only the button text update is skipped for null.
        searchFilterViewModel.filterSubject.value = item
        item?.year?.let {
            (requireView().findViewById<CustomFilterView>(
                R.id.fvReleaseYear
            ))
                .findViewById<AppCompatButton>(R.id.btnSelectedFilter)
                .setText(it)
        }
        (requireView().findViewById<CustomFilterView>(
            R.id.fvReleaseYear
        )).setExpanded(true)
        // Recomputes the row visibility from typeSubject and may scroll the filter strip.
        handleFilterState(LoadScope.ALL)
    }

    private fun onReleaseYearCleared() {
        // Clearing the year stores an EmptyFilter item rather than null, whereas clearing a
        // category stores AllFilter.
        searchFilterViewModel.filterSubject.value =
                SearchItemImpl(
                        FilterType.EmptyFilter
                )
    }

    private fun setupCategoryFilter() {
        (requireView().findViewById<CustomFilterView>(
            R.id.fvCategory
        )).apply {
            (findViewById<RecyclerView>(
                R.id.rvFilter
            )).apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                // Uses the shared field adapter, whose items updateFilterItems swaps out.
                adapter = filterAdapter
            }
        }
        val filterStream = filterAdapter.subject
        // The owner is the parent fragment, so this observer follows the parent's lifecycle rather
        // than this view's.
        filterStream.observe(requireParentFragment()) {
            onCategorySelected(it)
        }

        (requireView().findViewById<CustomFilterView>(
            R.id.fvCategory
        )).setSelectedFilterOnClickListener {
            onCategoryCleared()
        }

    }

    private fun onCategorySelected(item: SearchItem) {
        searchFilterViewModel.filterSubject.value = item
        (requireView().findViewById<CustomFilterView>(
            R.id.fvCategory
        ))
            .findViewById<AppCompatButton>(R.id.btnSelectedFilter)
            .text = item.name
        (requireView().findViewById<CustomFilterView>(
            R.id.fvCategory
        )).setExpanded(true)

        // Only genre items recompute visibility; a channel category just updates the button text
        // and expands the row.
        if (item.filterType is FilterType.GenreFilter) {
            handleFilterState(LoadScope.ALL)
        }
    }


    private fun onCategoryCleared() {
        searchFilterViewModel.filterSubject.value =
                SearchItemImpl(
                        FilterType.AllFilter
                )
    }

    private fun setupItemTypeFilter() {
        // Lists the search types. Every item it emits is expected to carry a SearchTypeFilter, as
        // the cast in onItemTypeSelected relies on.
        val filterAdapter = GenreAdapter(
            searchFilterViewModel.getFilterItems(FilterType.SearchTypeFilter())
        )
        (requireView().findViewById<CustomFilterView>(
            R.id.fvSearchItemType
        )).apply {
            (findViewById<RecyclerView>(
                R.id.rvFilter
            )).apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                adapter = filterAdapter
            }
        }
        val filterStream = filterAdapter.subject
        filterStream.observe(requireParentFragment()) {
            onItemTypeSelected(it)
        }

        (requireView().findViewById<CustomFilterView>(
            R.id.fvSearchItemType
        )).setSelectedFilterOnClickListener {
            onItemTypeCleared()
        }

    }

    private fun onItemTypeSelected(item: SearchItem) {
        searchFilterViewModel.onClickAllBtn.onNext(false)
        // Triggers the connectivity observer, which runs onSearchFilterStateChanged.
        searchFilterViewModel.getConnectivitySubject().value = true

        // The cast throws if the item's filterType is not a SearchTypeFilter.
        onSearchTypeUiModel((item.filterType as FilterType.SearchTypeFilter).searchType)
    }

    private fun onItemTypeCleared() {
        // Clearing the type behaves the same as pressing btnAll.
        searchFilterViewModel.onClickAllBtn.onNext(true)
    }

    private fun onSearchTypeUiModel(model: SearchTypeUIModel?) {
        // The category items must be replaced before handleFilterState runs, because
        // setCategoryVisibility checks whether the shared adapter has items.
        updateFilterItems(model?.searchItemType)
        searchFilterViewModel.typeSubject.value = model?.searchItemType
        model?.titleRes?.let {
            (requireView().findViewById<CustomFilterView>(
                R.id.fvSearchItemType
            ))
                .findViewById<AppCompatButton>(R.id.btnSelectedFilter)
                .setText(it)
        }
        (requireView().findViewById<CustomFilterView>(
            R.id.fvSearchItemType
        )).setExpanded(true)
        handleFilterState(LoadScope.ALL)
    }


    private fun updateFilterItems(type: SearchType?) {
        // MOVIE and SERIES both load genre items, and CHANNEL loads channel categories. A null
        // type leaves the adapter as it was.
        when (type) {
            SearchType.MOVIE -> filterAdapter.items = (searchFilterViewModel.getFilterItems(FilterType.GenreFilter()))
            SearchType.SERIES -> filterAdapter.items = (searchFilterViewModel.getFilterItems(FilterType.GenreFilter()))
            SearchType.CHANNEL -> filterAdapter.items = (searchFilterViewModel.getFilterItems(FilterType.ChannelCategoryFilter()))
            null -> {}
        }
    }

    /**
     * INIT only collapses the rows. ALL shows the rows for the current type. For example, with
     * typeSubject MOVIE the call is handelFilterViability(true, true, true), while CHANNEL or null
     * gives (true, true), so the release-year row is not shown.
     */
    private fun handleFilterState(scope: LoadScope) {
        when (scope) {
            LoadScope.INIT -> {
                resetFilters()
            }
            LoadScope.ALL -> {
                when (searchFilterViewModel.typeSubject.value) {
                    SearchType.CHANNEL -> handelFilterViability(true, true)
                    SearchType.MOVIE -> handelFilterViability(true, true, true)
                    SearchType.SERIES -> handelFilterViability(true, true, true)
                    null -> handelFilterViability(true, true)
                }
                scrollToStart()
            }
        }
    }

    private fun scrollToStart() {
        // Scrolls only when getNetworkGeneration() equals Language.ar.name, after a 300 ms delay;
        // otherwise it does nothing.
        if (requireActivity().getNetworkGeneration() == Language.ar.name) {
            (requireView().findViewById<HorizontalScrollView>(
                    R.id.hsvFilters
            ))
                .postDelayed({
                    scrollToEnd()
                }, 300)
        }
    }

    /**
     * fullScroll with FOCUS_RIGHT moves hsvFilters to its rightmost end.
     */
    private fun scrollToEnd() {
        (requireView().findViewById<HorizontalScrollView>(
            R.id.hsvFilters
        ))
            .fullScroll(View.FOCUS_RIGHT)
    }

    /**
     * Collapses all three rows without changing whether they are shown.
     */
    private fun resetFilters() {
        (requireView().findViewById<CustomFilterView>(R.id.fvSearchItemType))
                .setExpanded(false)
        (requireView().findViewById<CustomFilterView>(R.id.fvCategory))
                .setExpanded(false)
        (requireView().findViewById<CustomFilterView>(R.id.fvReleaseYear))
                .setExpanded(false)
    }

    /**
     * Every flag defaults to false, so handelFilterViability(typeFilter = true) shows the type row
     * and passes false for category and release year.
     */
    private fun handelFilterViability(
        typeFilter: Boolean = false,
        categoryFilter: Boolean = false,
        releaseYearFilter: Boolean = false
    ) {
        requireView().findViewById<View>(R.id.fvSearchItemType).toVisible(typeFilter)
        setCategoryVisibility(categoryFilter)
        requireView().findViewById<View>(R.id.fvReleaseYear).toVisible(releaseYearFilter)
    }

    private fun setCategoryVisibility(isStateChecked: Boolean) {
        // When hasItems() is false, the category row is hidden regardless of the flag. For
        // example, before any type is picked the adapter starts with an empty list, so a call with
        // true still hides the row.
        val hasItems = filterAdapter.hasItems()
        if (hasItems) {
            requireView().findViewById<View>(R.id.fvCategory).toVisible(isStateChecked)
        } else requireView().findViewById<View>(R.id.fvCategory).hide()
    }

}
