/*
 * Shows movie search results, first as a horizontal row and then as a two-column grid once the
 * shared filter type becomes MOVIE. Three view models are scoped to the parent fragment, so query
 * text, filter type, the selected filter item, loading and result state are shared with sibling
 * search screens. The movie search view model is scoped to this fragment alone. Query and filter
 * changes flow from the shared models into SearchMoviesViewModel, whose result, next-page and
 * error streams feed the adapter, the skeleton placeholders and the shared state. Injection in
 * onAttach must finish before any lazy view model is read, and views are looked up only after
 * onViewCreated.
 */
package net.brisator.tooliprime.search.presentation.filter

import android.content.Context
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
import net.brisator.tooliprime.base.utility.ActionCallback
import net.brisator.tooliprime.activityutils.attachChildFragment
import net.brisator.tooliprime.activityutils.hideKeyboard
import net.brisator.tooliprime.activityutils.setOnTapListener
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.search.presentation.adapter.VodSearchAdapter
import net.brisator.tooliprime.search.presentation.state.SearchState
import net.brisator.tooliprime.search.presentation.model.ViewLayout
import net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel
import net.brisator.tooliprime.search.presentation.providers.SearchFilterViewModel
import net.brisator.tooliprime.search.presentation.providers.SearchStateViewModel
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.search.model.SearchType
import net.brisator.toolidependency.search.presentation.SearchMoviesViewModel
import net.brisator.toolidependency.search.data.model.SearchItem
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.VideoSource
import net.brisator.toolidependency.base.presentation.livedata.observe

/**
 * Fragment responsible for displaying movie search results.
 */
class SearchMoviesFragment : Fragment() {

    /**
     * The factories are filled by AndroidSupportInjection in onAttach; reading a lazy view model
     * before that throws, because the lateinit field is still unset.
     */
    @Inject
    lateinit var searchFilterViewModelFactory: ViewModelFactory<FilterOptionsViewModel>

    @Inject
    lateinit var searchFragmentViewModelFactory: ViewModelFactory<SearchStateViewModel>

    @Inject
    lateinit var searchViewModelFactory: ViewModelFactory<SearchMoviesViewModel<SearchItem<Movie>?>>

    @Inject
    lateinit var searchErrorViewModelFactory: ViewModelFactory<SearchFilterViewModel>

    /**
     * Scoped to the parent fragment, so this fragment and its siblings get the same
     * FilterOptionsViewModel; requireParentFragment throws if this fragment is not nested.
     */
    private val searchFilterViewModel by lazy {
        ViewModelProvider(requireParentFragment(), searchFilterViewModelFactory)[FilterOptionsViewModel::class.java]
    }

    private val searchFragmentViewModel by lazy {
        ViewModelProvider(requireParentFragment(), searchFragmentViewModelFactory)[SearchStateViewModel::class.java]
    }

    private val searchViewModel by lazy {
        // Scoped to this fragment, so each SearchMoviesFragment keeps its own search and paging
        // state.
        ViewModelProvider(this, searchViewModelFactory)[SearchMoviesViewModel::class.java]
    }

    private val searchErrorViewModel by lazy {
        ViewModelProvider(requireParentFragment(), searchErrorViewModelFactory)[SearchFilterViewModel::class.java]
    }

    private lateinit var adapter: VodSearchAdapter
    private lateinit var rvMovies: RecyclerView
    /**
     * Guards paging. It is set true when skeletons are added for a pending page and false when a
     * non-empty page arrives; the scroll listener calls loadMore only while it is false.
     */
    private var canPaginate = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    companion object {
        fun newInstance() = SearchMoviesFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_search_movies, container, false)

    /**
     * setupMovieList creates the adapter that every later observer uses, so it must run first; the
     * skeleton stays visible until the first result list hides it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMovieList()
        observeMovies()
        observeQuery()
        observeStatus()
        observeSearchResults()
        showSkeleton(true)
    }

    // Observers for loaded results, the next-page trigger and errors
    private fun observeMovies() = searchViewModel.connectivitySubject.observe(viewLifecycleOwner, Observer { list ->
        searchFragmentViewModel.loadingSubject.value = false
        // Each delivered list ends loading: the placeholder row is hidden and trailing skeleton
        // items are removed before the new results are merged.
        showSkeleton(false)
        clearAdapter()
        showMovies(list)
    }, Observer { res ->
        if (res == true) {
            // A true value means another page is being fetched: pageSize skeleton items are
            // appended, and canPaginate blocks further loadMore calls until data arrives.
            setScrollPosition(searchViewModel.pageSize)
        }
    }, Observer { error ->
        searchErrorViewModel.addSelectedItem(SearchType.MOVIE, SearchState.Failure(error))
    })

    /**
     * A list that is not a load-more page replaces the current results. For example, if the first
     * search returns nothing while the adapter is empty, Empty is posted and the filter pair
     * becomes (false, MOVIE). A later page that returns nothing only refreshes the adapter and
     * keeps the existing results.
     */
    private fun showMovies(list: List<Movie>) {
        if (!searchViewModel.isLoadingMore) adapter.clear()
        if (list.isEmpty() && adapter.getResults().isEmpty()) {
            searchErrorViewModel.addSelectedItem(SearchType.MOVIE, SearchState.Empty())
            searchFragmentViewModel.filterPairSubject.value = Pair(false, SearchType.MOVIE)
        } else {
            if (list.isEmpty()) adapter.notifyDataSetChanged() else {
                canPaginate = false
                adapter.addResults(list)
            }
        }
    }

