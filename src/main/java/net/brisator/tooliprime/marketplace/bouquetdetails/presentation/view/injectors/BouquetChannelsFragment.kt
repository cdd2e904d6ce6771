/*
 * Shows a bouquet's channels as a paged list, using the bouquet id and title passed in the
 * fragment arguments. When the view is created, the id goes to the view model, the adapters are
 * built, the first page is requested, and the fragment starts listening to network changes and to
 * the view model's LiveData. Each page that arrives is appended to the channel adapter. A skeleton
 * footer stays below the list while more pages remain. Errors swap the list for an
 * ErrorLoadingView with a retry action, and view-bound subscriptions are cleared when the view is
 * destroyed.
 */
package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.injectors

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.activityutils.getServerDownMessage as getServerDownErrorMessage
import net.brisator.tooliprime.activityutils.getTimeOutMessage
import net.brisator.tooliprime.activityutils.getNoInternetMessage as getNoInternetErrorMessage
import net.brisator.tooliprime.activityutils.getNoInternetTitle as getNoInternetErrorTitle
import net.brisator.tooliprime.activityutils.hide as gone
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.adapter.BouquetChannelAdapter
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.adapter.BouquetSkeletonAdapter
import net.brisator.tooliprime.vod.watchlist.presentation.extensions.addDividerDecoration
import net.brisator.tooliprime.vod.watchlist.presentation.extensions.addInfiniteScroll
import net.brisator.tooliprime.vod.watchlist.presentation.extensions.setLinearLayoutManager
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetsChannel
import net.brisator.toolidependency.marketplace.bouquets.local.BouquetChannelsViewModel

class BouquetChannelsFragment : Fragment() {
    /**
     * Set by AndroidSupportInjection in onAttach; it must be filled before viewModel is first
     * read, which happens in onViewCreated.
     */
    @Inject
    lateinit var BouquetsChannelsViewModelFactory: ViewModelFactory<BouquetChannelsViewModel>

    /**
     * Lazy so the provider is not built before injection has run; with the fragment as owner,
     * later reads return the same instance while the fragment's ViewModelStore lives.
     */
    private val viewModel: BouquetChannelsViewModel by lazy {
        ViewModelProvider(this, BouquetsChannelsViewModelFactory).get(BouquetChannelsViewModel::class.java)
    }

    /**
     * Holds every loaded channel; pages are appended to its list and never replaced.
     */
    private lateinit var adapter: BouquetChannelAdapter
    /**
     * Skeleton row shown after the channels while the view model reports more pages.
     */
    private lateinit var footerAdapter: BouquetSkeletonAdapter
    /**
     * Joins the channels and the footer in that order, so the footer row always comes last.
     */
    private lateinit var concatAdapter: ConcatAdapter
    /**
     * Holds subscriptions that must end with the view, not with the fragment.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so the factory is set before any later lifecycle step reads
        // it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    companion object {
        /**
         * The "id" and "title" keys are read back by loadBouquetId and setupHeader; a null value
         * there becomes an empty string.
         */
        fun newInstance(id: String?, title: String?): BouquetChannelsFragment {
            val fragment=BouquetChannelsFragment()
            val bundle=Bundle()
            bundle.putString("id", id)
            bundle.putString("title",title)
            fragment.arguments=bundle
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bouquets_channels_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id must reach the view model before loadChannels asks for a page, and the adapters
        // must exist before onChannelsLoaded adds to them.
        loadBouquetId()
        setupAdapters()
        loadChannels()
        observeNetwork()
        showLoading()
        observeViewModel()
        setupHeader()
    }

    private fun loadBouquetId(){
        // With no "id" argument, the view model is given an empty string.
        viewModel.setBouquetId(arguments?.getString("id")?:"")
    }

    private fun setupHeader(){
        requireView().findViewById<ImageView>(R.id.ivBouquetsChannelsBack).setOnClickListener(::onBackClicked)
        requireView().findViewById<TextView>(R.id.tvBouquetsChannelsTitle).text=arguments?.getString("title")?:""
    }

    private fun onBackClicked(view: View){
        activity?.onBackPressed()
    }


    private fun observeNetwork() {
        // The subscription is added to the view's disposables, so its lifetime follows the view.
        InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(::onNetworkChanged)
            .addTo(viewDisposables)
    }

