/*
 * Base screen for a VOD discovery tab. It builds its view models lazily from injected factories,
 * and onCreate registers observers on their LiveData and Rx streams. Those observers switch the
 * layout between loading, content, list and error views. Subclasses supply refreshList. refresh
 * clears the stored errors, resets the views to loading, calls refreshList and scrolls to the top.
 * Genre picks from the child GenresFragment and network changes lead back into refresh or the
 * error views, and watchlist edits from the options sheet and the activity-scoped
 * WatchlistViewModel go to WatchListSyncManager.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.views.injection

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.replaceChildFragment
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.home.presentation.view.HomeActivity
import net.brisator.tooliprime.vod.discovery.genre.list.view.GenresFragment
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.VodWatchlistStore
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VodsErrorSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.views.dialogs.VodOptionsSheet
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.SeriesInfoActivity
import net.brisator.tooliprime.vod.watchlist.presentation.provider.WatchlistViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.dynamiccontent.presentation.DynamicContentViewModel
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel
import net.brisator.toolidependency.vod.genre.factory.GenresViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.model.VideoSource
import net.brisator.toolidependency.vod.model.VodTarget
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager

/**
 * Subclasses implement only refreshList; they can read the current genre through getGenre and
 * report errors through vodMainErrorViewModel.
 */
abstract class VodMainFragment : Fragment() {

    /**
     * Every injected factory must be set before its lazy view model is first read; onCreate
     * injects before anything else, so that holds for all code below.
     */
    @Inject
    lateinit var vodItemViewModelFactory: ViewModelFactory<VodWatchlistStore<Title>>
    @Inject
    lateinit var vodMainErrorViewModelFactory: ViewModelFactory<DiscoveryVodsStore>
    /**
     * The unchecked cast is needed because the class literal carries no type argument; the
     * fragment is the store owner, so the store lives as long as this fragment.
     */
    private val vodItemViewModel by lazy {
        ViewModelProvider(this, vodItemViewModelFactory).get(VodWatchlistStore::class.java)
                as VodWatchlistStore<Title>
    }

    /**
     * Fragment-scoped store of error rows; observeErrorKinds reads it, while refresh, genre
     * changes and reconnects empty it.
     */
    val vodMainErrorViewModel by lazy {
        ViewModelProvider(this, vodMainErrorViewModelFactory).get(DiscoveryVodsStore::class.java)
    }

    @Inject
    lateinit var genresViewModelFactory: ViewModelFactory<GenresViewModel>
    private val genresViewModel by lazy {
        ViewModelProvider(this, genresViewModelFactory).get(
                GenresViewModel::class.java
        )
    }

    @Inject
    lateinit var dynamicContentViewModelFactory: ViewModelFactory<DynamicContentViewModel>
    val dynamicContentViewModel by lazy {
        ViewModelProvider(this, dynamicContentViewModelFactory).get(
                DynamicContentViewModel::class.java
        )
    }

    /**
     * Scoped to the activity rather than the fragment, so this instance is shared with anything
     * else that asks the same activity for it.
     */
    private val watchlistViewModel by lazy {
        ViewModelProvider(requireActivity()).get(WatchlistViewModel::class.java)
    }

    /**
     * Assigned only when observeVodContent receives a title; reading it before then throws.
     */
    private lateinit var vodOptionsBottomSheetDialog: VodOptionsSheet<Title>
    var selectedIndex = -1
    /**
     * Written only by observeGenreSelection right before refresh, so refreshList sees the new
     * genre.
     */
    protected var genre: VodGenreUiModel? = null
    /**
     * Holds subscriptions tied to the view; they are made in onViewCreated and cleared in
     * onDestroyView.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * The genre the tab is filtered by; null for all genres.
     */
    @JvmName("selectedGenre")
    protected fun getGenre(): VodGenreUiModel? = genre

