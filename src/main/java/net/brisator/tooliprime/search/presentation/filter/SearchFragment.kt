/*
 * Runs a search screen: typed text goes into the view model's searchTextRX stream, and a 300 ms
 * debounced copy of it drives search(), which sets the shared query and loading flag. Three result
 * panes (movies, series, channels) and a filter bar are child fragments. Filter choices, responses
 * and per-pane error sets come back through Rx streams and LiveData, and only one error layout is
 * shown, chosen by priority. Two fields tie the handlers together: lastQuery skips repeat searches
 * and is set to null to force one, and filterActive records whether a single pane is shown. Every
 * Rx subscription joins viewDisposables and is cleared in onDestroyView.
 */
package net.brisator.tooliprime.search.presentation.filter

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.base.utility.ActionCallback
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.isVisible
import net.brisator.tooliprime.activityutils.show as makeVisible
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.activityutils.replaceChildFragment
import net.brisator.tooliprime.activityutils.setOnTapListener
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.search.presentation.state.SearchItemError
import net.brisator.tooliprime.search.presentation.state.SearchState
import net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel
import net.brisator.tooliprime.search.presentation.providers.SearchFilterViewModel
import net.brisator.tooliprime.search.presentation.providers.SearchStateViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.InternetConnectivityListener as NetworkStateMonitor
import net.brisator.toolidependency.core.common.NetworkUtils
import net.brisator.toolidependency.search.model.SearchType
import net.brisator.toolidependency.search.ui.SearchFilterType
import net.brisator.toolidependency.search.ui.SearchItem
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SearchFragment : Fragment() {

    companion object {
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }

    /**
     * Filled in by the Dagger injection in onAttach; the lazy view models below read these
     * factories, so they must not be touched before onAttach.
     */
    @Inject
    lateinit var searchFilterViewModelFactory: ViewModelFactory<FilterOptionsViewModel>
    @Inject
    lateinit var searchFragmentViewModelFactory: ViewModelFactory<SearchStateViewModel>
    @Inject
    lateinit var searchErrorViewModelFactory: ViewModelFactory<SearchFilterViewModel>

    /**
     * Lazy so the factory is read only after injection. ViewModelProvider(this) scopes the
     * instance to this fragment's ViewModelStore.
     */
    private val searchFilterViewModel: FilterOptionsViewModel by lazy {
        ViewModelProvider(this, searchFilterViewModelFactory).get(FilterOptionsViewModel::class.java)
    }

    private val searchFragmentViewModel: SearchStateViewModel by lazy {
        ViewModelProvider(this, searchFragmentViewModelFactory).get(SearchStateViewModel::class.java)
    }


    private val searchErrorViewModel: SearchFilterViewModel by lazy {
        ViewModelProvider(this, searchErrorViewModelFactory).get(SearchFilterViewModel::class.java)
    }


    /**
     * The last query sent to the view model. search() skips a query equal to it, and several paths
     * set it to null to force a new search for the same text.
     */
    private var lastQuery: String? = null
    /**
     * True while showFilter has narrowed the screen to one pane; resetFilters sets it back to
     * false. It changes how responses and error sets are handled.
     */
    private var filterActive = false
    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take new
     * subscriptions when the view is created again.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dagger.android.support.AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every setup call below uses view!!, so none of them may move earlier than onViewCreated.
        observeNetworkConnectivity()
        setupSearchTextWatcher()
        observeSearchTextDebounce()
        observeSearchTextVisibility()
        observeFilterType()
        observeSearchResponse()
        observeItemSet()
        observeAllFilterClick()
        observeFilterVisibility()
        setupClearButton()
        // Puts the filter bar child fragment in place once per view creation.
        showFilterFragment()
        observeAllFilterSelected()
        setupScrollListener()
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun setupClearButton() {
        // Clearing the text fires the text watcher, so an empty string flows through searchTextRX
        // and hides this button.
        view!!.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            clearSearchText()
        }
    }

    private fun clearSearchText() {
        view!!.findViewById<EditText>(R.id.edtSearchText).text.clear()
    }

    private fun observeFilterVisibility() {
        searchFragmentViewModel.filterTypeLiveData.observe(viewLifecycleOwner, Observer {
            updateFilterVisibility(it)
        })
    }

    /**
     * pair.first is the wanted visibility and pair.second picks which pane and divider line it
     * applies to; a null or other type changes nothing.
     */
    private fun updateFilterVisibility(pair: Pair<Boolean, SearchType?>) {
        when (pair.second) {
            SearchType.MOVIE -> {
                view!!.findViewById<View>(R.id.movies_series_line).setVisible(pair.first)
                view!!.findViewById<View>(R.id.flSearchMovies).setVisible(pair.first)
            }
            SearchType.SERIES -> {
                view!!.findViewById<View>(R.id.series_channels_line).setVisible(pair.first)
                view!!.findViewById<View>(R.id.flSearchSeries).setVisible(pair.first)
            }
            SearchType.CHANNEL -> {
                view!!.findViewById<View>(R.id.channels_line).setVisible(pair.first)
                view!!.findViewById<View>(R.id.flSearchChannels).setVisible(pair.first)
            }
            else -> {}
        }
    }

    private fun observeAllFilterClick() {
        // Because of distinctUntilChanged, a second true in a row is dropped until a false comes
        // between them.
        searchFilterViewModel
            .onClickAllBtn
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .subscribe { onAllFilterClicked(it) }
            .addTo(viewDisposables)
    }

    private fun onAllFilterClicked(isSelected: Boolean) {
        // Only a selection is handled here; the deselected look is applied by
        // onAllFilterDeselected through allFilterSelected.
        if (!isSelected) return
        view!!.findViewById<AppCompatButton>(R.id.btnAllFilter).isSelected = true
        view!!.findViewById<AppCompatButton>(R.id.btnAllFilter).typeface = Typeface.DEFAULT_BOLD
        view?.findViewById<ScrollView>(R.id.svSearch)?.scrollTo(0, 0)

        val query = view!!.findViewById<EditText>(R.id.edtSearchText).text.toString()
        // lastQuery is cleared before setText so the unchanged text, sent again through the
        // watcher and debounce, is not skipped by search() and runs a fresh search over all panes.
        lastQuery = null
        view!!.findViewById<EditText>(R.id.edtSearchText).setText(query)
        resetFilters()
        UIUtil.hideKeyboard(requireActivity())
        searchErrorViewModel.removeErrors()
    }

    private fun observeAllFilterSelected() {
        searchFilterViewModel.allFilterSelected.observe(this, Observer { isSelected -> onAllFilterDeselected(isSelected) })
    }

    /**
     * Always restores the unselected look, whatever value arrives.
     */
    private fun onAllFilterDeselected(isSelected: Boolean) {
        view!!.findViewById<AppCompatButton>(R.id.btnAllFilter).isSelected = false
        view!!.findViewById<AppCompatButton>(R.id.btnAllFilter).typeface = Typeface.DEFAULT
    }

    private fun observeNetworkConnectivity() {
        // distinctUntilChanged lets only real transitions through, so a run of repeated true
        // values starts one re-search, not many.
        NetworkStateMonitor
            .networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .subscribe() { onNetworkChanged(it) }
            .addTo(viewDisposables)
    }

    private fun onNetworkChanged(isNetworkConnected: Boolean){
        if (isNetworkConnected) onInternetConnected() else onInternetDisconnected()
    }

    private fun setupSearchTextWatcher() {
        view!!.findViewById<EditText>(R.id.edtSearchText).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(text: Editable?) {
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each keystroke is pushed into the view model's stream; the debounce and the
            // clear-button visibility both hang off that stream.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                searchFragmentViewModel.searchTextRX.onNext(text.toString())
            }
        })
    }

    private fun observeSearchTextVisibility() {
        searchFragmentViewModel
            .searchTextRX
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateClearButtonVisibility(it)
            }
            .addTo(viewDisposables)
    }

    private fun updateClearButtonVisibility(s: String) {
        // For example, "" hides the button and "a" shows it.
        val isVisible = s.length > 0
        if (isVisible) {
            view!!.findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
        }
    }

    private fun observeSearchTextDebounce() {
        searchFragmentViewModel
            .searchTextRX
            .debounce(300L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onSearchTextDebounced(it)
            }
            .addTo(viewDisposables)
    }

    private fun onSearchTextDebounced(s: String) {
        search(s)
    }

    private fun search(query: String) {
        val response = query
        // With no connection the error layout is shown, and lastQuery is left as it was, so the
        // same text is searched once the network is back.
        if (!NetworkUtils.isConnectedOrConnecting(context)) {
            showError()
        } else {
            // For example, lastQuery "abc" and query "abc" does nothing, while "abcd" sets
            // lastQuery, raises the loading flag, publishes the query and clears earlier errors
            // and the empty notice.
            if (lastQuery == null || response != lastQuery) {
                lastQuery = response
                searchFragmentViewModel.loadingSubject.value = true
                searchFragmentViewModel.searchQuery.value = response
                view!!.findViewById<ConstraintLayout>(R.id.emptyResponse).visibility = View.GONE
                resetSearchView()
            }
        }
    }

    private fun observeFilterType() {
        searchFilterViewModel.filterType.observe(this, Observer { onFilterType(it) })
    }

    /**
     * A null filter type is ignored; otherwise the keyboard is hidden and that type's pane is
     * shown alone.
     */
    private fun onFilterType(searchType: SearchType?) {
        searchType?.let {
            selectFilterTab(searchType)
        }
    }

    private fun selectFilterTab(searchType: SearchType) {
        UIUtil.hideKeyboard(requireActivity())
        when(searchType){
            SearchType.MOVIE -> {showFilter(R.id.flSearchMovies)}
            SearchType.SERIES ->{showFilter(R.id.flSearchSeries)}
            SearchType.CHANNEL ->{showFilter(R.id.flSearchChannels)}
            else -> {}
        }
    }

    private fun observeSearchResponse() {
        searchFilterViewModel.searchResponse.observe(this, Observer { onSearchResponse(it) })
    }

    private fun onSearchResponse(item: SearchItem) {
        when (item.filterType) {
            is SearchFilterType.AllFilter, is SearchFilterType.EmptyFilter -> {
                // The handler goes on only when filterActive is true and either the error view or
                // the empty notice is visible. For example, filterActive true, error view hidden
                // and empty notice visible goes on; filterActive false returns whatever else is
                // visible.
                if (!filterActive || !view!!.findViewById<View>(R.id.searchErrorHandlingView).isVisible()) {
                    if (!filterActive)
                        return
                    if ( !view!!.findViewById<View>(R.id.emptyResponse).isVisible())
                        return
                }
                // Forces a new search for the current text (lastQuery nulled, text set again),
                // clears the errors and re-applies the active filter type.
                searchFilterViewModel.filterType.value?.let {
                    UIUtil.hideKeyboard(requireActivity())
                    view?.findViewById<ScrollView>(R.id.svSearch)?.scrollTo(0, 0)
                    lastQuery = null
                    view!!.findViewById<EditText>(R.id.edtSearchText).setText(view!!.findViewById<EditText>(R.id.edtSearchText).text.toString())
                    searchErrorViewModel.removeErrors()
                    selectFilterTab(it)
                }
            }
            else -> {}
        }
    }

    private fun observeItemSet() {
        searchErrorViewModel
            .itemSet
            .observe(this, Observer {
                onItemSetChanged(it)
            })
    }

    private fun onItemSetChanged(set: Set<SearchItemError>) {
        // With no filter active, rendering waits until every filter type has reported. With three
        // filter types and no filter, a set of two returns early and a set of three renders; with
        // a filter active, one entry is enough.
        if (set.isEmpty() || (set.size < searchErrorViewModel.filterTypes.size && !filterActive)) return
        selectError(set.map { it.state }).let {
            renderSearchState(it)
        }
    }

    private fun showFilterFragment() {
        // The false argument is passed on to replaceChildFragment for every child pane; what it
        // controls is decided inside that helper.
        replaceChildFragment(SearchFilterFragment.newInstance(), R.id.flSearchFilter, false)
    }

    private fun showMoviesFragment() {
        replaceChildFragment(SearchMoviesFragment.newInstance(), R.id.flSearchMovies, false)
    }

    private fun showSeriesFragment() {
        replaceChildFragment(SeriesSearchFragment.newInstance(), R.id.flSearchSeries, false)
    }

    private fun showChannelsFragment() {
        replaceChildFragment(SearchChannelsFragment.newInstance(), R.id.flSearchChannels, false)
    }

    private fun resetFilters() {
        // Returns to the all-panes view: dividers and all three containers are visible, and new
        // child fragments replace the current ones, so each pane starts over.
        filterActive = false
        setLinesVisible(true)
        view?.findViewById<View>(R.id.flSearchMovies).makeVisible()
        view?.findViewById<View>(R.id.flSearchSeries).makeVisible()
        view?.findViewById<View>(R.id.flSearchChannels).makeVisible()
        showMoviesFragment()
        showSeriesFragment()
        showChannelsFragment()
    }

    private fun setLinesVisible(isVisible: Boolean) {
        view!!.findViewById<View>(R.id.movies_series_line).setVisible(isVisible)
        view!!.findViewById<View>(R.id.series_channels_line).setVisible(isVisible)
        view!!.findViewById<View>(R.id.channels_line).setVisible(isVisible)
    }

    private fun showFilter(id: Int) {
        // An id that matches none of the three panes still sets the flag and hides the dividers
        // but leaves the panes as they are.
        filterActive = true
        setLinesVisible(false)
        when (id) {
            R.id.flSearchChannels -> {
                view?.findViewById<View>(R.id.flSearchMovies).hide()
                view?.findViewById<View>(R.id.flSearchSeries).hide()
                view?.findViewById<View>(R.id.flSearchChannels).makeVisible()
            }
            R.id.flSearchMovies -> {
                view?.findViewById<View>(R.id.flSearchSeries).hide()
                view?.findViewById<View>(R.id.flSearchChannels).hide()
                view?.findViewById<View>(R.id.flSearchMovies).makeVisible()
            }
            R.id.flSearchSeries -> {
                view?.findViewById<View>(R.id.flSearchChannels).hide()
                view?.findViewById<View>(R.id.flSearchMovies).hide()
                view?.findViewById<View>(R.id.flSearchSeries).makeVisible()
            }
        }
    }

    private fun onInternetDisconnected() {
        showError()
    }

    private fun onInternetConnected() {
        // Searches the current text again; if lastQuery already equals it, search() does nothing.
        search(view!!.findViewById<EditText>(R.id.edtSearchText).text.toString())
        // Re-emit the last response so the active filter is evaluated again
        searchFilterViewModel.searchResponse.value?.let { if (filterActive) searchFilterViewModel.searchResponse.value = it }

        // The empty notice and error layouts are cleared even when search() skipped the query.
        view!!.findViewById<ConstraintLayout>(R.id.emptyResponse).visibility = View.GONE
        resetSearchView()

    }

    // Picks the most important state: network, time out, server down, unexpected, empty, else the first one
    private fun selectError(list: List<SearchState>): SearchState {

        if (list.contains(SearchState.Failure(TooliException(TooliException.Kind.NETWORK)))) return SearchState.Failure(TooliException(TooliException.Kind.NETWORK))

        if (list.contains(SearchState.Failure(TooliException(TooliException.Kind.TIME_OUT)))) return SearchState.Failure(TooliException(TooliException.Kind.TIME_OUT))

        if (list.contains(SearchState.Failure(TooliException(TooliException.Kind.SERVER_DOWN)))) return SearchState.Failure(TooliException(TooliException.Kind.SERVER_DOWN))

        if (list.contains(SearchState.Failure(TooliException(TooliException.Kind.UNEXPECTED)))) return SearchState.Failure(TooliException(TooliException.Kind.UNEXPECTED))

        if (list.contains(SearchState.Empty())) return SearchState.Empty()

        return list.first()
    }

    private fun setupScrollListener() {
        (view!!.findViewById<ScrollView>(R.id.svSearch)).setOnTapListener(object : ActionCallback {
            override fun onAction() {
                UIUtil.hideKeyboard(requireActivity())
            }
        })
    }

    private fun renderSearchState(state: SearchState) {

        // Posted so the scroll happens after the error or empty layout below has been laid out.
        view!!.findViewById<ScrollView>(R.id.svSearch).post(object : Runnable {
            override fun run() {
                scrollToBottom()
            }
        })
        // Any rendered state ends the loading indicator that search() turned on.
        searchFragmentViewModel.loadingSubject.value = false

        when (state) {
            is SearchState.Failure -> {
                UIUtil.hideKeyboard(requireActivity())
                // The results group is hidden here; resetSearchView and the retry listener show it
                // again.
                view?.findViewById<View>(R.id.vgSearchError).hide()
                when (state.tooliException.kind) {
                    // A network failure uses the same layout as the offline path, which has no
                    // retry listener from here.
                    TooliException.Kind.NETWORK -> {showError()}
                    TooliException.Kind.TIME_OUT -> view!!.findViewById<ErrorHandlingView>(R.id.searchErrorHandlingView)
                        .showRetryLayout(createRetryListener())
                    TooliException.Kind.SERVER_DOWN ->
                        view!!.findViewById<ErrorHandlingView>(R.id.searchErrorHandlingView)
                            .showErrorLayout2(createRetryListener())
                    else ->
                        view!!.findViewById<ErrorHandlingView>(R.id.searchErrorHandlingView)
                            .showDefaultErrorLayout(createRetryListener())
                }
            }
            is SearchState.Empty -> {
                view!!.findViewById<ConstraintLayout>(R.id.emptyResponse).visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    private fun scrollToBottom() {
        view!!.findViewById<ScrollView>(R.id.svSearch).fullScroll(ScrollView.FOCUS_DOWN)
    }

    /**
     * Undoes showError and renderSearchState: results shown again, error view hidden, collected
     * errors removed, scroll moved back to the top after layout.
     */
    private fun resetSearchView() {
        view?.findViewById<View>(R.id.vgSearchError).makeVisible()
        view?.findViewById<ScrollView>(R.id.svSearch)?.post(object : Runnable {
            override fun run() {
                scrollToTop()
            }
        })
        view!!.findViewById<ErrorHandlingView>(R.id.searchErrorHandlingView).hideView()
        searchErrorViewModel.removeErrors()
    }

    private fun scrollToTop() {
        view!!.findViewById<ScrollView>(R.id.svSearch).fullScroll(ScrollView.FOCUS_UP)
    }

    /**
     * Called both when offline and for NETWORK failures. Hides results, shows the error view and
     * scrolls it into sight after layout.
     */
    private fun showError() {
        view?.findViewById<View>(R.id.vgSearchError).hide()
        view!!.findViewById<ScrollView>(R.id.svSearch).post(object : Runnable {
            override fun run() {
                scrollToBottomOnError()
            }
        })
        view!!.findViewById<ErrorHandlingView>(R.id.searchErrorHandlingView).show()
    }

    private fun scrollToBottomOnError() {
        view!!.findViewById<ScrollView>(R.id.svSearch).fullScroll(ScrollView.FOCUS_DOWN)
    }

    private fun createRetryListener(): View.OnClickListener {
        // lastQuery is nulled so the retry searches the same text again instead of being skipped
        // as a repeat.
        return View.OnClickListener {
            view?.findViewById<View>(R.id.vgSearchError).makeVisible()
            lastQuery = null
            resetSearchView()
            view!!.findViewById<ConstraintLayout>(R.id.emptyResponse).visibility = View.GONE
            search(view!!.findViewById<EditText>(R.id.edtSearchText).text.toString())

        }
    }

}
