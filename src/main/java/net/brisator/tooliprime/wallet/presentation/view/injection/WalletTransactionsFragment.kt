/*
 * Shows a paged list of wallet transactions in a RecyclerView and switches between a loading
 * skeleton, the list, an empty-result message and error panels. Loading starts in onResume or when
 * the activity-shared reload trigger fires. Each load asks the fragment-scoped
 * WalletTransactionsViewModel for 20 items at the current page, and results or errors come back
 * through the callbacks registered in observeData. An activity-scoped WalletUiStateViewModel holds
 * a Boolean that the arrow buttons write and setExpanded reads, so expanding turns on load-more
 * paging through onLoadMore and collapsing turns it off.
 */
package net.brisator.tooliprime.wallet.presentation.view.injection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import com.sacaps.toolitv.R
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.utils.locale.LocaleUtils
import net.brisator.toolidependency.wallet.data.model.WalletTransaction
import net.brisator.toolidependency.wallet.data.model.WalletTransactionsResponse
import net.brisator.toolidependency.wallet.billing.WalletTransactionsViewModel
import net.brisator.tooliprime.activityutils.getNoInternetMessage as getNetworkErrorDetails
import net.brisator.tooliprime.activityutils.getNoConnectionIconRes as getNetworkErrorImage
import net.brisator.tooliprime.activityutils.getNoInternetMessage as getNetworkErrorText
import net.brisator.tooliprime.activityutils.getServerDownMessage as getServerErrorDetails
import net.brisator.tooliprime.activityutils.getServerDownIconRes as getServerErrorImage
import net.brisator.tooliprime.activityutils.getServerDownMessage as getServerErrorText
import net.brisator.tooliprime.activityutils.getTimeOutMessage as getTimeoutErrorDetails
import net.brisator.tooliprime.activityutils.getTimeOutIconRes as getTimeoutErrorImage
import net.brisator.tooliprime.activityutils.getTimeOutMessage as getTimeoutErrorText
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage as getUnknownErrorDetails
import net.brisator.tooliprime.activityutils.getGeneralErrorIconRes as getUnknownErrorImage
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage as getUnknownErrorText
import net.brisator.tooliprime.activityutils.inflateLayout as inflate2
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.base.presentation.view.adapter.BaseListAdapter
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.wallet.presentation.provider.WalletUiStateViewModel
import net.brisator.tooliprime.wallet.presentation.view.adapter.TransactionAdapter

/**
 * Implements OnLoadMoreListener so that setExpanded can register this fragment with the adapter as
 * the paging callback.
 */
