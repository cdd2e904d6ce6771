/*
 * Shows the signed-in user's bouquet addons in a vertical list, loading them through an injected
 * view model and reacting to connectivity changes. onViewCreated builds the adapter, subscribes to
 * the view model's resource, checks connectivity, wires the back button and subscribes to network
 * events, and onResume then calls refresh, which shows skeleton rows and asks the view model to
 * load. The resource callbacks either fill the list with real addons or clear it and show an error
 * layout whose retry button calls refresh again. The adapter field is the shared list state: every
 * change goes through its getItems list followed by notifyDataSetChanged, and tapping a loaded row
 * opens ManageBouquetAddonsActivity.
 */
package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkConnected
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.model.UserBouquetAddonUIModel
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.adapter.UserBouquetAddonsAdapter
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.activity.ManageBouquetAddonsActivity
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.AddonState
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddon
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonsResponse
import net.brisator.toolidependency.marketplace.userbouquetaddons.usecase.UserBouquetAddonsViewModel

class UserBouquetAddonsFragment : Fragment() {

    /**
     * Set by AndroidSupportInjection in onCreate; it must be set before viewModel is first read,
     * or the lateinit access throws.
     */
    @Inject
    lateinit var userBouquetAddonsViewModelFactory: ViewModelFactory<UserBouquetAddonsViewModel>

