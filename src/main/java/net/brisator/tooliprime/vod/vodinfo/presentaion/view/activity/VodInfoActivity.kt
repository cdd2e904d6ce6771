package net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.sacaps.toolitv.R
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel
import net.brisator.toolidependency.vod.info.viewmodel.TitleUnlockedVideoViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.vodaction.interactor.TitleAcquiredActionViewModel
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquiredAction
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType
import net.brisator.toolidependency.vod.vodaction.data.remote.model.TitleAcquiredActionResult
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager
import net.brisator.tooliprime.activityutils.loadBackdrop
import net.brisator.tooliprime.activityutils.showDismissableSnackbar
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.chromecast.presentation.presenter.CastViewModel
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.VodSourceFilter
import net.brisator.tooliprime.vod.unlock.presentation.view.activity.VodUnlockActivity

/**
 * What the movie, series and episode screens share: the title being shown, what the user may do
 * with it (play, rent...) and the buttons for that, the remaining unlock time, the watch list and
 * the casting state, and the error messages. Each screen sets its own layout and keeps the title
 * in [vod] once its details are loaded.
 */
abstract class VodInfoActivity : LocalizedActivity() {

    @Inject
    lateinit var userInfoViewModelFactory: ViewModelFactory<UserInfoViewModel>

    @Inject
    lateinit var castViewModelFactory: ViewModelFactory<CastViewModel>

    @Inject
    lateinit var titleUnlockedVideoViewModelFactory: ViewModelFactory<TitleUnlockedVideoViewModel>

    @Inject
    lateinit var titleAcquiredActionViewModelFactory: ViewModelFactory<TitleAcquiredActionViewModel>

    @Inject
    lateinit var watchListManagerViewModel: WatchListSyncManager

    val castViewModel: CastViewModel by lazy {
        ViewModelProvider(this, castViewModelFactory).get(CastViewModel::class.java)
    }

    /**
     * What the user may do with the title, and the video to play once it is acquired.
     */
    val titleAcquiredActionViewModel: TitleAcquiredActionViewModel by lazy {
        ViewModelProvider(this, titleAcquiredActionViewModelFactory).get(TitleAcquiredActionViewModel::class.java)
    }

    /**
     * The same view model under the name the episode screen gives it.
     */
    val vodActionViewModel: TitleAcquiredActionViewModel
        get() = titleAcquiredActionViewModel

    /**
     * The remaining unlock time and watching time of an unlocked title.
     */
    val titleUnlockedViewModel: TitleUnlockedVideoViewModel by lazy {
        ViewModelProvider(this, titleUnlockedVideoViewModelFactory).get(TitleUnlockedVideoViewModel::class.java)
    }

    /**
     * The same view model under the name the episode screen gives it.
     */
    val vodDetailsViewModel: TitleUnlockedVideoViewModel
        get() = titleUnlockedViewModel

    /**
     * The same sync manager under the name the movie screen gives it.
     */
    val watchListManager: WatchListSyncManager
        get() = watchListManagerViewModel

    /**
     * The title shown, once its details are loaded.
     */
    var vod: Title? = null

    /**
     * The same title under the name the series screen gives it.
     */
    var vodUiModel: Title?
        get() = vod
        set(value) {
            vod = value
        }

    private var errorSnackbar: Snackbar? = null

    /**
     * Asks what the user may do with the title; the unlock times are asked for at the same time,
     * since an unlocked title shows how long it stays unlocked.
     */
    fun loadAcquiredActions(id: String, type: ContentType) {
        titleAcquiredActionViewModel.loadTitleAcquiredAction(id, type)
        titleUnlockedViewModel.fetchUnlockedVideo(id, type.name)
    }

    fun loadAcquiredActionsForCurrent() {
        vod?.let { loadAcquiredActions(it.id, it.type ?: ContentType.MOVIE) }
    }

    /**
     * Loads the actions again unless they are already loaded.
     */
    fun loadAcquiredActionsIfNeeded() {
        if (!titleAcquiredActionViewModel.isLoadedSuccessfully()) {
            loadAcquiredActionsForCurrent()
        }
    }

    /**
     * Runs again what failed; by default the actions of the title are loaded again.
     */
    open fun retry() {
        hideInternetError()
        loadAcquiredActionsIfNeeded()
    }

    /**
     * Called when the user taps play or continue on an acquired title.
     */
    open fun handleWatchNowClick(acquireType: AcquisitionType?) {}

    /**
     * The play tap under the name the series screen gives it.
     */
    open fun addPlayButton(url: AcquisitionType?) {}

    /**
     * The play tap under the name the episode screen gives it.
     */
    open fun onAcquired(status: AcquisitionType?) {}

    /**
     * Called when the user taps rent.
     */
    open fun handleProceedWithPackageClick() {}

    /**
     * The rent tap under the name the series and episode screens give it.
     */
    open fun onActionCompleted() {}

