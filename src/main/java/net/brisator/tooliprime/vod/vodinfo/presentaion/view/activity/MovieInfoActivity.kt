/*
 * Shows a movie's detail screen and builds it from a VideoSource passed in the intent. A
 * MovieSource is bound at once, while an IdSource is fetched through the title details view model.
 * Each time a title arrives, the screen rebuilds its tabs, overview and action buttons, and it
 * reloads the acquired actions that drive the watch and rent buttons. Watchlist toggles, network
 * changes and movie-update notifications refresh parts of the screen. onCreate wires these in a
 * fixed order. The subscriptions end when the activity is destroyed.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observeResource
import net.brisator.toolidependency.base.presentation.livedata.observeWithLoading
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.core.common.EventBus as NotificationsRxBus
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed
import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem as PlayableItem
import net.brisator.toolidependency.vod.info.viewmodel.MovieSeriesEpisodeViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.VideoSource
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo as VideoStream
import net.brisator.toolidependency.vod.vodaction.data.acquiredaction.mapToAcquiredActions as getAcquisitionTypeInfoWithName
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType
import net.brisator.toolidependency.vod.vodaction.data.remote.model.ActionType as VodAction
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager
import com.sacaps.toolitv.R
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.activityutils.hide as hideView
import net.brisator.tooliprime.activityutils.isNetworkAvailable
import net.brisator.tooliprime.activityutils.showLoadingGif
import net.brisator.tooliprime.activityutils.show as showView
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.VodSourceFilter as VodItem
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.mapping.toMovieState
import net.brisator.tooliprime.vod.rent.presentation.view.activity.VodRentActivity
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.utils.WrapContentHeightViewPager
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.adapter.VodInfoPagerAdapter
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.SimilarTitlesFragment
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.VodDetailsFragment
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.VodProvidersFragment
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.VodTrailersFragment
import net.brisator.tooliprime.vod.watchlist.presentation.extensions.showToast
import net.brisator.tooliprime.vod.watchlist.presentation.provider.WatchlistViewModel
import net.brisator.tooliprime.vod.watchlist.presentation.view.actionsheet.VodActionBottomSheet

class MovieInfoActivity : VodInfoActivity() {

    @Inject
    lateinit var titleDetailsViewModelFactory: ViewModelFactory<MovieSeriesEpisodeViewModel>

    /**
     * Created lazily on first access, because the injected factory is only set once injection has
     * run.
     */
    private val titleDetailsViewModel: MovieSeriesEpisodeViewModel by lazy {
        ViewModelProvider(
            this,
            titleDetailsViewModelFactory
        ).get(MovieSeriesEpisodeViewModel::class.java)
    }

    @Inject
    lateinit var vodWatchListManagerViewModel: WatchListSyncManager

    private val watchListViewModel: WatchlistViewModel by lazy {
        ViewModelProvider(
            this
        ).get(WatchlistViewModel::class.java)
    }

    /**
     * Holds the source read from the intent. The watchlist button and the initial watchlist icon
     * read its id.
     */
    var movie: VideoSource? = null

    lateinit var vodInfoPagerAdapter: VodInfoPagerAdapter

    /**
     * Matches the four tabs built below, so the pager keeps every tab page alive while the user
     * switches between them.
     */
    private val offscreenPageLimit: Int = 4

    /**
     * Holds both the connectivity subscription and the movie-update subscription, and onDestroy
     * clears them.
     */
    private val connectivityDisposables = CompositeDisposable()

    /**
     * Evaluated only once. Its first read is in setupTabs, which runs after vod is set, so all
     * four titles are present. Their order must match the fragments that getTabFragments returns:
     * trailer, about, provided by, more like this.
     */
    private val tabTitles: List<Int> by lazy {
        val tabTitles = ArrayList<Int>()
        if (vod != null) {
            tabTitles.add(com.sacaps.toolitv.R.string.vod_info_screen_title_video_trailer)
            tabTitles.add(com.sacaps.toolitv.R.string.vod_info_screen_about_lbl_title)
            tabTitles.add(com.sacaps.toolitv.R.string.vod_info_screen_lbl_title_provided_by)
            tabTitles.add(com.sacaps.toolitv.R.string.vod_info_screen_title_more_like_this)
        }
        tabTitles
    }

    /**
     * Builds a new fragment list on each call, in the same order as tabTitles. If vod is null, the
     * list is empty.
     */
    private fun getTabFragments(): List<Fragment> {
        val fragments = ArrayList<Fragment>()
        if (vod != null) {
            if (vod?.trailer != null) {
                fragments.add(VodTrailersFragment.create(vod))
            } else {
                fragments.add(
                    VodTrailersFragment.create(
                        null,
                        ContentType.MOVIE
                    )
                )
            }
            fragments.add(VodDetailsFragment.create(vod))
            fragments.add(VodProvidersFragment.create(vod))
            fragments.add(
                SimilarTitlesFragment.create(
                    vod
                )
            )
        }
        return fragments
    }

    private fun observeState() {
        // Successful results feed their actions into showCategories. An HTTP error shows the retry
        // layout, and the other failures show the general or internet error views.
        titleAcquiredActionViewModel.titleAcquiredActionLV.observeWithLoading(
            this,
            Observer { showCategories(it.actions) },
            // The loading state is not shown on this screen
            Observer { },
            Observer { showGeneralError() },
            Observer { showInternetError() },
            Observer { showInternetError() },
            Observer { showGeneralError() },
            onHttpError = Observer { showErrorWithRetry() },
            onUnauthorized = Observer { showGeneralError() }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_info)
        // Lets the layout extend under the system bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        observeWatchlistEvents()
        // loadWatchlistState below reads movie, so it must run after this call sets it.
        loadFromIntent()
        loadWatchlistState()
        setupFavoriteButton()
        observeMovieUpdates()
        observeNetwork()
        observeRemainingTime()
        setupWatchlistSheet()
        setupBackButtons()
        observeState()
        observeActions()
    }

    override fun onDestroy() {
        connectivityDisposables.clear()
        super.onDestroy()
    }

    /**
     * Toggles watchlist membership. For example, a movie already in the list is removed, a removal
     * toast is shown and the icon becomes ic_save. Otherwise the movie is added and the icon
     * becomes ic_save_filled. Nothing happens if movie or its id is null.
     */
    private fun setupFavoriteButton() {
        findViewById<ImageView>(R.id.favorite_iv).setOnClickListener {
            movie?.getSourceId()?.let { movieId ->
                val favoriteRes = when (watchListManager.isInWatchList(movieId, ContentType.MOVIE)) {
                    true -> {
                        watchListManager.removeWatchListId(movieId, ContentType.MOVIE)
                        showToast(com.sacaps.toolitv.R.string.vod_screen_watchlist_msg_removed_from_watchlist)
                        com.sacaps.toolitv.R.drawable.ic_save
                    }
                    false -> {
                        watchListManager.addWatchListId(movieId, ContentType.MOVIE)
                        showToast(com.sacaps.toolitv.R.string.vod_screen_watchlist_msg_added_to_watchlist)
                        com.sacaps.toolitv.R.drawable.ic_save_filled
                    }
                }
                findViewById<ImageView>(R.id.favorite_iv).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        favoriteRes
                    )
                )
            }
        }
    }

    /**
     * Runs on every emitted title, including refetches started by observeMovieUpdates. Each run
     * stores the title as vod, forces its type to MOVIE, reloads the acquired actions, rebuilds
     * the pager adapter, rebinds the views and hides the progress bar.
     */
    private fun observeActions() {
        titleDetailsViewModel.titleDetails.observeResource(
            this,
            Observer {
                vod = it
                vod?.type = ContentType.MOVIE
                loadAcquiredActionsForCurrent()
                setupTabs()
                bindVodDetails()
                bindPoster(vod?.genres)
                bindOverview(it)
                findViewById<View>(R.id.content_info_loading_prb).hideView()
            },
            onError = Observer { showGeneralError() },
            onNoInternet = Observer { showInternetError() },
            onTimeout = Observer { showInternetError() },
            onServerError = Observer { showGeneralError() },
            onHttpError = Observer { showErrorWithRetry() },
            onUnknownError = Observer { showGeneralError() }
        )
    }

    private fun setupBackButtons() {
        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
    }

    /**
     * Sets the icon only from the sync manager's state. If there is no source id yet, the layout's
     * default icon stays.
     */
    private fun loadWatchlistState() {
        movie?.getSourceId()?.let {
            updateWatchlistIcon(vodWatchListManagerViewModel.isInWatchList(it, ContentType.MOVIE))
        }
    }

    private fun updateWatchlistIcon(favorite: Boolean) {
        val favoriteRes =
            if (favorite)
                com.sacaps.toolitv.R.drawable.ic_save_filled
            else
                com.sacaps.toolitv.R.drawable.ic_save
        findViewById<ImageView>(R.id.favorite_iv).setImageDrawable(
            ContextCompat.getDrawable(
                this,
                favoriteRes
            )
        )
    }

    /**
     * A blank localized duration hides the duration label. Otherwise the label is shown with that
     * text.
     */
    private fun bindOverview(it: Movie?) {
        // Strips the Arabic thousands separator from the localized duration
        val duration = it?.formattedDuration.toString().localizeDigits(this)
            .replace("\u066c", "")
        if (duration.isEmpty()) {
            findViewById<TextView>(R.id.duration_txt).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.duration_txt).visibility = View.VISIBLE
            findViewById<TextView>(R.id.duration_txt).text = duration
        }
    }

    /**
     * Stores the source. A MovieSource already holds the full movie, so it is pushed straight into
     * the details LiveData without a request. An IdSource shows the spinner and fetches the
     * details by id. Any other subtype loads nothing.
     */
    private fun handleMovie(it: VideoSource?) {
        movie = it
        if (it is VideoSource.MovieSource) {
            titleDetailsViewModel.titleDetails.value = it.movie
        } else if (it is VideoSource.IdSource) {
            findViewById<View>(R.id.content_info_loading_prb).showView()
            getMovie(it.id)
        }
    }

    private fun getMovie(id: String) {
        titleDetailsViewModel.getMovieDetails(id)
    }

    /**
     * Clicks before the details arrive are ignored, because vod is still null. The sheet's edit
     * mode is set from the current membership before the sheet is built.
     */
    private fun setupWatchlistSheet() {
        findViewById<ImageView>(R.id.movie_watchlists_iv).setOnClickListener {
            val source = vod
            if (source != null) {
                watchListViewModel.editMode = (
                    vodWatchListManagerViewModel.isInWatchList(
                        source.id,
                        ContentType.MOVIE
                    )
                )
                val bottomSheet = VodActionBottomSheet.newInstance(
                    (source as Movie).toMovieState(),
                    watchListViewModel
                )
                bottomSheet.show(supportFragmentManager, VodActionBottomSheet::class.simpleName ?: "")
            }
        }
    }

    /**
     * Replaces the adapter on each call. setupWithViewPager then rebuilds the tabs from the new
     * adapter's page titles.
     */
    private fun setupTabs() {
        vodInfoPagerAdapter = VodInfoPagerAdapter(
            supportFragmentManager,
            vod,
            this,
            getTabFragments(),
            tabTitles
        )
        findViewById<WrapContentHeightViewPager>(R.id.view_pager).adapter = vodInfoPagerAdapter
        findViewById<WrapContentHeightViewPager>(R.id.view_pager).offscreenPageLimit = offscreenPageLimit
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<WrapContentHeightViewPager>(R.id.view_pager))
    }

    /**
     * If the intent has no "vod_model" extra, movie stays null and handleMovie loads nothing.
     */
    fun loadFromIntent() {
        intent?.let {
            movie = it.getSerializableExtra("vod_model") as VideoSource?
            handleMovie(movie)
        }
    }

    companion object IntentFactory {

        /**
         * The extra key must match the one read in loadFromIntent. The source must be
         * Serializable, or the cast throws.
         */
        fun newIntent(context: Context, movieItem: VideoSource): Intent {
            val intent = Intent(context, MovieInfoActivity::class.java)
            val extras = Bundle()
            extras.putSerializable("vod_model", movieItem as Serializable)
            intent.putExtras(extras)
            return intent
        }

        /**
         * Delegates to newIntent with the same arguments.
         */
        fun createIntent(context: Context, movieItem: VideoSource): Intent = newIntent(context, movieItem)
    }

    /**
     * Runs on every resume, for example after returning from the rent or player screens. When
     * online, it reloads actions only if the last load did not succeed.
     */
    override fun onResume() {
        super.onResume()
        findViewById<ImageView>(R.id.ivLoadingImage).showLoadingGif()
        if (!isNetworkAvailable()) {
            showInternetError()
        } else if (!titleAcquiredActionViewModel.isLoadedSuccessfully()) {
            retry()
        }
    }

    /**
     * Connectivity is observed on the main thread. On reconnect, the error is hidden and loading
     * is retried. The subscription is held by connectivityDisposables, so it lives until this
     * activity is destroyed.
     */
    private fun observeNetwork() {
        val networkDisposable =
            InternetConnectivityListener.networkChangedRX
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(
                    Schedulers.io()
                ).subscribe { isNetworkConnected ->
                    if (!isNetworkConnected) {
                        showInternetError()
                    } else {
                        hideInternetError()
                        // Reloads the acquired actions after reconnecting, if they are not loaded
                        // yet.
                        retry()
                    }
                }
        networkDisposable.addTo(connectivityDisposables)
    }

    private fun observeWatchlistEvents() {

        // Each event is a pair of id and content type. A null id becomes an empty string, and a
        // null type becomes MOVIE, before the sync manager is updated.
        watchListViewModel.deleteEvents.observe(this, Observer {
            if (it != null) {
                vodWatchListManagerViewModel.addWatchListId(it.first ?: "", it.second ?: ContentType.MOVIE)
            }
        })

        watchListViewModel.undoEvents.observe(this, Observer {
            if (it != null) {
                vodWatchListManagerViewModel.removeWatchListId(it.first ?: "", it.second ?: ContentType.MOVIE)
            }
        })

    }

    /**
     * Clears the container first so repeated emissions don't stack buttons. If the title details
     * or the acquired action are still missing, it returns with the container left empty.
     */
    private fun showCategories(actions: List<VodAction>) {
        findViewById<LinearLayout>(R.id.action_container).removeAllViews()

        val movie = titleDetailsViewModel.titleDetails.value ?: return
        val actionResult = titleAcquiredActionViewModel.getAcquiredAction() ?: return

        renderAcquiredActions(
            actions.getAcquisitionTypeInfoWithName(
                actionResult,
                movie.currentWatchingTime,
                movie.duration,
                ContentType.MOVIE
            )
        )
    }

    /**
     * Does nothing until the title details have loaded. If they are present but the
     * acquired-action value has no rent video, the default error is shown instead of opening the
     * rent screen.
     */
    override fun handleProceedWithPackageClick() {

        val movie = titleDetailsViewModel.titleDetails.value ?: return
        titleAcquiredActionViewModel.titleAcquiredActionLV.value?.rentVideo?.let {
            startActivity(
                VodRentActivity.newIntent(
                    this,
                    VodItem.MovieFilter(movie, it)
                )
            )
        } ?: showDefaultError()
    }

    /**
     * Wraps the movie as a playable MovieItem and hands it to the player with the acquisition type
     * and stream.
     */
    private fun startPlayer(
        movie: Movie,
        acquireType: AcquisitionType,
        videoStream: VideoStream
    ) {
        startActivity(
            VODPlayerActivity.createIntent(
                this,
                PlayableItem.MovieItem(movie),
                acquireType,
                videoStream
            )
        )
    }

    /**
     * Called from onResume, from reconnects and from the retry layout. It hides both error layouts
     * before loading.
     */
    override fun retry() {
        findViewById<FrameLayout>(R.id.content_info_error_layout)?.hideView()
        findViewById<ErrorHandlingView>(R.id.error_handling_layout)?.hideView()
        loadAcquiredActionsIfNeeded()
    }

    /**
     * If either the stream or the acquisition type is null, the click does nothing. If only the
     * title details are missing, the default error is shown.
     */
    override fun handleWatchNowClick(acquireType: AcquisitionType?) {
        val videoStream = titleAcquiredActionViewModel.video.value
        if (videoStream != null && acquireType != null) {
            titleDetailsViewModel.titleDetails.value?.let {
                startPlayer(it, acquireType, videoStream)
            } ?: showDefaultError()
        }
    }

    /**
     * By default the retry button calls retry, but callers may pass a different action.
     */
    private fun showErrorWithRetry(innerRetry: () -> Unit = ::retry) {
        findViewById<FrameLayout>(R.id.content_info_error_layout)?.showView()
        findViewById<ErrorHandlingView>(R.id.error_handling_layout)?.showDefaultErrorLayout({ innerRetry() })
    }

    /**
     * When a notification says watched movies were updated, the current title is fetched again by
     * its id. The result flows back through observeActions and rebuilds the screen. Before any vod
     * is loaded, the notification is ignored.
     */
    private fun observeMovieUpdates() {
        val disposable =
            NotificationsRxBus.observe(NotificationSealed::class.java)
                .subscribeOn(
                    Schedulers.io()
                ).observeOn(AndroidSchedulers.mainThread())
                .filter { it is NotificationSealed.VODsWatchingMoviesUpdated }.subscribe {
                    vod?.id?.let { movieId ->
                        getMovie(movieId)
                    }
                }

        disposable.addTo(connectivityDisposables)
    }

    private fun observeRemainingTime() {
        // Each message shows the info sheet and rebuilds the whole label. No text is kept from
        // earlier messages.
        titleUnlockedViewModel.getConnectivitySubject().observe(this, Observer { message ->
            findViewById<ConstraintLayout>(R.id.bottom_sheet_info_cl).showView()
            val remView = findViewById<TextView>(R.id.remaining_hours_lbl)
            // The label starts with the unlock-duration wording, the formatted duration and a
            // trailing space, so any watching-time text appended below follows after a gap.
            var remainingLabel: String =
                "${getString(com.sacaps.toolitv.R.string.vod_info_screen_lbl_title_remaining_unlock_duration_movie)} ${message.formattedRemainingUnlockDuration} "
            val buyOrRentModel = titleAcquiredActionViewModel.isRentedOrUnlocked()
            // The remaining-watching text is appended unless the title is acquired and its type is
            // UNLOCKED. A null remaining time counts as 0 and gets the minutes wording. For
            // example, 1800 gives the minutes string, and 3600 or 7200 gives the hours string.
            if (!buyOrRentModel ||
                titleAcquiredActionViewModel.getAcquiredStatus() != AcquisitionType.UNLOCKED
            ) {
                // Remaining watching time is in seconds; 3600 is one hour
                remainingLabel += if ((message.remainingWatchingTime ?: 0) < 3600) {
                    String.format(
                        getString(com.sacaps.toolitv.R.string.vod_info_screen_lbl_title_remaining_mins_max_hrs_of_watching),
                        message.formattedRemainingWatchingTime
                    )
                } else if ((message.remainingWatchingTime ?: 0) >= 3600) {
                    String.format(
                        getString(com.sacaps.toolitv.R.string.vod_info_screen_lbl_title_remaining_max_hrs_of_watching),
                        message.formattedRemainingWatchingTime
                    )
                } else {
                    ""
                }
            }
            // Without the watching-time part, for an acquired title of type UNLOCKED, the label
            // shows only the unlock duration.
            remView.text = remainingLabel
        })
    }
}