    companion object {
        // Attaches an empty Bundle, so the fragment receives no arguments.
        fun newInstance(): UserBouquetAddonsFragment {
            val fragment = UserBouquetAddonsFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Lazy, so the factory is read only on first access in observeViewModel, which runs after
     * injection. ViewModelProvider scopes the instance to this fragment.
     */
    private val viewModel: UserBouquetAddonsViewModel by lazy {
        ViewModelProvider(this, userBouquetAddonsViewModelFactory)
            .get(UserBouquetAddonsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the factory is already set during the rest of
        // creation.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.sacaps.toolitv.R.layout.fragment_user_bouquet_addons, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built first so that observeViewModel callbacks and showConnected find a
        // non-null adapter.
        setupRecyclerView()
        observeViewModel()
        checkConnectivity()
        setupBackButton()
        observeNetworkChanges()
    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, including on return from ManageBouquetAddonsActivity.
        refresh()
    }

    // Subscriptions tied to the current view; cleared when the view is destroyed.
    private val viewDisposables = CompositeDisposable()

    override fun onDestroyView() {
        // clear, not dispose, keeps the composite usable so observeNetworkChanges can add a new
        // subscription when the view is re-created.
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun setupBackButton(){
        requireView().findViewById<Button>(R.id.backBtn).setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(view: View){
        requireActivity().onBackPressed()
    }

    private fun checkConnectivity(){
        if (!isNetworkConnected(activity = requireActivity())){
            showNoConnection()
        } else {
            showConnected()
        }
    }

    private fun observeNetworkChanges(){
        // Events are delivered on the main thread because handleNetworkChange updates views.
        InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(this::handleNetworkChange)
            .addTo(viewDisposables)
    }

    private fun handleNetworkChange(isNetworkConnected: Boolean){
        if (isNetworkConnected){
            showConnected()
        } else {
            showNoConnection()
        }
    }

    private fun showNoConnection(){
        showErrorView()
    }

    private fun showConnected(){
        requireView().findViewById<ErrorHandlingView>(R.id.errorHandlingView).hideView()
        // Reload once the connection is back if nothing has been loaded yet
        if (adapter != null){
            // A reload happens only when the adapter reports no loaded items, so regaining the
            // connection does not refetch a list that is already shown.
            if (!adapter!!.hasLoadedItems()){
                refresh()
            }
        }
    }

    private fun hideErrorView(){
        // Uses view?. so it does nothing once the view is gone, whereas requireView would throw.
        view?.findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.hideView()
    }

    private fun showErrorView(){
        view?.findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.showDefaultError()
    }

    private fun setupRecyclerView(){
        val items: ArrayList<UserBouquetAddonUIModel> = ArrayList()
        adapter = UserBouquetAddonsAdapter(
            results = items
        )

        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.addonsRv).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.addonsRv).adapter = adapter

        // Observed with the fragment as lifecycle owner, and each click is passed to
        // onAddonClicked.
        adapter?.clickSubject?.observe(this, Observer {
            onAddonClicked(it)
        })
    }

    private fun onAddonClicked(item: UserBouquetAddonUIModel?){
        // Clicks are ignored for a null item, a skeleton row, or a row without an addon.
        if (item == null) return
        // Placeholder rows are not clickable
        if (item.isSkeleton == true){
            return
        }
        val addon = item.userBouquetAddon
        if (addon == null) return

        // Passes the tapped addon wrapped as an already-loaded state.
        startActivity(ManageBouquetAddonsActivity.newIntent(
            context = requireActivity(),
            addonState = AddonState.AddonStateLoaded(addon)
        ))

    }

    /**
     * Stays null until setupRecyclerView runs; the list helpers use ?. so they do nothing before
     * that.
     */
    private var adapter: UserBouquetAddonsAdapter? = null

    private fun observeViewModel(){
        // Each resource outcome is mapped to one handler. on503 goes to onServerError, which shows
        // the retry layout, while onServerError goes to onUnknownError, which shows the default
        // layout.
        viewModel.userBouquetAddOnsObservableResource.observe(
            lifecycleOwner = this,
            onSuccess = ::showAddons,
            onProgressChanged = ::onRefreshRequested,
            onLoadingError = ::onLoadingError,
            onFatalError = ::onFailureMessage,
            onConnectivityError = ::onConnectivityLost,
            onTimeout = ::onTimeoutError,
            onEmptyState = ::onEmptyStateError,
            on503 = ::onServerError,
            onServerError = ::onUnknownError
        )
    }

    private fun onLoadingError(error: TooliException) {
        clearItems()
        requireView().findViewById<ErrorHandlingView>(R.id.errorHandlingView).showDefaultErrorLayout(retryListener())
    }

    private fun onRefreshRequested(loading: Boolean) {
        // Only true shows placeholders. When loading is false nothing happens here; the success or
        // error handler replaces the rows.
        if (loading) {
            showPlaceholders()
        }
    }

    private fun onFailureMessage(error: TooliException) {
        clearItems()
        requireView().findViewById<ErrorHandlingView>(R.id.errorHandlingView).showErrorLayout2(retryListener())
    }

    private fun onConnectivityLost(error: TooliException) {
        // Shows the default error without a retry listener and empties the list.
        showErrorView()
        clearItems()
    }

    private fun onEmptyStateError(error: TooliException) {
        requireView().findViewById<ErrorHandlingView>(R.id.errorHandlingView).showErrorLayout2(retryListener())
        clearItems()
    }

    private fun onServerError(error: TooliException) {
        requireView().findViewById<ErrorHandlingView>(R.id.errorHandlingView).showRetryLayout(retryListener())
        clearItems()
    }

    private fun onTimeoutError(error: TooliException) {
        requireView().findViewById<ErrorHandlingView>(R.id.errorHandlingView).showDefaultErrorLayout(retryListener())
        clearItems()
    }

    private fun onUnknownError(error: TooliException) {
        requireView().findViewById<ErrorHandlingView>(R.id.errorHandlingView).showDefaultErrorLayout(retryListener())
        clearItems()
    }

    /**
     * The error view is hidden and skeletons are shown before the request, so the user sees
     * loading rows until a resource callback replaces them.
     */
    private fun refresh() {
        hideErrorView()
        showPlaceholders()
        viewModel.getUserBouquetAddons()
    }

    // Fills the list with skeleton rows while the addons are loading
    private fun showPlaceholders() {
        // The list is cleared even when the adapter is null; replaceItems clears it again before
        // adding rows.
        clearItems()
        if (adapter != null){
            val items: MutableList<UserBouquetAddonUIModel> = mutableListOf()
            // 0..4 is inclusive, so five skeleton rows are added, each wrapping an empty
            // UserBouquetAddon.
            for (i in 0..4){
                items.add(
                    UserBouquetAddonUIModel(
                        userBouquetAddon = UserBouquetAddon(),
                        isSkeleton = true
                    )
                )
            }
            replaceItems(items)
        }
    }

    private fun clearItems(){
        adapter?.getItems()?.clear()
        adapter?.notifyDataSetChanged()
    }

    private fun showAddons(userBouquetAddonsResponse: UserBouquetAddonsResponse){
        clearItems()
        // A null result counts as empty: noAddonsCv becomes visible, the questions text is hidden,
        // and the list stays cleared.
        val addons = userBouquetAddonsResponse.result ?: emptyList()
        if (addons.isEmpty()){
            requireView().findViewById<ConstraintLayout>(R.id.noAddonsCv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.questions).visibility = View.INVISIBLE
            return
        }
        requireView().findViewById<ConstraintLayout>(R.id.noAddonsCv).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.questions).visibility = View.VISIBLE

        val items: MutableList<UserBouquetAddonUIModel> = mutableListOf()
        addons.forEach {
            items.add(
                UserBouquetAddonUIModel(
                    userBouquetAddon = it,
                    isSkeleton = false
                )
            )
        }
        // The already-cleared list receives one non-skeleton row per addon, in response order.
        adapter?.getItems()?.addAll(items)
        adapter?.notifyDataSetChanged()
    }

    private fun replaceItems(items: MutableList<UserBouquetAddonUIModel>){
        adapter?.let {
            it.getItems().clear()
            it.getItems().addAll(items)
            it.notifyDataSetChanged()
        }
    }

    /**
     * Builds a new listener on each call; every one routes to refresh through onRetryClicked.
     */
    private fun retryListener(): View.OnClickListener{
        return View.OnClickListener {
            onRetryClicked(it)
        }
    }

    private fun onRetryClicked(view: View){
        refresh()
    }

}
