/*
 * Shows a searchable, paged list of bouquets, and opens the detail or add-on screen when the
 * adapter reports a selection. Typed text goes from a TextWatcher into a PublishSubject. It is
 * then debounced and passed to performSearch, which skips a repeat of lastQuery and asks
 * BouquetSearchViewModel to search. Results and error states come back through the observed
 * resource and drive the list, progress bar, skeleton and ErrorHandlingView. Scrolling to the last
 * row asks for more pages, gated by isLoadingPage, while network changes and retry clicks reset
 * lastQuery so the current text is searched again.
 */
package net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.bouquets

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.activity.BouquetDetailsActivity
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.activity.ManageBouquetAddonsActivity
import net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.adapter.BouquetsAdapter
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.core.common.NetworkUtils
import net.brisator.toolidependency.marketplace.bouquets.presentation.model.BouquetAddOnUIModel
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetIdentifier
import net.brisator.toolidependency.marketplace.bouquets.local.BouquetSearchViewModel
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.AddonState

/*
    Represents the View in MVVM Architecture
 */
class BouquetsFragment : Fragment() {
    /**
     * Set by AndroidSupportInjection in onCreate, and must be in place before bouquetsViewModel is
     * first read in setupViews.
     */
    @Inject
    lateinit var bouquetsViewModelFactory: ViewModelFactory<BouquetSearchViewModel>
    private lateinit var bouquetsAdapter: BouquetsAdapter
    /**
     * The query last sent to the view model; null means no search counts as done, so the next
     * connected performSearch always runs.
     */
    private var lastQuery: String? = null
    /**
     * Starts true so no scroll can trigger loadMore before the first non-empty page is added; set
     * true again whenever a page load begins and false when bouquets are appended.
     */
    private var isLoadingPage = true
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is created once per fragment
     * rather than once per view.
     */
    private val bouquetsViewModel by lazy {
        ViewModelProvider(this, bouquetsViewModelFactory).get(BouquetSearchViewModel::class.java)
    }
    private val searchTextRX by lazy {
        PublishSubject.create<String>()
    }
    /**
     * Holds the search-text and network subscriptions that belong to the current view.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the factory is set before any later lifecycle
        // step reads it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bouquets, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        // clear, unlike dispose, keeps the composite usable, so a recreated view can add its
        // subscriptions to it again.
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun setupViews() {
        setupRecyclerView()
        // The query is restored before the TextWatcher is attached, so setText does not push it
        // through searchTextRX; the performSearch call at the end of this method runs it instead.
        restoreSearchQuery()
        setupSearchInput()
        subscribeToSearchText()
        observeViewModel()
        setSkeletonVisible(true)
        subscribeToNetworkChanges()
        // The first search: the query the screen was opened with, else every bouquet.
        performSearch(view?.findViewById<EditText>(R.id.etSearch)!!.text.toString())
    }

    private fun hasSearchQuery(): Boolean {
        return arguments?.containsKey(SEARCH_BOUQUETS_WITH_QUERY) == true
    }

    private fun restoreSearchQuery() {
        val args = arguments
        if (args != null && args.containsKey(SEARCH_BOUQUETS_WITH_QUERY)) {
            val searchQuery = args.getString(SEARCH_BOUQUETS_WITH_QUERY)
            view?.findViewById<EditText>(R.id.etSearch)!!.setText(searchQuery)
        }
    }

    private fun setupSearchInput() {
        view?.findViewById<EditText>(R.id.etSearch)!!.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke is emitted; filtering happens downstream in
                // subscribeToSearchText.
                searchTextRX.onNext(s.toString())
            }
        })
    }

    private fun subscribeToSearchText() {
        // Example: typing "rose" quickly emits r, ro, ros, rose; debounce delivers only "rose"
        // once 200 ms pass with no newer text, and performSearch then runs on the main thread.
        searchTextRX.distinctUntilChanged()
            .debounce(200, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                performSearch(it)
            }.addTo(viewDisposables)
    }

    private fun subscribeToNetworkChanges() {
        // distinctUntilChanged drops repeated states, so onNetworkChanged runs only when the
        // connectivity value changes.
        InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .subscribe { isNetworkConnected ->
                onNetworkChanged(isNetworkConnected)
            }.addTo(viewDisposables)
    }

    private fun setupRecyclerView() {
        bouquetsAdapter = BouquetsAdapter(ArrayList())
        view?.findViewById<RecyclerView>(R.id.rvBouquets)!!.layoutManager =
            LinearLayoutManager(requireContext())
        view?.findViewById<RecyclerView>(R.id.rvBouquets)!!.adapter = bouquetsAdapter
        setupScrollListener()
        observeAdapterEvents()
    }

    private fun observeViewModel() {
        // The callbacks are passed by position to the observe extension. The first receives loaded
        // bouquets and the second the loading flag. The rest switch to an error layout; those
        // built through the show…Layout helpers get the retry listener, while the sixth only calls
        // showErrorView.
        bouquetsViewModel.bouquetsObservableResource
            .observe(viewLifecycleOwner, { onBouquetsLoaded(it) }, { isLoading ->
                onLoadingChanged(isLoading)
            }, {
                showDefaultErrorLayout()
            }, null, {
                hideContent()
                view?.findViewById<View>(R.id.pbLoading).hide()
                showErrorView()
            }, {
                showDefaultErrorLayout()
            }, {
                showServerErrorLayout()
            }, {
                showRetryState()
            })
    }

    /**
     * Hides the progress bar and skeleton and clears the adapter, then hands the new list to
     * showBouquets before revealing the content.
     */
    private fun onBouquetsLoaded(bouquets: List<BouquetAddOnUIModel>) {
        view?.findViewById<View>(R.id.pbLoading).hide()
        setSkeletonVisible(false)
        clearAdapter()
        showBouquets(bouquets)
        view?.findViewById<View>(R.id.contentLayout).show()
    }