    /**
     * Shows one button per action in the screen's action container.
     */
    fun renderAcquiredActions(actions: List<AcquiredAction>) {
        val container = actionsContainer() ?: return
        container.removeAllViews()
        actions.forEach { action ->
            when (action) {
                is AcquiredAction.PlayAction -> addButton(
                    getString(R.string.vod_info_screen_btn_title_watch_now),
                    R.attr.btnPrimaryStyle,
                    { onPlayTapped(action.acquisition) }
                )
                is AcquiredAction.PlayProgressAction -> addButton(
                    getString(R.string.vod_info_screen_btn_title_continue_watching, action.remaining / 60),
                    R.attr.btnPrimaryStyle,
                    { onPlayTapped(action.acquisition) }
                )
                is AcquiredAction.RentAction -> addButton(
                    getString(R.string.vod_info_screen_btn_title_rent_for_coins, action.duration),
                    R.attr.btnSecondaryStyle,
                    { onRentTapped() }
                )
                is AcquiredAction.UnlockAction -> addButton(
                    getString(R.string.vod_info_screen_btn_title_unlock),
                    R.attr.btnSecondaryStyle,
                    { onUnlockTapped() }
                )
                is AcquiredAction.SubscribeAction -> addButton(
                    getString(R.string.vod_info_screen_btn_title_subscribe),
                    R.attr.btnSecondaryStyle,
                    { onRentTapped() }
                )
            }
        }
    }

    /**
     * The action buttons under the name the episode screen gives them.
     */
    fun showAcquiredActions(actions: List<AcquiredAction>) = renderAcquiredActions(actions)

    /**
     * Adds a button styled by the theme attribute [styleAttr] to the screen's action container.
     */
    fun addButton(text: String, styleAttr: Int, onClick: () -> Unit) {
        val container = actionsContainer() ?: return
        val button = MaterialButton(this, null, styleAttr)
        button.text = text
        button.setOnClickListener { onClick() }
        container.addView(
            button,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    private fun onPlayTapped(acquisition: AcquisitionType?) {
        handleWatchNowClick(acquisition)
        addPlayButton(acquisition)
        onAcquired(acquisition)
    }

    private fun onRentTapped() {
        handleProceedWithPackageClick()
        onActionCompleted()
    }

    /**
     * Opens the unlock screen for the title shown, with the video to unlock and the unlocks left;
     * titles the unlock screen does not take go on as a rent tap does.
     */
    private fun onUnlockTapped() {
        val actions = titleAcquiredActionViewModel.getAcquiredAction() ?: return
        val filter = unlockFilter(actions) ?: return onRentTapped()
        startActivity(VodUnlockActivity.createIntent(this, filter, titleAcquiredActionViewModel.getAccountPoints()))
    }

    /**
     * What the unlock screen unlocks: the movie shown; the episode screen gives its episode.
     */
    open fun unlockFilter(actions: TitleAcquiredActionResult): VodSourceFilter? =
        (vod as? Movie)?.let { VodSourceFilter.MovieFilter(it, actions.rentVideo, actions.unlockVideo) }

    private fun actionsContainer(): LinearLayout? =
        findViewById(R.id.action_container) ?: findViewById(R.id.buttonsContainer) ?: findViewById(R.id.ll_vod_actions)

    /**
     * Fills the title, year, genres and overview views that the screen has.
     */
    fun bindVodDetails() {
        val title = vod ?: return
        findViewById<TextView>(R.id.vodTitle)?.text = title.commercialName ?: ""
        findViewById<TextView>(R.id.vodYear)?.text = title.releaseYear?.toString() ?: ""
        findViewById<TextView>(R.id.overviewText)?.text = title.overview ?: ""
        bindPoster(title.genres)
    }

    /**
     * The same, with the picture at [imagePath] behind them.
     */
    fun bindVodDetails(imagePath: String?) {
        bindVodDetails()
        imagePath?.let { findViewById<ImageView>(R.id.imgVodPoster)?.loadBackdrop(it) }
    }

    /**
     * Shows the genres, and the title's backdrop behind the details.
     */
    fun bindPoster(genres: List<String>?) {
        findViewById<TextView>(R.id.vodGenres)?.text = genres?.joinToString(", ") ?: ""
        vod?.backdropPath?.let { findViewById<ImageView>(R.id.imgVodPoster)?.loadBackdrop(it) }
    }

    /**
     * The details under the names the series and episode screens give them.
     */
    fun showMovieDetails() = bindVodDetails()

    /**
     * The details once they arrive, and what the user may do with the title.
     */
    fun onVodDetailsLoaded() {
        bindVodDetails()
        loadAcquiredActionsForCurrent()
    }

    fun showInternetError() {
        showErrorMessage(getString(R.string.all_error_msg_no_internet_connection))
    }

    fun hideInternetError() {
        errorSnackbar?.dismiss()
        errorSnackbar = null
    }

    fun showGeneralError() {
        showErrorMessage(getString(R.string.all_error_msg_unexpected_error))
    }

    fun showDefaultError() = showGeneralError()

    fun showActionError() = showGeneralError()

    fun showErrorState() = showGeneralError()

    fun hideErrorState() = hideInternetError()

    /**
     * Shows [dialog]; [onDismiss] runs once it is closed.
     */
    fun showErrorDialog(dialog: AlertDialog, onDismiss: () -> Unit) {
        dialog.setOnDismissListener { onDismiss() }
        dialog.show()
    }

    private fun showErrorMessage(message: String) {
        errorSnackbar?.dismiss()
        errorSnackbar = showDismissableSnackbar(findViewById<View>(android.R.id.content), message)
    }
}