    @Inject
    lateinit var vodWatchListAcViewModel: WatchListSyncManager


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run first: a lazy view model read before its lateinit factory is set
        // would throw.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        observeVodContent()
        observeWatchlist()
        observeErrorKinds()
        loadGenres()
        // The view does not exist yet in onCreate, so here refresh only clears errors and calls
        // refreshList; its view lookups find nothing.
        refresh()
        observeGenreSelection()
        addGenresFragment()
    }

    private fun addGenresFragment() {
        val genreFragment = GenresFragment.newInstance()

        replaceChildFragment(this, genreFragment, R.id.fragment_genres_container, false)
    }

    private fun observeGenreSelection() {
        // skip(1) drops the first value the subject delivers, distinctUntilChanged ignores a
        // repeat of the same genre, and debounce keeps only the last of picks made less than 250
        // ms apart. Because the subscription is added to the view model's disposables, its
        // lifetime follows the view model, not the view.
        genresViewModel.genresSubject.skip(1)
            .distinctUntilChanged()
            .debounce(250L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                // Old error rows are dropped before the new load, so they cannot count towards the
                // errors of the new genre.
                vodMainErrorViewModel.removeErrors()
                this.genre = it
                refresh()
            }.addTo(genresViewModel.disposables)
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity is HomeActivity) {
            // A zero elevation keeps the action bar flat over this screen's header.
            activity.supportActionBar?.elevation = 0f
            activity.supportActionBar?.show()
        }
    }

    private fun loadGenres() {
        genresViewModel.refreshGenres()
    }

    // Fades the header overlay and the toolbar background in while scrolling over the header
    private fun attachScrollListener() {
        // View.OnScrollChangeListener on a plain view needs API 23, so on older devices the header
        // never fades.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view?.findViewById<NestedScrollView>(R.id.scrollView)
                ?.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->

                    if (scrollY < view?.findViewById<ConstraintLayout>(R.id.header)!!.height) {
                        // Example: header 600 px high, scrollY 150 gives overlay alpha 0.25 and
                        // toolbar alpha 150 / 3 = 50 (integer division). The clamp to 255 can only
                        // apply when the header is taller than 765 px. Once scrollY reaches the
                        // header height, nothing is updated and the last values stay.
                        val opacity =
                            scrollY / view?.findViewById<ConstraintLayout>(R.id.header)!!.height.toFloat()
                        view?.findViewById<View>(R.id.headerOverlay)?.alpha = opacity

                        var alpha = scrollY / 3
                        if (alpha > 255) {
                            alpha = 255
                        }
                        val activity = activity
                        if (activity is HomeActivity) {
                            activity.findViewById<Toolbar>(R.id.toolbar)?.background?.alpha = alpha
                        }
                    }
                })
        }
    }

    private fun observeErrorKinds() {
        // Each time the list of error rows changes, it is compared with the count held in
        // connectivitySubject; a null count means no error is ever shown.
        vodMainErrorViewModel.connectedSubject.observe(this, androidx.lifecycle.Observer {
            val connectivityStatusCount =
                vodMainErrorViewModel.connectivitySubject.value

            // Example: with a count of 2, the first error row shows nothing; when the second
            // arrives, both kinds go to findErrorKind and one view is chosen.
            if (connectivityStatusCount != null && it.size >= connectivityStatusCount) {
                showErrorKind(findErrorKind(it.map { row -> row.voDsErrorSealed }))
            }
        })
    }

    // Picks the most relevant error: network, time out, server down, unknown, else the last one
    private fun findErrorKind(errorHolderList: List<VodsErrorSealed>): VodsErrorSealed {
        // Checks run in a fixed order. For example, [UnknownError, TIME_OUT] yields TIME_OUT.
        // Fresh instances are built for each contains, so a match depends on value equality of
        // these types. The list must not be empty, or last() throws.
        return when {
            errorHolderList.contains(
                VodsErrorSealed.ExceptionError(
                    TooliException(
                        TooliException.Kind.NETWORK
                    )
                )
            ) -> VodsErrorSealed.ExceptionError(
                TooliException(
                    TooliException.Kind.NETWORK
                )
            )
            errorHolderList.contains(
                VodsErrorSealed.ExceptionError(
                    TooliException(
                        TooliException.Kind.TIME_OUT
                    )
                )
            ) -> VodsErrorSealed.ExceptionError(
                TooliException(
                    TooliException.Kind.TIME_OUT
                )
            )
            errorHolderList.contains(
                VodsErrorSealed.ExceptionError(
                    TooliException(
                        TooliException.Kind.SERVER_DOWN
                    )
                )
            ) -> VodsErrorSealed.ExceptionError(
                TooliException(
                    TooliException.Kind.SERVER_DOWN
                )
            )
            errorHolderList.contains(VodsErrorSealed.UnknownError()) ->
                VodsErrorSealed.UnknownError()
            else -> {
                errorHolderList.last()
            }
        }
    }

    private fun observeVodContent() {
        // Each title emitted here gets a new options sheet, with its own observer bound to the
        // fragment's lifecycle.
        vodItemViewModel.connectivitySubject.observe(this, androidx.lifecycle.Observer {
            if (it != null) {
                vodOptionsBottomSheetDialog = VodOptionsSheet.newInstance(it)
                // The sheet posts the title before it flips its flag, so a title in the list is
                // taken out of it, and one not in it is added.
                vodOptionsBottomSheetDialog.uiModelState.observe(this, Observer { chosen ->
                    val type = chosen.vod.type ?: ContentType.MOVIE
                    // A null content type is treated as a movie for both add and remove.
                    if (chosen.isAddedToWatchList) vodWatchListAcViewModel.removeWatchListId(chosen.vod.id, type)
                    else vodWatchListAcViewModel.addWatchListId(chosen.vod.id, type)
                })
                // When the fragment has no activity, the sheet is built but never shown; it is
                // shown with an empty tag.
                activity?.supportFragmentManager?.let { it1 ->
                    vodOptionsBottomSheetDialog.show(
                        it1,
                        ""
                    )
                }
            }
        })

        vodItemViewModel.connectedSubject.observe(this, androidx.lifecycle.Observer {
            // Only Movie and Series open a detail screen; any other Title is ignored.
            when (val model = it.vod) {
                is Movie -> {
                    startActivity(
                        MovieInfoActivity.createIntent(
                            requireActivity(),
                            VideoSource.MovieSource(model)
                        )
                    )
                }
                is Series -> {
                    startActivity(
                        SeriesInfoActivity.createIntent(
                            requireActivity(),
                            VodTarget.SeriesTarget(model)
                        )
                    )
                }
            }
        })
    }

    private fun observeWatchlist() {
        // The activity is the lifecycle owner, so these observers stay active while the activity
        // lives, not just while this fragment does.
        watchlistViewModel.deleteEvents.observe(requireActivity(), Observer {
            if (it != null) {
                // A null id becomes an empty string and a null type becomes MOVIE before the call.
                val vodId = it.first ?: ""
                val contentType = it.second ?: ContentType.MOVIE
                vodWatchListAcViewModel.addWatchListId(vodId, contentType)
            }
        })
        // Undo events call removeWatchListId, the reverse of the delete events above, with the
        // same null defaults.
        watchlistViewModel.undoEvents.observe(requireActivity(), Observer {
            if (it != null) {
                val vodId = it.first ?: ""
                val contentType = it.second ?: ContentType.MOVIE
                vodWatchListAcViewModel.removeWatchListId(vodId, contentType)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_vod, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both of these need the inflated view, so they start here. A new network subscription is
        // made for each new view.
        attachScrollListener()
        observeNetworkConnectivity()
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the composite usable for the subscriptions of the next
        // view.
        viewDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Refresh passes down through refreshVods to the subclass's refreshList.
     */
    private fun refreshContent() {
        refreshVods()
    }

    private fun refreshVods() {
        refreshList()
    }

    /**
     * Loads this tab's list; called from every refresh, including the first one in onCreate before
     * any view exists.
     */
    abstract fun refreshList()

    /**
     * Maps an error to one view: NETWORK, TIME_OUT and SERVER_DOWN each get their own view, any
     * other known kind gets the generic view, and UnknownError gets the no-data view.
     */
    fun showErrorKind(errorKind: VodsErrorSealed) {
        when (errorKind) {
            is VodsErrorSealed.ExceptionError -> {

                when (errorKind.tooliException.kind) {
                    TooliException.Kind.NETWORK -> {
                        showNetworkErrorView()
                    }
                    TooliException.Kind.TIME_OUT -> {
                        showTimeoutErrorView()
                    }
                    TooliException.Kind.SERVER_DOWN -> {
                        showServerDownView()
                    }
                    null -> {
                        // Without a kind there is nothing to show
                    }
                    else -> {
                        showGenericErrorView()
                    }
                }
            }
            is VodsErrorSealed.UnknownError -> {
                showNoDataView()
            }
        }
    }

    /**
     * Hides the list, and unlike the timeout and generic views it offers no retry listener.
     */
    private fun showNetworkErrorView() {
        view?.findViewById<View>(R.id.loadingView)?.hide()
        view?.findViewById<View>(R.id.contentView)?.show()
        view?.findViewById<View>(R.id.vodContainer)?.visibility = View.GONE
        view?.findViewById<ErrorHandlingView>(R.id.errorHandlingView)
            ?.showDefaultError()
    }

    /**
     * The loading view is left as it is here, unlike in the network, timeout and generic views.
     */
    private fun showNoDataView() {
        view?.findViewById<View>(R.id.vodContainer)?.visibility = View.GONE
        view?.findViewById<View>(R.id.contentView)?.show()

        val errorHandlingView = view?.findViewById<ErrorHandlingView>(R.id.errorHandlingView)

        errorHandlingView?.showNoData(getString(R.string.vod_main_screen_msg_no_data_to_display))
    }

    private fun showTimeoutErrorView() {
        view?.findViewById<View>(R.id.loadingView)?.hide()
        view?.findViewById<View>(R.id.contentView)?.show()
        view?.findViewById<ErrorHandlingView>(R.id.errorHandlingView)
            ?.showDefaultErrorLayout(getRetryListener())
    }

    /**
     * Leaves the loading view and the list visibility unchanged; retry runs refresh.
     */
    fun showServerDownView() {
        view?.findViewById<View>(R.id.contentView)?.show()

        view?.findViewById<ErrorHandlingView>(R.id.errorHandlingView)
            ?.showServerDownErrorLayout(getRetryListener())
    }

    private fun showGenericErrorView() {
        view?.findViewById<View>(R.id.loadingView)?.hide()
        view?.findViewById<View>(R.id.contentView)?.show()

        view?.findViewById<ErrorHandlingView>(R.id.errorHandlingView)
            ?.showDefaultErrorLayout(getRetryListener())
    }

    /**
     * Every retry button runs the full refresh, so errors are cleared and the list reloads.
     */
    private fun getRetryListener(): View.OnClickListener {
        return View.OnClickListener {
            refresh()
        }
    }

    private fun refresh() {
        // Errors are cleared first so rows from the last load cannot trigger an error view during
        // the new one.
        vodMainErrorViewModel.removeErrors()
        hideErrorView()
        refreshContent()
        val scrollView = view?.findViewById<NestedScrollView>(R.id.scrollView)
        // Returns to the top so the header fade starts again from zero.
        scrollView?.scrollTo(0, 0)
    }

    private fun hideErrorView() {
        // Despite the name, this shows the loading view and hides the content as well as the error
        // view. The list that the network and no-data views hid shows again.
        view?.findViewById<View>(R.id.loadingView)?.show()
        view?.findViewById<View>(R.id.vodContainer)?.show()
        view?.findViewById<View>(R.id.contentView)?.hide()
        view?.findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.hideView()

    }

    private fun observeNetworkConnectivity() {
        // A shared static stream; each view subscribes again, and the result is delivered on the
        // main thread because the handlers touch views.
        InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                if (it) {
                    onInternetConnected()
                } else {
                    onInternetDisConnected()
                }
            }.addTo(viewDisposables)
    }

    /**
     * Only the network error view is shown; no error row is stored and no reload is started.
     */
    private fun onInternetDisConnected() {
        showNetworkErrorView()
    }

    private fun onInternetConnected() {
        // On reconnect, errors are cleared and the loading view and the list are shown.
        // refreshList is not called here: the loads that failed retry once the network is back.
        vodMainErrorViewModel.removeErrors()
        // This clears the stored errors, so an error that comes in after reconnecting is counted
        // from zero.
        hideErrorView()
    }

    companion object {

    }
}