    private fun onLoadingChanged(isLoading: Boolean?) {
        // Only a true flag starts a page; false or null leaves isLoadingPage unchanged.
        if (isLoading == true)
            loadPage(bouquetsViewModel.getPageSize())
    }

    private fun hideContent() {
        view?.findViewById<View>(R.id.contentLayout).hide()
    }

    private fun showDefaultErrorLayout() {
        hideContent()
        view?.findViewById<View>(R.id.pbLoading).hide()
        (view?.findViewById<View>(R.id.errorHandlingView) as ErrorHandlingView).showDefaultErrorLayout(
            errorRetryClick()
        )
    }

    private fun showServerErrorLayout() {
        hideContent()
        view?.findViewById<View>(R.id.pbLoading).hide()
        (view?.findViewById<View>(R.id.errorHandlingView) as ErrorHandlingView).showErrorLayout(
            errorRetryClick()
        )
    }

    private fun showRetryState() {
        hideContent()
        view?.findViewById<View>(R.id.pbLoading).hide()
        (view?.findViewById<View>(R.id.errorHandlingView) as ErrorHandlingView).showRetryLayout(errorRetryClick())
    }

    private fun clearAdapter() {
        bouquetsAdapter.clear()
    }

    private fun setTitle(isBouquetList: Boolean) {
        val textView = view?.findViewById<TextView>(R.id.tvTitle)!!
        if (isBouquetList) {
            textView.setText(R.string.marketplace_screen_lbl_bouquet_list_title)
        } else {
            textView.setText(R.string.all_results_lbl_title)
        }
    }

    /**
     * The title and the skeleton row alternate: while the skeleton is visible the title is hidden,
     * and the reverse.
     */
    private fun setSkeletonVisible(isVisible: Boolean) {
        val text = view?.findViewById<TextView>(R.id.tvTitle)
        if (text != null) {
            text.setVisible(isVisible.not())
        }
        view?.findViewById<View>(R.id.tvRowSkeleton)!!.setVisible(isVisible)
    }

    private fun updateTitleForQuery(query: String) {
        // An empty query shows the bouquet-list title; any other text shows the all-results title.
        setTitle(query.isEmpty())
    }

    private fun onNetworkChanged(isNetworkConnected: Boolean) {
        if (isNetworkConnected) {
            onInternetConnected()
        } else {
            onInternetDisconnected()
        }
    }

    private fun onInternetDisconnected() {
        // Nulling lastQuery lets the next performSearch rerun the same text once the connection
        // returns.
        lastQuery = null
        view?.findViewById<View>(R.id.contentLayout).hide()
        showErrorView()
    }

    private fun onInternetConnected() {
        hideErrorView()
        view?.findViewById<View>(R.id.contentLayout).show()
        // Searches again if items are already shown or no search has run yet. lastQuery was nulled
        // on disconnect, so the current text is not skipped.
        if (bouquetsAdapter.isEmpty().not() || lastQuery == null) {
            val currentSearchText =
                view?.findViewById<EditText>(R.id.etSearch)!!.text.toString()
            performSearch(currentSearchText)
        }
    }

    private fun performSearch(query: String = "") {
        // The footer is cleared before the connectivity check, so it is removed even when the
        // search is skipped.
        bouquetsAdapter.clearFooter()
        // Offline, only the error view is shown and lastQuery stays as it was.
        if (NetworkUtils.isConnectedOrConnecting(requireContext()).not()) {
            showErrorView()
        } else if (lastQuery == null || query != lastQuery) {
            view?.findViewById<View>(R.id.pbLoading).show()
            // Only the single last query is compared: "ab", then "a", then "ab" again each trigger
            // a search, while "ab" twice in a row searches once, until a disconnect or retry
            // resets it.
            lastQuery = query
            bouquetsViewModel.search(query)
            hideErrorView()
            updateTitleForQuery(query)
        }
    }

