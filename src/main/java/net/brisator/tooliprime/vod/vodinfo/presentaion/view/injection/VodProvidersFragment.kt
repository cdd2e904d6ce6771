/*
 * Shows the streaming providers for one title in a horizontal list, fetched through an injected
 * view model. onAttach injects the factory before the lazily built view model can be used.
 * onViewCreated builds the list and its adapter, then reads the Title argument and requests
 * providers, then subscribes to the results. While loading, a skeleton bound to the list stands
 * in; a result replaces the adapter's data and hides the skeleton, while each failure type fills
 * the error layout with a title and message and wires Retry to reload. Taps reported by the
 * adapter open that provider's details screen.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.vod.model.ProviderDetails
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.provider.data.model.ProvidersListResponse
import net.brisator.toolidependency.vod.provider.viewmodel.VideoProvidersViewModel
import net.brisator.tooliprime.activityutils.getTimeOutTitle as getTimeoutTitle
import net.brisator.tooliprime.activityutils.getGeneralErrorTitle as getGenericErrorTitle
import net.brisator.tooliprime.activityutils.getNoInternetTitle
import net.brisator.tooliprime.activityutils.getServerDownTitle as getServerErrorTitle
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.vod.mediaprovider.presentation.view.activity.MediaProviderDetailsActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.adapter.VodProviderAdapter

class VodProvidersFragment : Fragment() {
    @Inject
    lateinit var videoProviderViewModelFactory: ViewModelFactory<VideoProvidersViewModel>

    /**
     * Stays null when there are no arguments or when create was given null; loading then shows the
     * skeleton but sends no request.
     */
    private var vodUiModel: Title? = null

    /**
     * Lazy, so it is first built after onAttach has injected the factory. It is scoped to this
     * fragment, not its activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, videoProviderViewModelFactory)[VideoProvidersViewModel::class.java]
    }

    lateinit var adapter: VodProviderAdapter
    lateinit var skeletonScreen: RecyclerViewSkeletonScreen

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory is set before any lifecycle code
        // can touch viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_vod_providers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first: loadArguments calls showSkeleton, which reads the lateinit adapter set
        // here.
        setupRecyclerView()

        loadArguments()

        observeViewModel()
    }

    private fun loadArguments() {
        arguments?.let {
            // The key matches the one written by newInstance and create.
            vodUiModel = it.getSerializable("vodUiModel") as Title?
        }
        loadVodProviders()
    }

    private fun loadVodProviders() {
        // Hides any earlier error so that a retry shows only the skeleton.
        view?.findViewById<LinearLayout>(R.id.layoutError)?.hide()
        showSkeleton()
        vodUiModel?.let {
            viewModel.loadVideoProviders(it.id, it.type.toString())
        }
    }

    /**
     * Each call binds a new skeleton of two placeholder rows and replaces skeletonScreen, so
     * onProvidersLoaded hides the most recent one.
     */
    private fun showSkeleton() {
        skeletonScreen = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.rvVodProvidersList))
            .adapter(adapter)
            .load(R.layout.item_vod_provider)
            .frozen(false)
            .count(2)
            .show()
    }

    private fun observeViewModel() {
        // Providers result, loading flag, then one callback per error type
        viewModel.getConnectivitySubject().observe(viewLifecycleOwner,
            ::onProvidersLoaded,
            ::onBooleanChanged,
            ::onRequestFailed,
            ::onNoInternet,
            ::onNoConnection,
            ::onUnexpectedError,
            ::onGenericError,
            ::onTimeout,
            ::onServerDownError)
        // Null emissions are ignored; each non-null ProviderDetails opens its details screen.
        adapter.providerStore.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            it?.let { openDetails(it) }
        })
    }

    private fun onProvidersLoaded(response: ProvidersListResponse) {
        // A null result leaves the skeleton up and the list unchanged; otherwise the list is
        // copied into a new ArrayList before it is handed to the adapter.
        response.result?.let {
            adapter.providers = ArrayList(it)
            skeletonScreen.hide()
        }
    }

    /**
     * Loading-state changes are received but not acted on.
     */
    private fun onBooleanChanged(aBoolean: Boolean?) {}

    /**
     * Request failures and server-down errors share the server title and the default server-down
     * message.
     */
    private fun onRequestFailed(error: TooliException) {
        showError(getServerErrorTitle(this))
    }

    private fun onNoInternet(error: TooliException) {
        showError(
            getNoInternetTitle(this),
            R.string.all_error_msg_no_internet_connection
        )
    }

    private fun onTimeout(error: TooliException) {
        showError(getTimeoutTitle(this), R.string.all_error_msg_time_out)
    }

    /**
     * Shows the same title and message as onNoInternet.
     */
    private fun onNoConnection(error: TooliException) {
        showError(
            getNoInternetTitle(this),
            R.string.all_error_msg_no_internet_connection
        )
    }

    private fun onUnexpectedError(error: TooliException) {
        showError(
            getServerErrorTitle(this),
            R.string.all_error_msg_unexpected_error
        )
    }

    private fun onServerDownError(error: TooliException) {
        showError(getServerErrorTitle(this))
    }

    private fun onGenericError(error: TooliException) {
        showError(getGenericErrorTitle(this))
    }

    private fun openDetails(providerDetails: ProviderDetails) {
        startActivity(
            MediaProviderDetailsActivity.createIntent(
                requireContext(),
                providerDetails
            )
        )
    }

    /**
     * message is a string resource id, resolved through resources.getString.
     */
    private fun showError(title: String, message: Int = R.string.all_error_msg_server_down) {
        requireView().findViewById<TextView>(R.id.tvErrorTitle).text = title
        requireView().findViewById<TextView>(R.id.tvErrorMessage).text =
            resources.getString(message)
        requireView().findViewById<LinearLayout>(R.id.layoutError)?.show()
        // The listener is set again on each error, so Retry only ever has one handler, which
        // reloads with the same vodUiModel.
        requireView().findViewById<AppCompatButton>(R.id.btnRetry).setOnClickListener(::onRetryClicked)
    }

    private fun onRetryClicked(view: View) {
        loadVodProviders()
    }

    @SuppressLint("WrongConstant")
    private fun setupRecyclerView() {
        // Horizontal layout, not reversed; the adapter starts with an empty list until
        // onProvidersLoaded fills it.
        requireView().findViewById<RecyclerView>(R.id.rvVodProvidersList).layoutManager =
             LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvVodProvidersList).setHasFixedSize(true)
        adapter = VodProviderAdapter(requireContext(), arrayListOf())
        requireView().findViewById<RecyclerView>(R.id.rvVodProvidersList).adapter = adapter
    }

    companion object {
        /**
         * Stores the title under the key that loadArguments reads.
         */
        fun newInstance(vodUiModel: Title): VodProvidersFragment {
            val fragment = VodProvidersFragment()
            val args = Bundle()
            args.putSerializable("vodUiModel", vodUiModel)
            fragment.arguments = args
            return fragment
        }

        /**
         * The same, for a title that may not be loaded yet.
         */
        fun create(vodUiModel: Title?): VodProvidersFragment {
            val fragment = VodProvidersFragment()
            val args = Bundle()
            args.putSerializable("vodUiModel", vodUiModel)
            fragment.arguments = args
            return fragment
        }
    }
}