class WalletTransactionsFragment : Fragment(),
        BaseListAdapter.OnLoadMoreListener {

    @Inject
    lateinit var walletTransactionsViewModelFactory: ViewModelFactory<WalletTransactionsViewModel>
    @Inject
    lateinit var walletUIStateViewModelFactory: ViewModelFactory<WalletUiStateViewModel>

    /**
     * Scoped to this fragment. It is lazy so that the injected factory is read only after onAttach
     * has run injection.
     */
    private val transactionsViewModel: WalletTransactionsViewModel by lazy {
        ViewModelProvider(this, walletTransactionsViewModelFactory)
                .get(WalletTransactionsViewModel::class.java)
    }

    /**
     * Scoped to the host activity, so other fragments that use this class and activity get the
     * same instance and share its subjects.
     */
    private val uiStateViewModel: WalletUiStateViewModel by lazy {
        ViewModelProvider(requireActivity(), walletUIStateViewModelFactory)
                .get(WalletUiStateViewModel::class.java)
    }

    /**
     * Its items list is what the fragment treats as loaded data when it picks the list or the
     * empty state and when it counts rows.
     */
    @Inject
    lateinit var mAdapter: TransactionAdapter

    private lateinit var linearManager: LinearLayoutManager

    companion object {
        fun newInstance() = WalletTransactionsFragment()
        /**
         * Next page index to request. It lives in the companion object, so a single value is
         * shared by every instance of this fragment. It is reset to 0 on each reset load and
         * advanced only by a non-empty response.
         */
        private var page = 0
    }

    // region Base Overrides
    ////////////////////////////////////////////////////////////////////////////////
    // Base Overrides: Fragment, BaseListAdapter
    ////////////////////////////////////////////////////////////////////////////////

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that the lateinit factories and adapter are set
        // before anything can touch the lazy view models.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate2(R.layout.fragment_wallet_transactions,
                container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs first so that linearManager and the RecyclerView adapter are in place
        // before any observer callback uses them.
        setupViews()
        observeViewModels()
        observeData()
    }

    // endregion


    // region Private Methods
    ////////////////////////////////////////////////////////////////////////////////
    // Private Methods
    ////////////////////////////////////////////////////////////////////////////////

    private fun setupViews() {
        setupRecyclerView()
        view?.findViewById<ImageView>(R.id.ivDownArrowTransactions)
                ?.setOnClickListener { onDownArrowClicked(it) }
        view?.findViewById<ImageView>(R.id.ivUpArrowTransactions)
                ?.setOnClickListener { onUpArrowClicked(it) }
        // Starts in the skeleton state so that neither the list nor the empty message shows before
        // the first response.
        setLoadingState(true)
    }

    private fun setupRecyclerView() {
        linearManager = LinearLayoutManager(context)
        linearManager.orientation = LinearLayoutManager.VERTICAL
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rcWalletTransactions)
        recyclerView.layoutManager = linearManager
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = mAdapter
    }

    private fun observeViewModels() {
        // Uses the fragment itself as lifecycle owner. A true value means expanded and false means
        // collapsed.
        uiStateViewModel.connectivitySubject.observe(this,
                Observer<Boolean> { t -> this.onExpandedChanged(t) })

        // Any emission forces a reset load. The Void payload is ignored.
        uiStateViewModel.reloadTrigger.observe(this,
                Observer<Void> { t -> this.onResetRequested(t) })
    }

    private fun onExpandedChanged(expanded: Boolean) {
        setExpanded(expanded)
    }

    private fun onResetRequested(v: Void?) {
        loadTransactions()
    }

    private fun onDownArrowClicked(view: View) {
        // Writes to the shared subject instead of calling setExpanded directly. The observer above
        // then applies setExpanded(false), and other observers of the activity-scoped subject see
        // the same change.
        uiStateViewModel.connectivitySubject.value = false
    }

    private fun onUpArrowClicked(view: View) {
        uiStateViewModel.connectivitySubject.value = true
    }

    /**
     * Example: with loading=true the skeleton shows and both containers are hidden. With
     * loading=false and 5 items the list container shows, and with 0 items the empty container
     * shows. The false branch does not hide the other container; it depends on the true branch
     * having hidden both.
     */
    private fun setLoadingState(loading: Boolean) {
        setVisible(requireView().findViewById(R.id.skeletonWalletTransactions), loading)
        if (!loading) {
            if (mAdapter.items.isNotEmpty()) setVisible(requireView().findViewById(R.id.llContainerWalletTransactions), !loading)
            else setVisible(requireView().findViewById(R.id.llEmptyResultContainer), !loading)
        } else {
            setVisible(requireView().findViewById(R.id.llContainerWalletTransactions), !loading)
            setVisible(requireView().findViewById(R.id.llEmptyResultContainer), !loading)
        }
    }

    private fun setExpanded(expanded: Boolean) {
        setVisible(requireView().findViewById(R.id.ivUpArrowTransactions), !expanded)
        setVisible(requireView().findViewById(R.id.ivDownArrowTransactions), expanded)
        // Hides the footer on every toggle before the show-all mode changes.
        mAdapter.hideFooter()
        mAdapter.setShowAll(expanded)

        if (expanded) {
            // When expanded, the load-more listener is attached so that scrolling can call
            // onLoadMore. When collapsed, it is removed, so no further pages are requested.
            mAdapter.addLoadMoreListener(this, requireView().findViewById(R.id.rcWalletTransactions), linearManager)
        } else {
            mAdapter.removeLoadMoreListeners(requireView().findViewById(R.id.rcWalletTransactions))
        }
    }

    // A reset clears the list and starts again from the first page
    private fun loadTransactions(reset: Boolean = true) {
        if (reset) {
            page = 0
            mAdapter.items.clear()
            mAdapter.notifyDataSetChanged()
            setLoadingState(true)
        }
        // Page size is fixed at 20. With reset=false, page keeps the value left by the last
        // non-empty response.
        transactionsViewModel.loadTransactions(20, page)
    }

    override fun onLoadMore() {
        // Continues from the current page without clearing the list or showing the skeleton.
        loadTransactions(false)
    }

    // endregion


    // region View Model Observation
    ////////////////////////////////////////////////////////////////////////////////
    // View Model Observation
    ////////////////////////////////////////////////////////////////////////////////

    private fun observeData() {
        // The callbacks are passed by position to the observe extension, so their order must match
        // its parameters. The second slot is left null.
        transactionsViewModel.connectivitySubject.observe(viewLifecycleOwner,
                { onTransactionsLoaded(it) },
                null,
                { onUnknownErrorReceived(it) },
                { onRetryEventEmitted(it) },
                { onUiEventEmitted(it) },
                { onUnknownErrorRetried(it) },
                { onTimeoutReceived(it) },
                { onServerErrorReceived(it) })
    }

    private fun onTransactionsLoaded(response: WalletTransactionsResponse?) {
        response?.let {
            // A null result becomes an empty list, which takes the hide-footer branch.
            val items = response.result?.toCollection(ArrayList()) ?: emptyList<WalletTransaction>()
            if (items.isNotEmpty()) {
                // The cast is reached only when items is non-empty. In that case items is the
                // ArrayList built by toCollection, so the cast succeeds.
                mAdapter.addItems(items as MutableList<WalletTransaction>)
                // Example: a reset load asks for page 0. If 20 items come back they are appended,
                // page becomes 1, and the next onLoadMore asks for (20, 1). An empty response
                // leaves page unchanged.
                page++
            } else {
                mAdapter.hideFooter()
            }
            hideUpArrowIfShort(mAdapter.items)
            setLoadingState(false)
        }
    }

    /**
     * Counts all loaded items, not just the latest page. For example, 8 items hide the up arrow,
     * while 15 leave it as it is. This method never makes the arrow visible again; only
     * setExpanded(false) does that.
     */
    private fun hideUpArrowIfShort(list: List<WalletTransaction>) {
        if (list.size <= 10) {
            requireView().findViewById<ImageView>(R.id.ivUpArrowTransactions).visibility = View.GONE
        }
    }

    private fun onUnknownErrorReceived(exception: TooliException?) {
        showUnknownError()
    }

    private fun onRetryEventEmitted(t: TooliException?) {
        // The exception goes to the activity-scoped connectedSubject instead of being shown here.
        uiStateViewModel.connectedSubject.value = t
    }

    private fun onUiEventEmitted(t: TooliException?) {
        // Same forwarding as onRetryEventEmitted: the exception goes to connectedSubject.
        uiStateViewModel.connectedSubject.value = t
    }

    private fun onUnknownErrorRetried(t: TooliException?) {
        showUnknownError()
    }

    private fun onTimeoutReceived(t: TooliException?) {
        showTimeoutError()
    }

    private fun onServerErrorReceived(t: TooliException?) {
        showServerError()
    }

    /**
     * Called from retry when the device reports no connection. The main text and the details both
     * come from getNoInternetMessage under two aliases. The !! operators throw if that message is
     * null or the view is gone.
     */
    private fun showNetworkError() {
        view?.findViewById<ConstraintLayout>(R.id.clErrorContainer)?.visibility = View.VISIBLE
        val image = getNetworkErrorImage(this)
        val text = getNetworkErrorText(this)!!
        val textColor = R.color.blackTwo
        val buttonTitle = getString(R.string.all_btn_title_retry)
        val buttonListener = createRetryListener()
        val buttonTextRes = getNetworkErrorDetails(this)
        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingView)!!
                .showError(image, text, textColor, buttonTitle, buttonListener, buttonTextRes)
    }

    private fun showServerError() {
        view?.findViewById<ConstraintLayout>(R.id.clErrorContainer)?.visibility = View.VISIBLE
        // Uses ?.let, so when there is no view the panel content is skipped. The other three error
        // methods use !! here and throw instead.
        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingView)?.let { errorLoadingView ->
            val image = getServerErrorImage(this)
            val text = getServerErrorText(this)!!
            val textColor = R.color.blackTwo
            val buttonTitle = getString(R.string.all_btn_title_retry)
            val buttonListener = createRetryListener()
            val buttonTextRes = getServerErrorDetails(this)
            errorLoadingView.showError(image, text, textColor, buttonTitle, buttonListener, buttonTextRes)
        }
    }

    private fun showTimeoutError() {
        view?.findViewById<ConstraintLayout>(R.id.clErrorContainer)?.visibility = View.VISIBLE
        val image = getTimeoutErrorImage(this)
        val text = getTimeoutErrorText(this)!!
        val textColor = R.color.blackTwo
        val buttonTitle = getString(R.string.all_btn_title_retry)
        val buttonListener = createRetryListener()
        val buttonTextRes = getTimeoutErrorDetails(this)
        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingView)!!
                .showError(image, text, textColor, buttonTitle, buttonListener, buttonTextRes)
    }

    private fun showUnknownError() {
        view?.findViewById<ConstraintLayout>(R.id.clErrorContainer)?.visibility = View.VISIBLE
        val image = getUnknownErrorImage(this)
        // Unlike the other panels, the text is passed on without a non-null assertion.
        val text = getUnknownErrorText(this)
        val textColor = R.color.blackTwo
        val buttonTitle = getString(R.string.all_btn_title_retry)
        val buttonListener = createRetryListener()
        val buttonTextRes = getUnknownErrorDetails(this)
        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingView)!!
                .showError(image, text, textColor, buttonTitle, buttonListener, buttonTextRes)
    }

    private fun createRetryListener(): View.OnClickListener {
        // Each panel gets a new listener, and every one of them leads to retry.
        return View.OnClickListener { retry(it) }
    }

    private fun retry(view: View) {
        // Connectivity is checked first. When offline, the panel switches to the network error and
        // no request reaches the view model.
        if (LocaleUtils.isConnected(requireContext())) {
            // Hides the error container and clears the panel before the reset load brings back the
            // skeleton.
            requireView().findViewById<ConstraintLayout>(R.id.clErrorContainer).visibility = View.GONE
            requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingView).hideError()
            loadTransactions()
            setLoadingState(true)
        } else {
            showNetworkError()
        }
    }

    // endregion


    // region Life Cycle Methods
    ////////////////////////////////////////////////////////////////////////////////
    // Life Cycle Methods
    ////////////////////////////////////////////////////////////////////////////////

    override fun onResume() {
        super.onResume()
        // Every resume reloads from page 0 and clears the list, including when the user returns
        // from another screen.
        loadTransactions()
    }

    // endregion
}