    private fun showBouquets(bouquets: List<BouquetAddOnUIModel>) {
        val loadingMore = bouquetsViewModel.isLoadingMore()
        if (!loadingMore) {
            bouquetsAdapter.clearFooter()
        }
        // Because the argument stays in the bundle, any empty result on a screen opened with a
        // query falls back to performSearch with an empty query. That search runs only if
        // lastQuery is not already empty.
        if (hasSearchQuery() && bouquets.isEmpty()) {
            performSearch()
        } else if (bouquets.isEmpty() && bouquetsAdapter.items.isEmpty()) {
            view?.findViewById<ErrorHandlingView>(R.id.errorHandlingView)!!.showNoResults("")
        } else if (bouquets.isEmpty()) {
            hideErrorView()
            bouquetsAdapter.notifyDataSetChanged()
        } else {
            // A non-empty page reopens scroll paging.
            isLoadingPage = false
            bouquetsAdapter.addItems(bouquets)
        }
    }

    private fun loadPage(pageSize: Int) {
        bouquetsAdapter.loadPage(pageSize)
        // Marks a page load in progress so the scroll listener does not call loadMore again
        // meanwhile.
        isLoadingPage = true
    }

    private fun setupScrollListener() {
        view?.findViewById<RecyclerView>(R.id.rvBouquets)!!.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // loadMore runs only when isAllLoaded is false for the current item count, no page
                // is loading and the last row is on screen.
                if (bouquetsViewModel.isAllLoaded(bouquetsAdapter.items.count()).not()
                    && isLoadingPage.not() && isLastItemVisible()
                ) {
                    bouquetsViewModel.loadMore()
                }
            }
        })
    }

    private fun isLastItemVisible(): Boolean {
        val linearLayoutManager =
            view?.findViewById<RecyclerView>(R.id.rvBouquets)!!.layoutManager as LinearLayoutManager
        val lastItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        // Example: with 20 items the last row is position 19. With none,
        // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1), which equals 0 - 1,
        // so an empty list counts as having its last row visible.
        return (lastItemPosition == bouquetsAdapter.items.count() - 1)
    }

    private fun observeAdapterEvents() {
        bouquetsAdapter.bouquetSelected.observe(viewLifecycleOwner) { bouquet ->
            bouquet?.let { openBouquetDetails(it) }
        }
        bouquetsAdapter.addonSelected.observe(viewLifecycleOwner) { bouquet ->
            bouquet?.let { openManageAddons(it) }
        }
    }

    private fun openBouquetDetails(bouquet: BouquetAddOnUIModel) {
        startActivity(
            BouquetDetailsActivity.createIntent(
                requireContext(), BouquetIdentifier.BouquetByModel(bouquet)
            )
        )
    }

    private fun openManageAddons(bouquet: BouquetAddOnUIModel) {
        // Nothing opens when the bouquet has no id.
        bouquet.id?.let { addonId ->
            startActivity(
                ManageBouquetAddonsActivity.createIntent(
                    requireContext(), AddonState.AddonStateById(addonId)
                )
            )
        }
    }

    private fun hideErrorView() {
        view?.findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.hideView()
    }

    private fun showErrorView() {
        view?.findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.showDefaultError()
    }

    private fun errorRetryClick(): View.OnClickListener {
        return View.OnClickListener { onRetryClicked() }
    }

    private fun onRetryClicked() {
        view?.findViewById<View>(R.id.contentLayout).show()
        // Cleared so performSearch does not skip the text whose search failed.
        lastQuery = null
        hideErrorView()
        val currentQuery: String =
            view?.findViewById<EditText>(R.id.etSearch)!!.text.toString()
        performSearch(currentQuery)
    }

    companion object {
        private const val SEARCH_BOUQUETS_WITH_QUERY = "SEARCH_BOUQUETS_WITH_QUERY"

        /**
         * Opened without arguments, the search box starts empty and the first search uses an empty
         * query.
         */
        fun newInstance(): BouquetsFragment {
            return BouquetsFragment()
        }

        fun newInstance(query: String): BouquetsFragment = newInstanceWithQuery(query)

        /**
         * The query is kept in the arguments, so restoreSearchQuery writes it back into the search
         * box each time the view is created.
         */
        fun newInstanceWithQuery(query: String): BouquetsFragment {
            val fragment = BouquetsFragment()
            fragment.arguments = Bundle().apply {
                putString(SEARCH_BOUQUETS_WITH_QUERY, query)
            }
            return fragment
        }
    }
}
