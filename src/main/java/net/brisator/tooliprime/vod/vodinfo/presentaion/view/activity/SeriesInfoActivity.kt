/*
 * Shows the details screen for one series: it resolves which series to show from the launch
 * intent, loads its details, then fills the header, the watchlist icon, a four-tab pager and a row
 * of action buttons. Data flows as a chain of LiveData observers: a details result triggers a
 * last-watched-episode lookup, whose episode id triggers an acquired-action lookup, whose actions
 * decide which buttons are drawn. The observers are registered in onCreate and read shared
 * activity state (vodUiModel, the lazily built tab lists, the pager adapter). Connectivity changes
 * and episode-update notifications come in over Rx streams that share one CompositeDisposable,
 * which is cleared in onDestroy.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.sacaps.toolitv.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_series_info.*

import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.ViewModelFactory as BaseViewModelFactory
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.core.common.EventBus as NotificationsRxBus
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed
import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem
import net.brisator.toolidependency.vod.info.viewmodel.MovieSeriesEpisodeViewModel as TitleDetailsViewModel
import net.brisator.toolidependency.vod.mainvod.viewmodel.SeriesContinueWatchViewModel as ContinueWatchViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo as PlaybackInfo
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.VodTarget
import net.brisator.toolidependency.vod.vodaction.data.acquiredaction.mapToAcquiredActions as toAcquiredActionUiModel
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType
import net.brisator.toolidependency.vod.vodaction.data.remote.model.ActionType
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.isNetworkAvailable
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.activityutils.showLoadingGif
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.VodSourceFilter
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.mapping.toSeriesState as map
import net.brisator.tooliprime.vod.rent.presentation.view.activity.VodRentActivity
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.adapter.VodInfoPagerAdapter
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.SimilarTitlesFragment as MoreLikeThisFragment
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.SeasonsFragment
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.VodDetailsFragment
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.VodTrailersFragment
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.viewmodel.VodInfoMainViewModel
import net.brisator.tooliprime.vod.watchlist.presentation.extensions.showToast as toast
import net.brisator.tooliprime.vod.watchlist.presentation.view.actionsheet.VodActionBottomSheet
import net.brisator.tooliprime.vod.watchlist.presentation.provider.WatchlistViewModel

class SeriesInfoActivity : VodInfoActivity() {
    private val watchListViewModel by lazy { ViewModelProvider(this).get(WatchlistViewModel::class.java) }

    /**
     * Reads and writes watchlist membership by id and ContentType; the icon state and the bottom
     * sheet's editMode are both derived from it.
     */
    @Inject
    lateinit var vodWatchListManagerViewModel: WatchListSyncManager
    /**
     * With four tabs, a limit of 4 keeps every page alive once the pager has been set up, so
     * switching tabs does not recreate fragments.
     */
    private var offscreenPageLimit: Int = 4
    /**
     * Assigned only in setupViewPager, after details load; isSeasonsPagerVisible reads it, so it
     * must not run earlier.
     */
    lateinit var vodInfoPagerAdapter: VodInfoPagerAdapter
    @Inject
    lateinit var TitleDetailsViewModel_Factory: ViewModelFactory<TitleDetailsViewModel>

    @Inject
    lateinit var continueWatchViewModelFactory: BaseViewModelFactory<ContinueWatchViewModel>
    /**
     * Extra scroll distance added to the seasons-toolbar threshold in setupScrollListener; it
     * stays 0 until scrollOffsetLiveData emits.
     */
    private var toolbarOffset: Int = 0


    /**
     * Built once, on first access from setupViewPager, after onSuccess has set vodUiModel. If
     * vodUiModel were still null then, the list would stay empty for the life of the activity,
     * because lazy does not recompute.
     */
    val tabs: List<Fragment> by lazy {
        arrayListOf<Fragment>().apply {
            if (vodUiModel != null) {
                // The Seasons tab is at index 0; isSeasonsPagerVisible relies on its type to
                // decide whether the sticky seasons toolbar may show.
                add(SeasonsFragment.factory((vodUiModel as Series)))

                if (vodUiModel?.trailer != null) {
                    // The trailers tab is always added, so the indexes here keep lining up with
                    // tabTitles; it gets the model only when a trailer exists.
                    add(VodTrailersFragment.create(vodUiModel))
                } else {
                    add(VodTrailersFragment.create(null))
                }
                add(VodDetailsFragment.create(vodUiModel))
                add(MoreLikeThisFragment.create(vodUiModel))
            }
        }
    }

    /**
     * Holds string resource ids that pair with tabs by index, so both lists must keep the same
     * order and the same count of four.
     */
    val tabTitles: List<Int> by lazy {
        arrayListOf<Int>().apply {
            if (vodUiModel != null) {
                add(R.string.vod_info_screen_title_episodes)
                add(R.string.vod_info_screen_title_video_trailer)
                add(R.string.vod_info_screen_about_lbl_title)
                add(R.string.vod_info_screen_title_more_like_this)
            }
        }
    }
    /**
     * Public single-shot events that other components holding this activity can post to or
     * observe: the scroll offset and title are consumed in observeScrollOffset, and
     * seasonsToolbarLiveData is posted when the sticky toolbar is tapped.
     */
    val scrollOffsetLiveData = SingleLiveEvent<Int>()
    val titleLiveData = SingleLiveEvent<String>()
    val seasonsToolbarLiveData = SingleLiveEvent<Boolean>()


    companion object {
        // The "vod_model" key must match the one read in handleIntent; VodTarget is passed as a
        // Serializable extra.
        fun createIntent(context: Context, movieItem: VodTarget): Intent {
            return Intent(context, SeriesInfoActivity::class.java).apply {
                val data = Bundle()
                data.putSerializable("vod_model", movieItem)
                putExtras(data)
            }
        }
    }

    private val titleDetailsViewModel by lazy {
        ViewModelProvider(this, TitleDetailsViewModel_Factory)
            .get(TitleDetailsViewModel::class.java)
    }

    private val continueWatchViewModel by lazy {
        ViewModelProvider(this, continueWatchViewModelFactory)
            .get(ContinueWatchViewModel::class.java)
    }


    private val vodInfoMainViewModel by lazy {
        ViewModelProvider(this).get(VodInfoMainViewModel::class.java)
    }

    private val connectivityDisposables = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series_info)
        // Lets the layout draw under the system bars, so the header can run edge to edge.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // handleIntent runs before the observers are attached. A SeriesTarget is delivered with
        // postValue, which sets the value later on the main thread, so observeDetails still
        // receives it.
        handleIntent()
        // On a fresh start this usually finds no details yet and does nothing; the icon is set for
        // real when onSuccess calls it again.
        updateWatchlistIcon()
        observeWatchingHoursWarning()
        observeWatchlist()
        observeSeriesData()
        observeDetails()
        setupClickListeners()
        observeLastWatchedEpisode()
        observeEpisodesUpdated()
        observeScrollOffset()
        observeNetworkChanges()
        setupScrollListener()
    }

    override fun onDestroy() {
        connectivityDisposables.clear()
        super.onDestroy()
    }


    private fun observeSeriesData() {
        // Redraws the button row on each acquired-action result: with no actions it falls back to
        // a preview button, which can play the trailer only when one exists.
        titleAcquiredActionViewModel.titleAcquiredActionLV.observe(this,
            onSuccess = { acquiredActionResult ->
                buttonsContainer.removeAllViews()
                if (acquiredActionResult.actions.isEmpty()) {
                    if (vodUiModel != null && vodUiModel?.trailer != null) {
                        showPreviewButtonWithAction()
                    } else {
                        showPreviewButton()
                    }
                } else {
                    // The actions are drawn only if a last-watched episode is also known;
                    // otherwise the container stays empty after removeAllViews.
                    showCategories(acquiredActionResult.actions)
                }
            },
            onHttpError = {
                showDefaultError()
            },
            onNoInternet = {
                showInternetError()
            },
            onTimeout = {
                showInternetError()
            },
            onUnauthorized = {
                showDefaultError()
            },
            onUnknownError = {
                showErrorWithRetry()
            },
            onServerError = {
                showDefaultError()
            }
        )
    }

    private fun setupClickListeners() {
        backBtn.setOnClickListener {
            onBackPressed()
        }

        backButtonToolbar.setOnClickListener {
            onBackPressed()
        }

        setupWatchlistClick()
        setupEpisodeWatchlistClick()
    }

    private fun observeDetails() {
        // The success path is the entry point of the loading chain: it stores the series as
        // vodUiModel, forces its type to SERIES, draws the header, and then starts the
        // last-watched-episode lookup and the pager setup that depend on it.
        titleDetailsViewModel.seriesDetailsLiveData.observe(this,
            onSuccess = { series ->
                loadingView.hide()
                vodUiModel = series
                vodUiModel?.type = ContentType.SERIES
                showTitle(series)
                showMovieDetails()
                updateWatchlistIcon()
                bindVodDetails(vodUiModel?.backdropPath)
                getLastWatchedEpisode(series.id)
                setupViewPager()
            },
            onHttpError = { showDefaultError() },
            onNoInternet = { showInternetError() },
            onTimeout = { showInternetError() },
            onUnauthorized = { showDefaultError() },
            onUnknownError = { showErrorWithRetry() },
            onServerError = { showDefaultError() }
        )
    }

    private fun getLastWatchedEpisode(seriesId: String?) {
        // A null id skips the lookup, so no episode-based buttons will ever be drawn for this
        // series.
        seriesId?.let { continueWatchViewModel.loadLastWatchedEpisode(it) }
    }

    private fun updateWatchlistIcon() {
        val series = titleDetailsViewModel.seriesDetailsLiveData.value

        series?.id?.let {
            // Example: a series already in the watchlist shows ic_save_filled; otherwise ic_save.
            // The icon stays hidden until details with an id exist.
            val resID = if (vodWatchListManagerViewModel.isInWatchList(it, ContentType.SERIES))
                R.drawable.ic_save_filled
            else R.drawable.ic_save
            watchlistIconIv.setImageDrawable(ContextCompat.getDrawable(this, resID))
            watchlistIconIv.visibility = View.VISIBLE
        }
    }

    private fun setupWatchlistClick() {
        watchlistIconIv.setOnClickListener {
            val series = titleDetailsViewModel.seriesDetailsLiveData.value
            series?.id?.let {
                val imgRes: Int

                // Toggles membership: the current state picks both the mutation and the icon, so a
                // second tap undoes the first.
                when (watchListManagerViewModel.isInWatchList(it, ContentType.SERIES)) {
                    true -> {
                        watchListManagerViewModel.removeWatchListId(it, ContentType.SERIES)
                        toast(R.string.vod_screen_watchlist_msg_removed_from_watchlist)
                        imgRes = R.drawable.ic_save
                    }
                    false -> {
                        watchListManagerViewModel.addWatchListId(it, ContentType.SERIES)
                        toast(R.string.vod_screen_watchlist_msg_added_to_watchlist)
                        imgRes = R.drawable.ic_save_filled
                    }
                }

                watchlistIconIv.setImageDrawable(ContextCompat.getDrawable(this, imgRes))
            }
        }
    }


    private fun observeWatchlist() {
        watchListViewModel.deleteEvents.observe(this, Observer { res ->
            res?.let {
                // A delete event puts the id back into the sync manager; a null id becomes an
                // empty string and a null type defaults to SERIES.
                vodWatchListManagerViewModel.addWatchListId(it.first ?: "", it.second ?: ContentType.SERIES)
            }
        })

        watchListViewModel.undoEvents.observe(this, Observer {
            it?.let {
                // An undo event removes the id again, with the same defaults for null fields.
                vodWatchListManagerViewModel.removeWatchListId(it.first ?: "", it.second ?: ContentType.SERIES)
            }
        })
    }

    private fun observeWatchingHoursWarning() {
        vodInfoMainViewModel.watchingHoursWarningLiveData.observe(this, Observer {
            if (it == true) {
                showWatchingHoursWarning()
            }
        })
    }

    private fun handleInitialModel(movieItem: VodTarget?) {
        // A SeriesTarget already carries the full series, so it is posted straight into the
        // details LiveData with no network call; the other targets fetch by id.
        when (movieItem) {
            is VodTarget.SeriesTarget -> titleDetailsViewModel.seriesDetailsLiveData.postValue(movieItem.series)
            is VodTarget.IdTarget -> loadSeries(movieItem.id)
            is VodTarget.SearchTarget -> loadSeries(movieItem.item?.id)
            // With no target, nothing loads and the loading view is never shown.
            null -> {}
        }
    }

    private fun loadSeries(seriesId: String?) {
        loadingView.show()
        // Callers must supply a non-null id: `!!` throws, for example for a SearchTarget whose
        // item is null.
        titleDetailsViewModel.getSeriesDetails(seriesId!!)
    }


    private fun showTitle(series: Series) {
        // The comparison is done on strings. For example, releaseYear 2015 and lastReleaseYear
        // "2019" give "2015 - 2019"; equal values, or a null or empty lastReleaseYear, give just
        // "2015".
        val yearsText = if (series.releaseYear.toString() != series.lastReleaseYear.toString()) {
            if (series.lastReleaseYear.isNullOrEmpty()) {
                "${series.releaseYear}"
            } else {
                "${series.releaseYear} - ${series.lastReleaseYear}"
            }
        } else {
            "${series.releaseYear}"
        }

        tvReleaseYear.visibility = View.VISIBLE
        tvReleaseYear.text = yearsText
    }

    private fun setupEpisodeWatchlistClick() {
        addToListContainer.setOnClickListener {
            if (titleDetailsViewModel.seriesDetailsLiveData.value != null) {
                // The bottom sheet opens in edit mode when the series is already saved; a missing
                // vodUiModel id checks membership under an empty id.
                watchListViewModel.editMode = (
                    vodWatchListManagerViewModel.isInWatchList(vodUiModel?.id ?: "", ContentType.SERIES)
                )
                titleDetailsViewModel.seriesDetailsLiveData.value?.let { series ->
                    val bottomSheetDialog =
                        VodActionBottomSheet.newInstance(series.map(), watchListViewModel)

                    // The class simple name serves as the fragment tag, with an empty string as
                    // the fallback.
                    bottomSheetDialog.show(
                        supportFragmentManager,
                        VodActionBottomSheet::class.simpleName ?: ""
                    )
                }
            }
        }
    }

    private fun observeScrollOffset() {
        scrollOffsetLiveData.observe(this, Observer {
            toolbarOffset = it
        })
        titleLiveData.observe(this, Observer {
            tvSeasonsToolbarTitle.text = it
        })
    }

    private fun observeLastWatchedEpisode() {
        // An episode found means acquired actions are loaded for that episode, not for the series;
        // with no episode, preview buttons are drawn directly, just as in observeSeriesData.
        continueWatchViewModel.lastWatchedEpisodeLV.observe(this, Observer { event ->
            if (event.result != null) {
                event.result?.let {
                    titleAcquiredActionViewModel.loadTitleAcquiredAction(it.id, ContentType.EPISODE)
                }
            } else {
                buttonsContainer.removeAllViews()
                if (vodUiModel != null && vodUiModel?.trailer != null) {
                    showPreviewButtonWithAction()
                } else {
                    showPreviewButton()
                }
            }
        })
    }

    private fun setupScrollListener() {
        // Assumes the scroll view's single child is a LinearLayout with at least two children; the
        // cast and getChildAt(1) fail otherwise.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            val view = v?.getChildAt(0) as LinearLayout
            // Example: if the second child sits at y = 600 and toolbarOffset is 120, the toolbar
            // is requested once scrollY reaches 720.
            setSeasonsToolbarVisible(scrollY >= view.getChildAt(1).y + toolbarOffset)
        })

        clContainerSeasonsToolbar.setOnClickListener {
            seasonsToolbarLiveData.value = true
        }
    }

    private fun setSeasonsToolbarVisible(visible: Boolean) {
        // The toolbar is shown only while the Seasons tab is the current page, so scrolling on
        // other tabs keeps it hidden.
        if (visible && isSeasonsPagerVisible()) {
            clContainerSeasonsToolbar.setVisible(true)
        } else {
            clContainerSeasonsToolbar.setVisible(false)
        }

    }

    private fun isSeasonsPagerVisible(): Boolean {
        val fragment = vpContent?.let {
            // getItem returns whichever fragment the adapter supplies for the current index; only
            // a SeasonsFragment counts.
            vodInfoPagerAdapter.getItem(it.currentItem)
        }
        return fragment is SeasonsFragment
    }

    /**
     * Runs on every successful details result, building a fresh adapter each time while reusing
     * the same tabs and tabTitles lists.
     */
    private fun setupViewPager() {
        vodInfoPagerAdapter = VodInfoPagerAdapter(
            supportFragmentManager,
            vodUiModel,
            this,
            tabs,
            tabTitles
        )
        vpContent.adapter = vodInfoPagerAdapter
        vpContent.offscreenPageLimit = offscreenPageLimit

        // Tab labels come from the adapter, which received tabTitles, so they follow the same
        // index order as tabs.
        tabLayout.setupWithViewPager(vpContent)
    }

    fun handleIntent() {
        intent?.let {
            val movieItem: VodTarget? = it.getSerializableExtra("vod_model") as VodTarget?
            handleInitialModel(movieItem)
        }
    }

    override fun onResume() {
        super.onResume()
        // Checks connectivity on every resume; it reloads only when online and the acquired-action
        // data has not loaded successfully, so returning to a screen that already loaded does not
        // fetch again.
        ivLoadingImage.showLoadingGif()
        if (!isNetworkAvailable()) {
            showInternetError()
        } else {
            if (!titleAcquiredActionViewModel.isLoadedSuccessfully()) {
                retry()
            }
        }
    }

    private fun observeNetworkChanges() {
        // Every reconnect triggers retry. The subscription is disposed together with
        // connectivityDisposables when this activity is destroyed.
        InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { isNetworkConnected ->
                if (!isNetworkConnected) {
                    showInternetError()
                } else {
                    hideInternetError()
                    retry()
                }
            }
            .addTo(connectivityDisposables)
    }


    private fun showCategories(vodActions: List<ActionType>) {
        // Needs both a last-watched episode and a cached acquired-action result. Its duration is
        // converted to Int and passed with the watch time so the mapper can build the action
        // models.
        continueWatchViewModel.lastWatchedEpisodeLV.value?.result?.let { episode ->
            titleAcquiredActionViewModel.getAcquiredAction()?.let { acquiredActionResult ->
                renderAcquiredActions(
                    vodActions.toAcquiredActionUiModel(
                        acquiredActionResult,
                        episode.currentWatchingTime,
                        episode.duration.toInt(),
                        ContentType.SERIES
                    )
                )
            }
        }
    }


    private fun showPreviewButton() {
        // The empty click handler makes this a non-interactive preview button; it is used when
        // there is no trailer.
        addButton(
            getString(R.string.all_preview_btn_title),
            R.attr.btnSecondaryStyle,
            { }
        )
    }

    private fun showPreviewButtonWithAction() {
        addButton(
            getString(R.string.all_preview_btn_title),
            R.attr.btnPrimaryStyle,
            { startPlayer() }
        )
    }

    private fun launchVodPlayer(episode: EpisodeDetails, url: AcquisitionType, source: PlaybackInfo) {
        startActivity(VODPlayerActivity.createIntent(this, PlayerItem.EpisodeItem(episode), url, source))
    }

    // Plays the series trailer as a preview
    private fun startPlayer() {
        // A missing trailer returns before anything starts; a missing id or name becomes an empty
        // string.
        val previewItem = PlayerItem.TrailerItem(vodUiModel?.trailer ?: return, vodUiModel?.id ?: "", vodUiModel?.commercialName ?: "")
        startActivity(VODPlayerActivity.createIntent(this, previewItem))
    }

    private fun showWatchingHoursWarning() {
        topAlertView.showAlert(
            getString(R.string.vod_info_screen_warning_msg_title_remaining_watching_hours),
            getString(R.string.vod_info_screen_warning_msg_remaining_watching_hours),
            R.color.rosso_corsa_red,
            R.drawable.ic_lock_white_transparent_bg
        )
    }

    override fun retry() {
        // After the base retry, the activity-level error views are hidden as well, so they do not
        // remain over reloaded content.
        super.retry()
        errorContainer?.hide()
        errorHandlingView?.hideView()
    }

    override fun onActionCompleted() {
        // Opens the rent screen for the last-watched episode with the rentVideo item; if no price
        // item is present, an action error is shown, and with no episode nothing happens.
        continueWatchViewModel.lastWatchedEpisodeLV.value?.result?.let { episode ->
            titleAcquiredActionViewModel.titleAcquiredActionLV.value?.rentVideo?.let { pricedItem ->
                startActivity(
                    VodRentActivity.newIntent(this, VodSourceFilter.SeriesFilter(episode, pricedItem))
                )
            } ?: showActionError()
        }
    }

    override fun addPlayButton(url: AcquisitionType?) {
        // Playback needs the unlocked video, the last-watched episode and an acquisition type. A
        // null type shows an action error, while a missing video or episode does nothing.
        titleAcquiredActionViewModel.video.value?.let { source ->
            continueWatchViewModel.lastWatchedEpisodeLV.value?.result?.let { model ->
                url?.let { url ->
                    launchVodPlayer(model, url, source)
                } ?: showActionError()
            }
        }
    }

    private fun observeEpisodesUpdated() {
        NotificationsRxBus.observe(NotificationSealed::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                // Only episode-progress notifications pass; any other NotificationSealed is
                // dropped.
                it is NotificationSealed.VODsWatchingEpisodesUpdated
            }
            .subscribe {
                // Reloading the last-watched episode reruns the button chain, so the buttons
                // reflect the new progress.
                vodUiModel?.id?.let { seriesID ->
                    getLastWatchedEpisode(seriesID)
                }
                vodInfoMainViewModel.newContinueWatchingLiveData.postValue(true)
            }
            .addTo(connectivityDisposables)
    }


    /**
     * Defaults to this activity's retry, which also hides the error views shown here.
     */
    private fun showErrorWithRetry(innerRetry: () -> Unit = ::retry) {
        errorContainer?.show()
        errorHandlingView?.showDefaultErrorLayout(View.OnClickListener { innerRetry() })
    }
}