    override fun onDestroyView() {
        // clear rather than dispose leaves the container usable, so a recreated view can add new
        // subscriptions to it.
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun onNetworkChanged(isConnected: Boolean) {
        // On reconnect the error view is hidden and the next page is requested through
        // loadNextPage, so channels already shown are kept.
        if (isConnected)
        {
            view?.findViewById<View>(R.id.errorViewBouquetsChannelsList).gone()
            loadChannels()
        }
        else showNoInternetError()
    }

    private fun setupAdapters(){
        adapter= BouquetChannelAdapter()
        footerAdapter=BouquetSkeletonAdapter()
        concatAdapter= ConcatAdapter(adapter,footerAdapter)
        // The same RecyclerView is looked up for each step: first the adapter, then a linear
        // layout manager, then the dividers.
        requireView().findViewById<RecyclerView>(R.id.rvBouquetsChannelsWatchList).adapter=concatAdapter
        requireView().findViewById<RecyclerView>(R.id.rvBouquetsChannelsWatchList).setLinearLayoutManager()
        requireView().findViewById<RecyclerView>(R.id.rvBouquetsChannelsWatchList).addDividerDecoration()
    }

    private fun loadChannels(){
        requestChannels()
    }

    private fun showLoading(){
        // Any error left from an earlier attempt is cleared before the progress indicator appears.
        requireView().findViewById<ErrorLoadingView>(R.id.errorViewBouquetsChannelsList).hideError()
        view?.findViewById<View>(R.id.progressBouquetsChannelsList).show()
    }
    private fun hideLoading(){
        view?.findViewById<View>(R.id.progressBouquetsChannelsList)?.gone()
    }
    /**
     * Each page is added to the end of the existing list, and the whole list is redrawn.
     */
    private fun onChannelsLoaded(list: List<BouquetsChannel>){
        hideLoading()
        adapter.channels.addAll(list)
        adapter.notifyDataSetChanged()
        view?.findViewById<View>(R.id.rvBouquetsChannelsWatchList).show()
        // Scrolling toward the end calls loadMoreBouquetsChannels, which asks the view model for
        // the following page.
        requireView().findViewById<RecyclerView>(R.id.rvBouquetsChannelsWatchList).addInfiniteScroll(loadMore= ::loadMoreBouquetsChannels)
        // While more pages remain, the skeleton footer is shown under the last channel; after the
        // last page it is hidden.
        if (!viewModel.isLastPage()) appendFooter()
        else hideFooter()
    }
    private fun loadMoreBouquetsChannels(){
        requestChannels()
    }

    private fun observeViewModel(){
        // connectivitySubject delivers each loaded page of channels, and connectedSubject delivers
        // load errors.
        viewModel.connectivitySubject.observe(this,Observer { onChannelsChanged(it) })
        viewModel.connectedSubject.observe(this,Observer(::onErrorState))
    }

    private fun onChannelsChanged(status: List<BouquetsChannel>){
        onChannelsLoaded(status)
        hideLoading()
    }

    private fun onErrorState(error: TooliException?) =
        handleError(error,::retry)

    /**
     * Hides the error view and requests the page that failed, because the view model's page
     * position is not reset.
     */
    fun retry(){
        view?.findViewById<View>(R.id.errorViewBouquetsChannelsList).gone()
        requestChannels()

    }
    fun requestChannels(){
        viewModel.loadNextPage()
    }

    /**
     * The list and progress are hidden before any error view is chosen; a null error or an
     * unlisted kind leaves the screen showing neither.
     */
    private fun handleError(error: TooliException?,retry:()->Unit)
    {
        view?.findViewById<View>(R.id.rvBouquetsChannelsWatchList).gone()
        hideLoading()
        when(error?.kind)
        {
            // HTTP and SERVER_DOWN share the server-down message; NETWORK gets a view without a
            // retry button.
            TooliException.Kind.HTTP->showServerDownError(retry)
            TooliException.Kind.NETWORK->showNoInternetError()
            TooliException.Kind.SERVER_DOWN->showServerDownError(retry)
            TooliException.Kind.TIME_OUT->showTimeOutError(retry)
            TooliException.Kind.UNEXPECTED-> showErrorView(retry,getString(R.string.all_error_title_general),getString(R.string.all_error_msg_unexpected_error))
            else -> {}
        }
    }

    /**
     * Default arguments are evaluated at each call, so the message falls back to an empty string
     * when the fragment has no activity.
     */
    private fun showServerDownError(
        retry:()->Unit,
        serverDownTitle: String = getString(R.string.all_error_title_server_down),
        serverDownMsg: String = activity?.getServerDownErrorMessage() ?: "",
    ) =
        showErrorView(retry, serverDownTitle, serverDownMsg)

    private fun showTimeOutError(retry: () -> Unit) {
        val timeOutTitle = getString(R.string.all_error_title_time_out)
        val timeOutMsg = activity?.getTimeOutMessage() ?: ""
        showErrorView(retry, timeOutTitle, timeOutMsg)
    }

    /**
     * Wraps retry in a listener so the error view's button calls the action passed in by
     * handleError.
     */
    private fun showErrorView(
        retry: () -> Unit,
        errorTitle: String,
        message: String
    ) {
        requireView().findViewById<ErrorLoadingView>(R.id.errorViewBouquetsChannelsList).setErrorViewMatchParent()
        view?.findViewById<View>(R.id.errorViewBouquetsChannelsList).show()
        val btnText = getString(R.string.all_btn_title_retry)
        requireView().findViewById<ErrorLoadingView>(R.id.errorViewBouquetsChannelsList).showError(
            errorTitle = errorTitle,
            message = message,
            btnText = btnText,
            backgroundColor = R.color.transparent,
            listener = { retry() }
        )
    }

    /**
     * No retry listener is passed; recovery comes from onNetworkChanged, which reloads once
     * connectivity returns.
     */
    private fun showNoInternetError() {
        requireView().findViewById<ErrorLoadingView>(R.id.errorViewBouquetsChannelsList).setErrorViewMatchParent()
        view?.findViewById<View>(R.id.errorViewBouquetsChannelsList).show()
        val internetErrorTitle = this.getNoInternetErrorTitle() ?: ""
        val internetErrorMsg = this.getNoInternetErrorMessage() ?: ""
        requireView().findViewById<ErrorLoadingView>(R.id.errorViewBouquetsChannelsList)
            .showError(
                errorTitle = internetErrorTitle,
                backgroundColor = R.color.transparent,
                message = internetErrorMsg
            )
        requireView().findViewById<ErrorLoadingView>(R.id.errorViewBouquetsChannelsList).clearError()
    }

    /**
     * Reports the last position of the combined list as inserted, because the footer's row sits
     * after all the channels.
     */
    private fun appendFooter(){
        footerAdapter.showSkeleton()
        concatAdapter.notifyItemInserted(concatAdapter.itemCount-1)
    }

    /**
     * Called by onChannelsLoaded when the view model reports the last page.
     */
    private fun hideFooter(){
        footerAdapter.hideSkeleton()
    }
}
