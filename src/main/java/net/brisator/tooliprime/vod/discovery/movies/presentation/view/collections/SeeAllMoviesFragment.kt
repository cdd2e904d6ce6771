/*
 * Shows a bottom sheet grid of movies for one row, starting from a first page passed in the
 * arguments and adding further pages as the user scrolls to the last item. Paged results arrive
 * from DiscoveryVodsViewModel's vodsObservableResource and go to handlePage, which appends them to
 * the adapter's results list. MoviesViewModel holds the shared paging state: page, loading and
 * lastPage. A loading signal appends skeleton items, and each result callback removes them and
 * then shows either the new items or an error view with a retry button. A connectivity stream
 * shows or hides an internet error view and can request the next page when the connection returns.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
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
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.request.VodListKind
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.mainvod.viewmodel.DiscoveryVodsViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.VideoSource
import com.sacaps.toolitv.R.id.vodSeeAllClose
import com.sacaps.toolitv.R.id.vodSeeAllErrorHandlingView
import com.sacaps.toolitv.R.id.vodSeeAllErrorLoadingView
import com.sacaps.toolitv.R.id.vodSeeAllErrorScrollView
import com.sacaps.toolitv.R.id.vodSeeAllRecyclerView
import com.sacaps.toolitv.R.id.vodSeeAllTitle
import net.brisator.tooliprime.activityutils.getNoDataIconRes as emptyStateIcon
import net.brisator.tooliprime.activityutils.getNoDataMessage as emptyStateMessage
import net.brisator.tooliprime.activityutils.getNoDataTitle as emptyStateTitle
import net.brisator.tooliprime.activityutils.getGeneralErrorIconRes as errorStateIcon
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage as errorStateMessage
import net.brisator.tooliprime.activityutils.getGeneralErrorTitle as errorStateTitle
import net.brisator.tooliprime.activityutils.isVisible
import net.brisator.tooliprime.activityutils.getServerDownIconRes as serverErrorIcon
import net.brisator.tooliprime.activityutils.getServerDownMessage as serverErrorMessage
import net.brisator.tooliprime.activityutils.getServerDownTitle as serverErrorTitle
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.vod.discovery.movies.presentation.providers.MoviesViewModel
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.adapter.TitleItemAdapter
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity

/**
 * Both lazy view models need the injected factories, so injection in onAttach must happen before
 * onViewCreated first reads them.
 */
class SeeAllMoviesFragment : BottomSheetDialogFragment() {
    @Inject
    lateinit var seeAllMoviesViewModelFactory: ViewModelFactory<MoviesViewModel>

    @Inject
    lateinit var vodsViewModelFactoryDiscovery: ViewModelFactory<DiscoveryVodsViewModel<Movie>>