    /**
     * Each new query text restarts the search: the filter pair is set to (true, MOVIE) and old
     * results are dropped. The header then shows trending or all movies depending on whether the
     * text is empty.
     */
    private fun observeQuery() {
        searchFragmentViewModel.titleSubject.observe(viewLifecycleOwner, Observer {
            searchFragmentViewModel.filterPairSubject.value = Pair(true, SearchType.MOVIE)
            adapter.clear()
            searchViewModel.search(it)
            updateTitle(it)
        })
    }

    private fun clearAdapter() {
        adapter.removeSkeletons()
    }

    private fun setScrollPosition(pos: Int) {
        adapter.addSkeletons(pos)
        canPaginate = true
    }

    private fun observeStatus() =
        searchFilterViewModel.typeSubject.observe(viewLifecycleOwner, Observer { type ->
            if (type == SearchType.MOVIE) {
                // Choosing MOVIE moves the list to the grid with the all-movies header; any other
                // type passes this fragment to the parent's attachChildFragment.
                switchToGrid()
                setHeaderTitle(false)
            } else parentFragment?.run { attachChildFragment(this@SearchMoviesFragment) }
        })


    private fun observeSearchResults() {
        searchFilterViewModel.itemSubject.observe(viewLifecycleOwner, Observer { item ->
            if (searchFilterViewModel.typeSubject.value == SearchType.MOVIE) {
                // Filter item changes are ignored unless MOVIE is the selected type, so filter
                // picks made for other types do not reset this list.
                adapter.clear()
                searchViewModel.onFilterChanged(item)
            }
        })
    }

    private fun setupMovieList() {
        // The fragment starts with empty queries allowed, which lets setHeaderTitle show the
        // trending title; switchToGrid turns this off.
        searchViewModel.setEmptyQueryAllowed(true)
        // This needs the view created before onViewCreated; the !! throws if it is called earlier.
        rvMovies = view?.findViewById<RecyclerView>(R.id.rvMovieRow)!!
        adapter = VodSearchAdapter(arrayListOf(), ViewLayout.HORIZONTAL)
        rvMovies.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvMovies.adapter = adapter
        addScrollListener()
        setupKeyboardDismiss()
        observeMovieSelection()
    }

    private fun setupKeyboardDismiss() {
        rvMovies.setOnTapListener(object : ActionCallback {
            override fun onAction() {
                requireActivity().hideKeyboard()
            }
        })
    }

    private fun observeMovieSelection() {
        // Observed with the view as owner. switchToGrid calls this again, so the replacement
        // adapter's queue is also observed.
        adapter.requestQueue.observe(viewLifecycleOwner, Observer {
            it?.let {
                startActivity(MovieInfoActivity.newIntent(requireContext(), VideoSource.MovieSource(it)))
            }
        })
    }

    // Requests the next page once the last item is visible
    private fun addScrollListener() = rvMovies.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // For example, with 20 results and index 19 visible, loadMore runs only if no skeleton
            // page is pending and the view model does not report exhaustion at 20.
            if (!searchViewModel.isExhaustedAt(adapter.getResults().size) && !canPaginate && isLastItemVisible() &&
                  !searchViewModel.canLoadWithoutQuery()
            ) {
                searchViewModel.loadMore()
            }
        }
    })

    /**
     * Compares the last visible adapter position with the index of the last result, so only a
     * fully scrolled list triggers paging.
     */
    private fun isLastItemVisible(): Boolean {
        rvMovies.layoutManager?.let {
            return when (it) {
                is LinearLayoutManager -> it.findLastVisibleItemPosition() == (adapter.getResults().size - 1)
                is GridLayoutManager -> it.findLastVisibleItemPosition() == (adapter.getResults().size - 1)
                else -> false
            }
        }
        return false
    }

    private fun switchToGrid() {
        searchViewModel.setEmptyQueryAllowed(false)
        rvMovies.isNestedScrollingEnabled = true
        // The current results carry over, so the grid shows the same movies without a new search.
        val list = adapter.getResults()
        // The old adapter's queue loses its observers before the swap, so taps on the discarded
        // adapter no longer open MovieInfoActivity.
        adapter.requestQueue.removeObservers(viewLifecycleOwner)
        adapter = VodSearchAdapter(list, ViewLayout.GRID)
        rvMovies.layoutManager = GridLayoutManager(requireContext(), 2)
        rvMovies.adapter = adapter
        observeMovieSelection()
    }

    private fun updateTitle(query: String) {
        if(query.isNotEmpty()) setHeaderTitle(false) else setHeaderTitle(true)
    }

    private fun setHeaderTitle(isTrending: Boolean) {
        // This flag is set true in setupMovieList and false in switchToGrid, so the trending title
        // appears only in the horizontal row with an empty query; in grid mode, empty text still
        // shows all movies.
        val connected = searchViewModel.isEmptyQueryAllowed
        val headerTitle = view?.findViewById<TextView>(R.id.tvMovieRow)!!
        if (connected && isTrending) headerTitle.setText(R.string.search_screen_title_trending_movies) else headerTitle.setText(R.string.all_movies_lbl)
    }

    private fun showSkeleton(isLoading: Boolean) {
        // The header lookup is null-checked, while the skeleton container is required and the !!
        // throws without it.
        val headerTitle = view?.findViewById<TextView>(R.id.tvMovieRow)
        if(headerTitle  != null) {
            headerTitle?.setVisible(!isLoading)
        }
        val skeletonLayout = view?.findViewById<View>(R.id.tvMovieRowSkeleton)!!
        // The header and skeleton are shown inversely: while loading, only the placeholder is
        // visible.
        skeletonLayout.setVisible(isLoading)
    }
}
