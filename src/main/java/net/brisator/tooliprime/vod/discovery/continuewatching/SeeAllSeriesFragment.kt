/*
 * A bottom-sheet fragment shows a two-column grid of series, seeded with a first page passed in
 * its arguments and extended page by page as the user scrolls. newInstance packs the arguments,
 * onViewCreated reads them and builds the adapter, and a scroll listener calls loadNextPage when
 * the last item is visible. DiscoveryVodsViewModel reports each load through observeResource, and
 * the handlers append items, strip skeleton placeholders or show an error layout.
 * DiscoverySettings holds the state these steps share: pageSize, which is sent with each request
 * and incremented per appended page; dubbed, which is true while placeholders are shown; and
 * autoPlay, which is set once the list is complete. Connectivity changes either trigger a reload
 * or show the internet error.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_see_all_series.*
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.presentation.livedata.observeResource
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.request.VodListKind
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.mainvod.viewmodel.DiscoveryVodsViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.VodTarget
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.isVisible
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.vod.discovery.adapter.TitleVodAdapter
import net.brisator.tooliprime.vod.discovery.settings.DiscoverySettings
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.SeriesInfoActivity

class SeeAllSeriesFragment : BottomSheetDialogFragment() {

    companion object {

        /**
         * The other two argument keys are repeated as literals in newInstance and readArguments,
         * so a change to one must be made in both places.
         */
        private val TITLE_KEY = "title_key"

        /**
         * The values go into the arguments bundle so the framework can recreate the fragment with
         * them; readArguments casts the list back from putSerializable.
         */
        fun newInstance(
            vodSeries: ArrayList<VodUiModel<Series>>,
            categoryName: String?,
            title: String?
        ): SeeAllSeriesFragment {
            val seeAllSeriesFragment = SeeAllSeriesFragment()
            val bundle = Bundle()
            bundle.putSerializable("extra_first_page", vodSeries)
            bundle.putString("series_row_type_key", categoryName)
            bundle.putString(TITLE_KEY, title)
            seeAllSeriesFragment.arguments = bundle
            return seeAllSeriesFragment
        }
    }

    @Inject
    lateinit var vodsViewModelFactoryDiscovery: ViewModelFactory<DiscoveryVodsViewModel<Series>>

    @Inject
    lateinit var seeAllSeriesViewModelFactory: ViewModelFactory<DiscoverySettings>

    /**
     * Lazy creation delays the lookup until first use, after onCreate has injected the factory;
     * touching it earlier would hit an uninitialized lateinit.
     */
    private val seeAllViewModel: DiscoverySettings by lazy {
        ViewModelProvider(this, seeAllSeriesViewModelFactory)
            .get(DiscoverySettings::class.java)
    }

    /**
     * The provider returns the raw generic type, so this cast is unchecked and cannot fail at
     * runtime because of erasure.
     */
    private val vodsViewModel: DiscoveryVodsViewModel<Series> by lazy {
        ViewModelProvider(this, vodsViewModelFactoryDiscovery)
            .get(DiscoveryVodsViewModel::class.java) as DiscoveryVodsViewModel<Series>
    }

    /**
     * Sent as the last loadVods argument; it stays null if the argument was absent.
     */
    private var seriesRowType: String? = null

    private var seriesAdapter: TitleVodAdapter? = null
    private lateinit var layoutManager: GridLayoutManager

    private var title: String? = null

    private var firstPage: ArrayList<VodUiModel<Series>> = ArrayList()
    /**
     * Holds subscriptions from onViewCreated until onDestroyView; clear() rather than dispose()
     * leaves it reusable if the view is created again.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * Returns a plain Dialog styled with SlideAnimationStyle instead of the superclass's
     * bottom-sheet dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.SlideAnimationStyle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the factories exist before anything that is
        // restored can reach the lazy view models.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_see_all_series, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: arguments fill title and firstPage, and the adapter must exist before
        // the observers' handlers start touching it.
        readArguments()
        tvToolbar.text = title
        setupRecyclerView()
        observeViewModels()
        observeNetwork()

        ivBackBtn.setOnClickListener { onBackClick(it) }
        ivCloseBtn.setOnClickListener { onCloseClick(it) }
    }

    private fun onBackClick(it: View) {
        dismiss()
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    private fun readArguments() {
        // When arguments are null the fields keep their defaults, an empty list and null strings;
        // newInstance must have set the list key, since a null value fails the non-null cast.
        arguments?.let { args ->
            firstPage = args.getSerializable("extra_first_page")
                    as ArrayList<VodUiModel<Series>>
            seriesRowType = args.getString("series_row_type_key")
            title = args.getString(TITLE_KEY)
        }
    }

    private fun setupRecyclerView() {
        // The adapter gets its own copy instead of the firstPage field itself.
        val firstPage = ArrayList<VodUiModel<Series>>()
        firstPage.addAll(this.firstPage)
        seriesAdapter = TitleVodAdapter(firstPage)
        layoutManager = GridLayoutManager(requireActivity(), 2)

        rvSeries.layoutManager = layoutManager
        rvSeries.adapter = seriesAdapter

        setupScrollListener()

        // Clicks are observed with the fragment as lifecycle owner, not the view's lifecycle.
        seriesAdapter?.subject?.observe(this, {
            onSeriesClicked(it)
        })
    }

    private fun onSeriesClicked(series: VodUiModel<Series>?) {
        series?.let {
            // Skeleton placeholders are ignored, so tapping a loading tile opens nothing.
            if (it.isSkeleton) return
            startActivity(
                SeriesInfoActivity.createIntent(
                    requireActivity(),
                    VodTarget.SeriesTarget(it.vod)
                )
            )
        }
    }

    /**
     * The current pageSize is sent; it is only incremented in applyPageResult after a page is
     * appended.
     */
    private fun loadNextPage() {
        vodsViewModel.loadVods(
            seeAllViewModel.pageSize,
            ContentType.SERIES.name,
            VodListKind.VOD_LIST,
            seriesRowType
        )
    }

    private fun observeViewModels() {
        // The handlers are bound by position to observeResource's parameters, so reordering them
        // changes which resource state each one handles.
        vodsViewModel.vodsObservableResource.observeResource(
            this,
            this::onVodsLoaded,
            this::onLoadingChanged,
            this::onLoadFailed,
            this::onEmptyResult,
            this::onLoadSuccess,
            this::onSecondError,
            this::onEmptyHandled,
            this::onPartialError,
            this::onThirdError
        )
    }

    private fun onVodsLoaded(series: PagedResponse<Series>) {
        // New items are appended after the skeletons, which are then stripped: 10 real + 5
        // skeletons + 20 new is 35 rows, and 30 remain.
        applyPageResult(series)
        removePlaceholders()
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // A false value does nothing here, because skeletons are removed by the result and error
        // handlers.
        if (isLoading) {
            showPlaceholders()
        }
    }

    private fun onLoadFailed(e: TooliException?) {
        removePlaceholders()
        showError()
    }

    private fun onEmptyResult(e: TooliException?) {
        removePlaceholders()
        showFullError()
    }

    private fun onLoadSuccess(e: TooliException?) {
        removePlaceholders()
    }

    private fun onEmptyHandled(e: TooliException?) {
        showFullError()
        removePlaceholders()
    }

    private fun onPartialError(throwable: TooliException?) {
        showListError()
        removePlaceholders()
    }

    private fun onSecondError(e: TooliException?) {
        showError()
        removePlaceholders()
    }

    private fun onThirdError(e: TooliException?) {
        showError()
        removePlaceholders()
    }

    private fun applyPageResult(response: PagedResponse<Series>) {
        // Only real items are counted. With 40 shown and total 40, nothing is appended and
        // autoPlay is set. With 20 of 40, the page is appended and pageSize goes up by one. A null
        // total becomes 0, so the first branch is always taken.
        val currentSize = seriesAdapter?.results?.count { !it.isSkeleton } ?: 0
        val totalCount = response.total ?: 0

        when {
            currentSize >= totalCount -> {
                seeAllViewModel.autoPlay = true
            }
            else -> {
                val series = response.result
                addVods(series)
                seeAllViewModel.pageSize += 1
            }
        }
    }

    private fun addVods(series: List<Series>) {
        val vodSeries = ArrayList<VodUiModel<Series>>()
        series.forEach {
            vodSeries.add(VodUiModel<Series>(vod = it, isSkeleton = false))
        }
        appendItems(vodSeries)
    }

    // Appends five skeleton items while the next page is loading
    private fun showPlaceholders() {
        // The flag is set even without an adapter, and it stops the scroll listener from
        // requesting another page until removePlaceholders clears it.
        seeAllViewModel.dubbed = true
        if (seriesAdapter == null) {
            return
        }
        val placeholders = ArrayList<VodUiModel<Series>>()
        repeat(5) {
            placeholders.add(
                VodUiModel(
                    vod = Series(null, "", false, ""),
                    isSkeleton = true
                )
            )
        }
        appendItems(placeholders)
    }

    private fun removePlaceholders() {
        // Clearing the flag lets scrolling request the next page again.
        seeAllViewModel.dubbed = false
        seriesAdapter?.let {
            // Each skeleton is reported at the position it held, walking from the end so earlier
            // positions stay valid.
            for (i in it.results.size - 1 downTo 0) {
                if (it.results[i].isSkeleton) {
                    it.results.removeAt(i)
                    it.notifyItemRemoved(i)
                }
            }
        }
    }

    private fun appendItems(series: List<VodUiModel<Series>>) {
        seriesAdapter?.let {
            // This is the index of the next insertion, and each item is reported to the adapter
            // separately.
            var itemsAdded = it.results.size
            series.forEach { s ->
                it.results.add(s)
                it.notifyItemInserted(itemsAdded)
                itemsAdded += 1
            }
        }
    }

    private fun setupScrollListener() {
        rvSeries.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This is the index of the last row; with 30 items, a load fires when position 29
                // is visible. With an empty list it is -1, which equals NO_POSITION, the value
                // findLastVisibleItemPosition returns when nothing is visible.
                val totalItemCount = (seriesAdapter?.results?.size ?: 0) - 1
                if (!seeAllViewModel.connectedSubject) {
                    if (!seeAllViewModel.dubbed) {
                        if (layoutManager.findLastVisibleItemPosition() == totalItemCount
                        ) {
                            loadNextPage()
                        }
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        // This stops network callbacks once the view is gone, since their handlers touch synthetic
        // view references.
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // pageSize is set back to 1 when the fragment is destroyed.
        seeAllViewModel.pageSize = 1
        super.onDestroy()
    }

    private fun showListError() {
        // The error layout is shown only when the adapter is missing or reports no available
        // items; otherwise the list stays visible.
        if (seriesAdapter == null || !seriesAdapter!!.hasAvailableItems()) {
            flError.show()
            error?.showDefaultErrorLayout(getRetryListener())
        }
    }

    private fun showFullError() {
        if (seriesAdapter == null || !seriesAdapter!!.hasAvailableItems()) {
            flError.show()
            error?.showErrorLayout(getRetryListener())
        }
    }

    private fun showError() {
        if (seriesAdapter == null || !seriesAdapter!!.hasAvailableItems()) {
            flError.show()
            error!!.showDefaultErrorLayout(getRetryListener())
        }
    }

    private fun getRetryListener(): View.OnClickListener {
        return View.OnClickListener { onRetryClick(it) }
    }

    private fun onRetryClick(view: View) {
        // A retry hides the error and requests again with the unchanged pageSize.
        hideErrorView()
        loadNextPage()
    }

    private fun hideErrorView() {
        flError.hide()
    }

    private fun observeNetwork() {
        // Events are delivered on the main thread because the handlers change views.
        InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                onNetworkChanged(it)
            }.addTo(viewDisposables)
    }

    private fun onNetworkChanged(connected: Boolean) {
        // On disconnect only the error is shown; on reconnect the next page is requested before
        // the error is hidden.
        if (!connected)
            showInternetError()
        else {
            loadNextPage()
            hideInternetError()
        }
    }

    private fun showInternetError() {
        // The visibility check stops the error from being shown again while it is already on
        // screen.
        if (!flError.isVisible()) {
            flError.show()
            error.showDefaultError()
        }
    }

    private fun hideInternetError() {
        if (flError.isVisible()) {
            flError.hide()
            error.hideView()
        }
    }
}