    private var title: String? = null
    private var adapter: TitleItemAdapter? = null
    private lateinit var layoutManager: GridLayoutManager
    private var rowFilterKey: String? = null
    /**
     * Seed items from the arguments. setupRecyclerView copies them into a new list, so later
     * appends and removals in the adapter leave this list unchanged.
     */
    private var firstPage: ArrayList<VodUiModel<Movie>> = arrayListOf()
    private val viewDisposables = CompositeDisposable()
    /**
     * Scoped to this fragment through ViewModelProvider(this), it holds page, loading and
     * lastPage. The scroll listener, the network handler and the result handlers all read or write
     * these values.
     */
    private val seeAllMoviesViewModel: MoviesViewModel by lazy { ViewModelProvider(this, seeAllMoviesViewModelFactory).get(MoviesViewModel::class.java) }
    /**
     * The provider returns the raw generic class, so the result is cast to the Movie type, and the
     * suppression covers that unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    private val vodsViewModel: DiscoveryVodsViewModel<Movie> by lazy { ViewModelProvider(this, vodsViewModelFactoryDiscovery).get(DiscoveryVodsViewModel::class.java) as DiscoveryVodsViewModel<Movie> }

    companion object {
        /**
         * Packs the three values under the keys that readArguments reads back, so the keys must
         * match in both places.
         */
        fun newInstance(firstPage: ArrayList<VodUiModel<Movie>>?, rowFilterKey: String?, title: String?): SeeAllMoviesFragment {
            val seeAllMoviesFragment = SeeAllMoviesFragment()
            val bundle = Bundle()
            bundle.putSerializable("extra_first_page", firstPage)
            bundle.putString("movies_row_filter_key", rowFilterKey)
            bundle.putString("movies_title", title)
            seeAllMoviesFragment.arguments = bundle
            return seeAllMoviesFragment
        }
    }

    override fun onAttach(activity: Activity) {
        // Fields are injected before super.onAttach, so both factories are set before any lazy
        // view model is created.
        AndroidSupportInjection.inject(this)
        super.onAttach(activity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returns a plain Dialog with the slide animation style instead of the bottom sheet dialog
        // that the base class would build.
        return Dialog(requireContext(), R.style.SlideAnimationStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_see_all_movies, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This call must come first, because the title line and setupRecyclerView read title and
        // firstPage, which are only filled in here.
        readArguments()
        this.view?.findViewById<TextView>(vodSeeAllTitle)!!.text = title
        setupRecyclerView()
        observeViewModels()
        observeNetwork()
        setupCloseButton()
    }

    private fun setupCloseButton() {
        view?.findViewById<ImageView>(vodSeeAllClose)!!.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    @Suppress("UNCHECKED_CAST")
    private fun readArguments() {
        arguments?.let {
            // The stored value is cast back to the list type that newInstance put under this key.
            firstPage = it.getSerializable("extra_first_page") as ArrayList<VodUiModel<Movie>>
            rowFilterKey = it.getString("movies_row_filter_key")
            title = it.getString("movies_title")
        }
    }

    private fun setupRecyclerView() {
        // The adapter gets its own copy of firstPage, which appendItems and hideLoading then grow
        // and shrink in place. The grid shows two columns per row.
        adapter = TitleItemAdapter(ArrayList<VodUiModel<Movie>>().apply { addAll(firstPage) })
        layoutManager = GridLayoutManager(requireActivity(), 2)
        view?.findViewById<RecyclerView>(vodSeeAllRecyclerView)!!.layoutManager = layoutManager
        view?.findViewById<RecyclerView>(vodSeeAllRecyclerView)!!.adapter = adapter
        addScrollListener()
        adapter?.clickSubject?.observe(this, Observer { onMovieClicked(it) })
    }

    private fun onMovieClicked(movie: VodUiModel<Movie>?) {
        // Placeholder items are not clickable
        if (movie == null || movie.isSkeleton == true) return
        // The vod is cast to Movie and wrapped as a MovieSource to build the intent for the info
        // screen.
        startActivity(MovieInfoActivity.createIntent(requireActivity(), VideoSource.MovieSource(movie.vod as Movie)))
    }

    private fun loadNextPage() {
        // Requests the page number held in MoviesViewModel. That number only advances in
        // handlePage after a page adds items, so a retry after a failure asks for the same page
        // again.
        vodsViewModel.loadVods(seeAllMoviesViewModel.page,
                ContentType.MOVIE.name,
                VodListKind.VOD_LIST,
                rowFilterKey)
    }

    private fun observeViewModels() {
        // Success appends items. Server and HTTP errors show the empty state. Timeout shows the
        // general error state. Generic, unknown and unauthorized errors show the server-down
        // state. No internet only removes placeholders. Every callback except onLoading removes
        // the placeholders.
        vodsViewModel.vodsObservableResource.observe(viewLifecycleOwner,
                onSuccess = { onMoviesLoaded(it) },
                onLoading = { onLoadingChanged(it) },
                onError = { onLoadError(it) },
                onServerError = { onEmptyResult(it) },
                onNoInternet = { onLoaded(it) },
                onUnknownError = { onSecondaryError(it) },
                onHttpError = { onRetryFailed(it) },
                onTimeout = { onFirstPageFailed(it) },
                onUnauthorized = { onTertiaryError(it) })
    }

    private fun onMoviesLoaded(it: PagedResponse<Movie>) {
        hideLoading()
        // A successful page also hides any error view left by an earlier failure.
        view?.findViewById<NestedScrollView>(vodSeeAllErrorScrollView)?.visibility = View.GONE
        handlePage(it)
    }

    private fun onLoadingChanged(b: Boolean) {
        // Only a true value does anything; placeholders are removed by the result callbacks
        // through hideLoading, not by a false loading signal.
        if (b) {
            showPlaceholders()
        }
    }

    private fun onLoadError(exception: TooliException?) {
        hideLoading()
        showServerError()
    }

    private fun onEmptyResult(exception: TooliException?) {
        hideLoading()
        showEmptyState()
    }

    private fun onLoaded(exception: TooliException?) {
        hideLoading()
    }

    private fun onRetryFailed(exception: TooliException?) {
        showEmptyState()
        hideLoading()
    }

    private fun onFirstPageFailed(exception: TooliException?) {
        showErrorState()
        hideLoading()
    }

    private fun onSecondaryError(exception: TooliException?) {
        showServerError()
        hideLoading()
    }

    private fun onTertiaryError(exception: TooliException?) {
        showServerError()
        hideLoading()
    }

    /**
     * This runs after hideLoading in onMoviesLoaded, so currentCount holds no placeholder items.
     */
    private fun handlePage(it: PagedResponse<Movie>) {
        // With 20 items shown and a total of 45, the page is appended and page becomes 2. With 40
        // shown and a total of 45, a 5-item page is still appended, bringing the count to 45 and
        // advancing the page. lastPage only becomes true when the next response arrives, and that
        // response's items are not added. A null total counts as 0, which ends paging at once.
        val currentCount = adapter?.results?.size ?: 0
        val remoteCount = it.total ?: 0
        // Everything the server has is already shown
        if (currentCount >= remoteCount) {
            seeAllMoviesViewModel.lastPage = true
        } else {
            toMovieItems(it.result)
            // The page number advances only when items were appended, so the next load asks for
            // the following page.
            seeAllMoviesViewModel.page = seeAllMoviesViewModel.page + 1
        }
    }

    private fun toMovieItems(movies: List<Movie>) {
        // Each movie is wrapped as a non-skeleton item, so onMovieClicked accepts it and
        // hideLoading keeps it.
        val postList = ArrayList<VodUiModel<Movie>>()
        for (m in movies) {
            postList.add(VodUiModel(vod = m, isSkeleton = false))
        }
        appendItems(postList)
    }

    // Appends five skeleton items while the next page loads
    private fun showPlaceholders() {
        // The flag is set even when adapter is null, so the scroll listener and the network
        // handler stop requesting pages until hideLoading clears it.
        seeAllMoviesViewModel.loading = true
        if (adapter == null) return
        val postList = ArrayList<VodUiModel<Movie>>()
        // The range 0..4 is inclusive, which gives five items.
        for (i in 0..4) {
            postList.add(VodUiModel(vod = Movie(), isSkeleton = true))
        }
        appendItems(postList)
    }

    private fun hideLoading() {
        // Clearing the flag allows scroll-triggered and reconnect-triggered loads again.
        seeAllMoviesViewModel.loading = false
        adapter?.let {
            val itemCount = it.results.size
            // Every skeleton item is removed, and the size before and after the removal gives how
            // many were removed.
            it.results.removeAll { movie ->
                movie.isSkeleton
            }
            if (itemCount - it.results.size > 0) {
                // The removed range is reported as the number of removed items starting at the new
                // list size. This matches the placeholders that showPlaceholders appends at the end,
                // e.g. 20 movies plus 5 placeholders gives 25, and after removal the range is 20 to 24.
                it.notifyItemRangeRemoved(it.results.size, itemCount - it.results.size)
            }
        }
    }

    private fun appendItems(movieUiModels: List<VodUiModel<Movie>>) {
        adapter?.let {
            // Each item is inserted at the current end and reported one at a time, so a list of 20
            // gets notifications at positions 20, 21, 22 and so on.
            var position = it.results.size
            for (uiModel in movieUiModels) {
                it.results.add(uiModel)
                it.notifyItemInserted(position)
                position++
            }
        }
    }

    // Loads the next page once the last item becomes visible
    private fun addScrollListener() {
        view?.findViewById<RecyclerView>(vodSeeAllRecyclerView)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Index of the last item; an empty list gives -1.
                val totalMovieCount = (adapter?.results?.size ?: 0) - 1
                // Both flags must be false, so a request in progress or a finished list blocks
                // further loads.
                if (!seeAllMoviesViewModel.lastPage && !seeAllMoviesViewModel.loading) {
                    // Fires only when the last visible position equals the index of the final
                    // item.
                    if (layoutManager.findLastVisibleItemPosition() == totalMovieCount) {
                        loadNextPage()
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        // clear disposes the network subscription but leaves the container usable, so a recreated
        // view can add a new subscription.
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Page goes back to 1, so the next request through this view model starts from the first
        // page; loading and lastPage are not reset here.
        seeAllMoviesViewModel.page = 1
        super.onDestroy()
    }

    private fun showErrorState() {
        // The error view is shown only when adapter is null or hasPendingItems() does not return
        // true, and the same check guards the other two states.
        if (!(adapter?.hasPendingItems() == true)) {
            view?.findViewById<NestedScrollView>(vodSeeAllErrorScrollView)?.visibility = View.VISIBLE
            // The retry button of each state calls loadNextPage through createRetryListener.
            view?.findViewById<ErrorLoadingView>(vodSeeAllErrorLoadingView)?.showError(errorStateIcon(), errorStateTitle(), btnText = getString(R.string.all_btn_title_retry), listener = createRetryListener(), message = errorStateMessage())
        }
    }

    private fun showEmptyState() {
        if (!(adapter?.hasPendingItems() == true)) {
            view?.findViewById<NestedScrollView>(vodSeeAllErrorScrollView)?.visibility = View.VISIBLE
            view?.findViewById<ErrorLoadingView>(vodSeeAllErrorLoadingView)!!.showError(emptyStateIcon(), emptyStateTitle(), btnText = getString(R.string.all_btn_title_retry), listener = createRetryListener(), message = emptyStateMessage())
        }
    }

    private fun showServerError() {
        if (!(adapter?.hasPendingItems() == true)) {
            view?.findViewById<NestedScrollView>(vodSeeAllErrorScrollView)?.visibility = View.VISIBLE
            view?.findViewById<ErrorLoadingView>(vodSeeAllErrorLoadingView)!!.showError(serverErrorIcon(), serverErrorTitle()!!, btnText = getString(R.string.all_btn_title_retry), listener = createRetryListener(), message = serverErrorMessage())
        }
    }

    private fun createRetryListener(): View.OnClickListener {
        // Retry reuses the current page number, because handlePage did not advance it after the
        // failure.
        return View.OnClickListener { loadNextPage() }
    }

    private fun observeNetwork() {
        // The stream is subscribed on the io scheduler and delivered on the main thread, so
        // onNetworkChanged can update views directly.
        val disposable = InternetConnectivityListener.networkChangedRX
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { onNetworkChanged(it) }
        // The subscription lives as long as the fragment's view.
        disposable.addTo(viewDisposables)
    }

    private fun onNetworkChanged(isNetworkConnected: Boolean) {
        if (isNetworkConnected.not()) {
            showInternetError()
        } else {
            // Regaining connectivity requests the next page while both view-model flags are false.
            if (!seeAllMoviesViewModel.lastPage && !seeAllMoviesViewModel.loading) {
                loadNextPage()
            }
            // The next page is requested before the internet error view is hidden.
            hideInternetError()
        }
    }

    private fun showInternetError() {
        // Visibility is checked first, so showDefaultError is called only when the view is not
        // already visible; hideInternetError does the same check before calling hideView.
        if (!view?.findViewById<View>(vodSeeAllErrorHandlingView)!!.isVisible)
            view?.findViewById<ErrorHandlingView>(vodSeeAllErrorHandlingView)!!.showDefaultError()
    }
    private fun hideInternetError() {
        if (view?.findViewById<View>(vodSeeAllErrorHandlingView)!!.isVisible)
            view?.findViewById<ErrorHandlingView>(vodSeeAllErrorHandlingView)!!.hideView()
    }
}
