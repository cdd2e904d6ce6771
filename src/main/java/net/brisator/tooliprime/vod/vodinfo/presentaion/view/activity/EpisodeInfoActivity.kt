/*
 * Shows one episode's detail screen: it reads the launch EpisodeResult, loads or reuses the
 * episode's details through MovieSeriesEpisodeViewModel, and builds the header text, view count,
 * about/providers tabs and action buttons once they arrive. Acquired-action results from
 * vodActionViewModel decide which actions are drawn, and the inherited callbacks route a chosen
 * action to the rent screen or the player. onCreate registers every observer before the intent is
 * read, so details that are already loaded and handed in directly still reach the UI. Network
 * changes and episode-watching notifications share one CompositeDisposable, which is cleared in
 * onDestroy.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observeResource
import net.brisator.toolidependency.core.text.localizeDigits as toLocalizedNumber
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.core.common.EventBus as NotificationsRxBus
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed
import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem
import net.brisator.toolidependency.vod.info.data.source.remote.response.UnLockedVideoResponse as UnlockDurationResponse
import net.brisator.toolidependency.vod.info.viewmodel.MovieSeriesEpisodeViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.EpisodeDetails as Episode
import net.brisator.toolidependency.vod.model.EpisodeResult
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo as VodPlaybackInfo
import net.brisator.toolidependency.vod.model.VodTarget
import net.brisator.toolidependency.vod.vodaction.data.acquiredaction.mapToAcquiredActions
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType as VodAccessStatus
import net.brisator.toolidependency.vod.vodaction.data.remote.model.ActionType as VodAction
import net.brisator.toolidependency.vod.vodaction.data.remote.model.TitleAcquiredActionResult
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager
import com.sacaps.toolitv.R
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.activityutils.accessDeniedErrorDialog
import net.brisator.tooliprime.activityutils.generalErrorDialog
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkConnected
import net.brisator.tooliprime.activityutils.loadImage
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.activityutils.showLoadingGif
import net.brisator.tooliprime.activityutils.unavailableErrorDialog
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.VodSourceFilter as RentItem
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.mapping.toEpisodeState
import net.brisator.tooliprime.vod.rent.presentation.view.activity.VodRentActivity
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.utils.WrapContentHeightViewPager
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.adapter.VodInfoPagerAdapter
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.VodDetailsFragment
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.VodProvidersFragment
import net.brisator.tooliprime.vod.watchlist.presentation.view.actionsheet.VodActionBottomSheet
import net.brisator.tooliprime.vod.watchlist.presentation.provider.WatchlistViewModel

class EpisodeInfoActivity : VodInfoActivity() {

    @Inject
    lateinit var vodWatchListManagerViewModel: WatchListSyncManager

    /**
     * Built with the default provider, unlike the details view model below, which needs the
     * injected factory.
     */
    private val watchListViewModel by lazy {
        ViewModelProvider(this).get(WatchlistViewModel::class.java)
    }

    @Inject
    lateinit var titleDetailsViewModelFactory: ViewModelFactory<MovieSeriesEpisodeViewModel>
    private val titleDetailsViewModel by lazy {
        ViewModelProvider(this, titleDetailsViewModelFactory).get(MovieSeriesEpisodeViewModel::class.java)
    }

    /**
     * Latest launch result; it is overwritten both by loadEpisodeFromIntent and by
     * handleEpisodeResult.
     */
    var state: EpisodeResult? = null
    lateinit var vodInfoPagerAdapter: VodInfoPagerAdapter
    /**
     * Passed to the ViewPager, so the pager keeps pages beyond the visible one instead of
     * destroying them.
     */
    private var offscreenPageLimit = 4
    private val connectivityDisposables = CompositeDisposable()
    /**
     * Index-aligned with tabTitleIds: the first fragment gets the about title and the second the
     * provided-by title. Being lazy, the list is built from vod at the first setupViewPager call,
     * and later refetches reuse the same instances.
     */
    private val vodInfoFragments: List<Fragment> by lazy {
        val fragments = ArrayList<Fragment>()
        fragments.add(VodDetailsFragment.create(vod))
        fragments.add(VodProvidersFragment.create(vod))
        fragments
    }
    private val tabTitleIds: List<Int> by lazy {
        ArrayList<Int>().apply {
            add(com.sacaps.toolitv.R.string.vod_info_screen_about_lbl_title)
            add(com.sacaps.toolitv.R.string.vod_info_screen_lbl_title_provided_by)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_episode_info)
        // Must run before loadEpisodeFromIntent, because the EpisodeDetailsLoaded path assigns the
        // LiveData directly and needs an observer already attached.
        observeActions()
        findViewById<TextView>(R.id.tv_btn_watch_series).text =
            getString(com.sacaps.toolitv.R.string.all_details_btn_title)
        observeNetworkConnectivity()
        loadEpisodeFromIntent()
        bindClickListeners()
        observeNotifications()
        observeUnlockDuration()
        bindWatchlistButton()
        observeAcquiredActions()
    }

    override fun onDestroy() {
        // Disposes the network and notification subscriptions so neither calls into this destroyed
        // activity.
        connectivityDisposables.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Acquired actions are reloaded on every resume, so state changed on another screen (for
        // example after renting) is reflected when the user returns.
        vod?.let { details ->
            details.type?.let { type ->
                loadAcquiredActions(details.id, type)
            }
        }
        findViewById<ImageView>(R.id.ivLoadingImage).showLoadingGif()
        // If offline, only the internet error is shown. Otherwise a failed earlier action load
        // triggers retry(), which restarts the whole activity.
        if (!isNetworkConnected()) {
            showInternetError()
        } else if (!vodActionViewModel.isLoadedSuccessfully()) {
            retry()
        }
    }

    /**
     * Nothing happens until episode details exist. After that, a rent option opens the rent screen
     * with a series filter for this episode, and a missing one shows the default error.
     */
    override fun onActionCompleted() {
        titleDetailsViewModel.episodeDetails.value?.let { episodeDetails ->
            (vodActionViewModel.titleAcquiredActionLV.value?.rentVideo?.let { rentOption ->
                startActivity(
                    VodRentActivity.newIntent(
                        this@EpisodeInfoActivity, RentItem.SeriesFilter(episodeDetails, rentOption)
                    )
                )
            }) ?: run {
                showDefaultError()
            }
        }
    }

    /**
     * The episode shown, once its details are loaded.
     */
    override fun unlockFilter(actions: TitleAcquiredActionResult) = titleDetailsViewModel.episodeDetails.value?.let {
        RentItem.SeriesFilter(it, actions.rentVideo, actions.unlockVideo)
    }

    /**
     * Does nothing unless both the playback info and the status are present. If the episode
     * details are still missing, it shows the default error instead of starting playback.
     */
    override fun onAcquired(status: VodAccessStatus?) {
        val playbackInfo = vodActionViewModel.video.value
        if (playbackInfo != null && status != null) {
            titleDetailsViewModel.episodeDetails.value?.let {
                startPlayer(it, status, playbackInfo)
            } ?: run {
                showDefaultError()
            }
        }
    }

    /**
     * Wraps the episode as a player item and forwards the access status and playback info
     * unchanged to the player screen.
     */
    private fun startPlayer(it: Episode, status: VodAccessStatus, playbackInfo: VodPlaybackInfo) {
        startActivity(
            VODPlayerActivity.createIntent(
                this@EpisodeInfoActivity, PlayerItem.EpisodeItem(it), status, playbackInfo
            )
        )
    }

    /**
     * Restarts with the same intent, so onCreate repeats every load and subscription from scratch
     * rather than retrying a single request.
     */
    override fun retry() {
        finish()
        startActivity(intent)
    }

    /**
     * Runs on every successful details emission, so each refetch installs a fresh adapter over the
     * same fragment list.
     */
    private fun setupViewPager() {
        vodInfoPagerAdapter = VodInfoPagerAdapter(
            supportFragmentManager,
            vod,
            this,
            vodInfoFragments,
            tabTitleIds
        )
        findViewById<WrapContentHeightViewPager>(R.id.vp_vod_info).apply {
            adapter = vodInfoPagerAdapter
            offscreenPageLimit = this@EpisodeInfoActivity.offscreenPageLimit
        }
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.vp_vod_info))
    }

    /**
     * The poster tile and the watch-series button share one handler, and both open the parent
     * series.
     */
    private fun bindClickListeners() = with(this) {
        findViewById<ImageView>(R.id.iv_back_series_info_screen).setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.iv_watchlist_tile_img).setOnClickListener {
            openParentSeries()
        }

        findViewById<TextView>(R.id.tv_btn_watch_series).setOnClickListener {
            openParentSeries()
        }
    }

    private fun openParentSeries() {
        // Only a launch made with just an episode id navigates to the series screen, via the
        // loaded seriesId, and then finishes. If vod, the details or seriesId is null, the click
        // does nothing. Every other launch type simply goes back.
        when (intent?.extras?.getSerializable("vod_model")) {
            is EpisodeResult.EpisodeIdOnly -> {
                vod?.let {
                    titleDetailsViewModel.episodeDetails.value?.let {
                        it.seriesId?.let {
                            startActivity(
                                SeriesInfoActivity.createIntent(
                                    this@EpisodeInfoActivity, VodTarget.IdTarget(it)
                                )
                            )
                            finish()
                        }
                    }
                }
            }
            else -> {
                onBackPressed()
            }
        }
    }

    private fun bindWatchlistButton() = with(this) {
        findViewById<ImageView>(R.id.iv_watchlist_icon).setOnClickListener {
            // The sheet opens only after details load. editMode is set from the watch list's
            // current membership of this episode id before the sheet is created, and an empty id
            // is used when vod is null.
            titleDetailsViewModel.episodeDetails.value?.let {
                //init value
                watchListViewModel.editMode = (
                    vodWatchListManagerViewModel.isInWatchList(
                        (vod?.id ?: ""), ContentType.EPISODE
                    )
                )
                VodActionBottomSheet.newInstance(it.toEpisodeState(), watchListViewModel)
                    .show(supportFragmentManager, VodActionBottomSheet::class.simpleName ?: "")
            }
        }
    }

    private fun observeAcquiredActions() {
        // On success the actions are redrawn; the null fills one of observeResource's handler
        // slots. Each failure shows a general, unavailable or access-denied dialog whose dismissal
        // hides the error state, or, for the two connectivity cases, the internet error.
        vodActionViewModel.titleAcquiredActionLV.observeResource(this, {
            Log.e("vod", "checktype")
            renderAcquiredActions(it.actions)
        }, null, {
            showErrorDialog(generalErrorDialog()) { hideErrorState() }
        }, {
            showInternetError()
        }, {
            showInternetError()
        }, {
            showErrorDialog(generalErrorDialog()) { hideErrorState() }
        }, {
            showErrorDialog(unavailableErrorDialog()) { hideErrorState() }
        }, {
            showErrorDialog(accessDeniedErrorDialog()) { hideErrorState() }
        }, {
            showErrorDialog(generalErrorDialog()) { hideErrorState() }
        })
    }

    private fun observeActions() {
        // Success binds the whole screen. The failure handlers show the generic error state, the
        // internet error, or, for one case, the no-data placeholder with a retry.
        titleDetailsViewModel.episodeDetails.observeResource(this, {
            bindVodInfoObservers(it)
        }, null, {
            showErrorState()
        }, {
            showInternetError()
        }, {
            showInternetError()
        }, {
            showErrorState()
        }, {
            showErrorState()
        }, {
            showNoDataError()
        }, {
            showErrorState()
        })
    }

    /**
     * vod must be assigned first: the pager adapter and the lazy fragment list both read it.
     * setupInfoText reads the LiveData value, which at this point equals the emitted episode. The
     * loading overlay is hidden last.
     */
    private fun bindVodInfoObservers(it: Episode) {
        vod = it.toMediaItem()
        hideErrorState()
        setupViewPager()
        setupInfoText()
        onVodDetailsLoaded()
        setVodUiModel(it)
        findViewById<View>(R.id.fl_loading_container).hide()
    }

    /**
     * Summary-only or id-only launches show the loader and fetch the full details. Already-loaded
     * details are placed straight into the LiveData, which skips the request. A null result leaves
     * the screen untouched.
     */
    private fun handleEpisodeResult(result: EpisodeResult?) {
        state = result
        when (result) {
            is EpisodeResult.EpisodeLoaded -> {
                findViewById<View>(R.id.fl_loading_container).show()
                requestEpisodeDetails(result.episode.id)
            }
            is EpisodeResult.EpisodeDetailsLoaded -> {
                titleDetailsViewModel.episodeDetails.value = result.episodeDetails
            }
            is EpisodeResult.EpisodeIdOnly -> {
                findViewById<View>(R.id.fl_loading_container).show()
                requestEpisodeDetails(result.id)
            }
            null -> {}
        }
    }

    /**
     * The view count is hidden only when the localized string comes out empty; otherwise the
     * stripped text is shown.
     */
    private fun setVodUiModel(it: Episode?) {
        // the localized number may contain the Arabic thousands separator, which is stripped
        val viewCount = it?.viewCount.toString().toLocalizedNumber(this).replace("\u066c", "")
        if (viewCount.isEmpty()) {
            findViewById<TextView>(R.id.tv_view_count).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_view_count).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_view_count).text = viewCount
        }
    }

    private fun requestEpisodeDetails(id: String) {
        titleDetailsViewModel.getEpisodeDetails(id)
    }

    private fun setupInfoText() {
        titleDetailsViewModel.episodeDetails.value?.let {

            // Both fields are reset first, so a refetch never leaves text from the previous
            // binding.
            findViewById<TextView>(R.id.tv_episode_info).text = ""
            findViewById<TextView>(R.id.tv_watchlist_tile_title).text = ""

            // Locale.US keeps the digits ASCII and zero-pads them, e.g. season 3 and episode 7
            // give "S03 E07". A missing number contributes an empty string.
            val seasonNo = it.seasonNumber?.let {
                "S" + String.format(Locale.US, "%02d", it).toString()
            } ?: ""

            val episodeNo =
                it.number?.let { " E" + String.format(Locale.US, "%02d", it).toString() } ?: ""

            val series = it.seriesName

            // E.g. "Series   -   S03 E07   -   " followed by the duration.
            findViewById<TextView>(R.id.tv_episode_info).text =
                series + "   -   " + seasonNo + episodeNo + "   -   " + it.duration

            // The title line appears only when the episode has a name that differs from the series
            // name, so it never repeats the series.
            if (!(it.name.isNullOrEmpty()) && it.name != series) {
                findViewById<TextView>(R.id.tv_watchlist_tile_title).text = it.name
                findViewById<TextView>(R.id.tv_watchlist_tile_title).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_watchlist_tile_title).visibility = View.GONE
            }

            // A missing poster path is passed as an empty string, so the series placeholder
            // drawable covers both a missing and a failed image.
            findViewById<ShapeableImageView>(R.id.imgInfoCardPoster).loadImage(
                it.posterPath ?: "", errorRes = R.drawable.ic_default_series_tile
            )
        }
    }

    private fun observeUnlockDuration() {
        // Each emission of the inherited view model's unlock-duration data rewrites the unlock
        // text.
        vodDetailsViewModel.getConnectivitySubject().observe(this, Observer {
            updateUnlockText(it)
        })

    }

    private fun updateUnlockText(it: UnlockDurationResponse) {
        // The container is revealed here, so it stays hidden until the first unlock-duration value
        // arrives.
        findViewById<ConstraintLayout>(R.id.cv_episode_recommendations).show()
        val unlockSubtext = findViewById<TextView>(R.id.tv_unlock_episode_subtext)
        val builder = StringBuilder()
            .append(getString(com.sacaps.toolitv.R.string.vod_info_screen_lbl_title_remaining_unlock_duration_episode))
            .append(' ').append(it.formattedRemainingUnlockDuration).append(' ')
        var watchingLimit = ""
        // The watching-limit suffix is added unless the title is both rented-or-unlocked and has
        // UNLOCKED status. A null remainingWatchingTime counts as 0, so it takes the below-3600
        // branch and uses the mins template; e.g. 1800 uses the mins template and 7200 the hours
        // template.
        if (!vodActionViewModel.isRentedOrUnlocked() || vodActionViewModel.getAcquiredStatus() != VodAccessStatus.UNLOCKED) {
            if ((it.remainingWatchingTime ?: 0) < 3600) {
                watchingLimit = String.format(
                    getString(com.sacaps.toolitv.R.string.vod_info_screen_lbl_title_remaining_mins_max_hrs_of_watching),
                    it.formattedRemainingWatchingTime
                )
            } else if ((it.remainingWatchingTime ?: 0) >= 3600) {
                watchingLimit = String.format(
                    getString(com.sacaps.toolitv.R.string.vod_info_screen_lbl_title_remaining_max_hrs_of_watching),
                    it.formattedRemainingWatchingTime
                )
            }
        }
        unlockSubtext.text = builder.append(watchingLimit).toString()
    }

    fun loadEpisodeFromIntent() {
        intent?.let {
            // Key matches createIntent. The cast accepts null but throws if the extra holds a
            // different type.
            state = it.getSerializableExtra("vod_model") as EpisodeResult?
            handleEpisodeResult(state)
        }
    }

    @JvmName("renderEpisodeAcquiredActions")
    private fun renderAcquiredActions(actions: List<VodAction>) {
        // Cleared first so repeated emissions replace the action buttons instead of appending to
        // them. Nothing is drawn while the details or the acquired-action target is missing.
        findViewById<LinearLayout>(R.id.ll_vod_actions).removeAllViews()
        titleDetailsViewModel.episodeDetails.value?.let { episode ->
            vodActionViewModel.getAcquiredAction()?.let { target ->
                showAcquiredActions(
                    actions.mapToAcquiredActions(
                        target, episode.currentWatchingTime, episode.duration.toInt(), ContentType.EPISODE
                    )
                )
            }
        }
    }

    /**
     * Defaults to a full-activity restart; the optional lookups tolerate layouts without these
     * views.
     */
    private fun showNoDataError(innerRetry: () -> Unit = ::retry) {
        findViewById<View>(R.id.fl_loading_container).hide()
        findViewById<FrameLayout>(R.id.fl_error_placeholder)?.let {
            it.show()
        }
        findViewById<ErrorHandlingView>(R.id.error_view_no_data)?.let {
            it.showDefaultErrorLayout({ innerRetry() })
        }
    }

    companion object {
        /**
         * Stores the result under "vod_model", the key both loadEpisodeFromIntent and
         * openParentSeries read back.
         */
        fun createIntent(context: Context, episodeItem: EpisodeResult) =
            Intent(context, EpisodeInfoActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putSerializable("vod_model", episodeItem)
                })
            }
    }

    /**
     * Any episode-watching update triggers a refetch of this episode's details. The subscription
     * lives until this activity is destroyed.
     */
    private fun observeNotifications() {
        NotificationsRxBus.observe(NotificationSealed::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                it is NotificationSealed.VODsWatchingEpisodesUpdated
            }.subscribe {
                // The refetch goes through getEpisodeDetails, so the success observer rebinds the
                // whole screen.
                vod?.let { vod ->
                    requestEpisodeDetails(vod.id)
                }
            }
            .addTo(connectivityDisposables)
    }

    private fun observeNetworkConnectivity() {
        // skip(1) drops the first emitted value, so only later connectivity changes toggle the
        // error. The initial offline case is handled by the check in onResume.
        InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .skip(1)
            .subscribe { isNetworkConnected ->
                if (!isNetworkConnected) {
                    showInternetError()
                } else {
                    hideInternetError()
                }
            }
            .addTo(connectivityDisposables)
    }
}
