/*
 * Shows the review step before unlocking a video-on-demand title, then drives the unlock itself.
 * Title details such as provider, quality, subtitles and audio come from a VodDetailViewModel
 * shared with the host activity. The unlock request and its outcome go through an
 * UnlockTitleViewModel owned by this fragment. A click on the unlock button sends the request; a
 * successful response asks for the playable video, which starts the player and finishes the
 * activity. Errors show a snackbar whose retry replays the click, or a full network error view
 * while offline, and that view also follows connectivity changes.
 */
package net.brisator.tooliprime.vod.unlock.presentation.view.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_vod_unlock_review.*
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem
import net.brisator.toolidependency.vod.info.domain.model.UnlockTitleResponse
import net.brisator.toolidependency.vod.info.viewmodel.UnlockTitleViewModel
import net.brisator.toolidependency.vod.model.Media
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.base.presentation.view.custom.LoadingButton
import net.brisator.tooliprime.activityutils.addFragmentIfAbsent
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage as getDefaultErrorMessage
import net.brisator.tooliprime.activityutils.getNotFoundErrorMessage
import net.brisator.tooliprime.activityutils.getServerDownMessage as getServerErrorMessage
import net.brisator.tooliprime.activityutils.getUpdateErrorMessage
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.hideKeyboard
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.activityutils.showSnackbarWithAction
import net.brisator.tooliprime.usermanagement.activation.UserActivationFragment
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.VodSourceFilter
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity
import net.brisator.tooliprime.vod.unlock.presentation.detail.VodDetailViewModel

class VodUnlockReviewFragment : Fragment() {

    /**
     * Both factories are injected in onCreate, so the lazy view models below must not be read
     * before then, or the lateinit access throws.
     */
    @Inject
    lateinit var vodUnlockViewModelFactory: ViewModelFactory<VodDetailViewModel>

    @Inject
    lateinit var lockedVodViewModelFactory: ViewModelFactory<UnlockTitleViewModel>

    /**
     * This view model is scoped to the activity, so it is shared with other fragments of the same
     * activity, and the title data read here is whatever the activity holds.
     */
    private val unlockViewModel by lazy {
        ViewModelProvider(requireActivity(), vodUnlockViewModelFactory)[VodDetailViewModel::class.java]
    }

    /**
     * This view model is scoped to this fragment, so the unlock state is dropped together with the
     * fragment.
     */
    private val lockedVodInfoViewModel: UnlockTitleViewModel by lazy {
        ViewModelProvider(this, lockedVodViewModelFactory)[UnlockTitleViewModel::class.java]
    }

    /**
     * These are cleared in onDestroyView, not disposed, so the same container can take new
     * subscriptions if the view is created again.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vod_unlock_review, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    /**
     * The response and loading observers are registered before the button is bound, so a click can
     * never fire before its result is handled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        observeNetworkConnectivity()
        bindVideoDetails(unlockViewModel.item)
        bindTitles()
        bindUnlockButton()
        observeUnlockedVideo()
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    /**
     * This is the last step of a successful unlock: handleUnlockResult calls unlockVideo, and the
     * video that arrives here opens the player.
     */
    private fun observeUnlockedVideo() {
        lockedVodInfoViewModel.unlockedVideoLiveData.observe(this) { video ->
            openPlayer(video)
        }
    }

    private fun bindUnlockButton() {
        // The click starts the loading state at once; the loading observer from observeViewModels
        // then updates it as the request goes on. retryUnlock also comes through this listener.
        unlock.setOnClickListener {
            unlock.setLoading(true)
            // The id is passed as it is and may be null when the shared view model has no item.
            lockedVodInfoViewModel.unlockTitle(
                unlockViewModel.getTitle(),
                unlockViewModel.item?.id,
                unlockViewModel.contentType.name
            )
        }
    }

    private fun bindTitles() {
        // A null subtitle shows as empty text.
        title.text = unlockViewModel.subtitle ?: ""
        desc.text = unlockViewModel.seasonEpisodeLabel
    }

    /**
     * With a null video, only the provider, the hours fields and the checkable flag are set;
     * quality, subtitles, audio and durations keep their layout values.
     */
    private fun bindVideoDetails(video: Media?) {
        provider.text = video?.provider?.name ?: ""
        provider.isCheckable = false
        maxPlayingHours.text = unlockViewModel.selectedIndex.toString()

        maxWatchingHour.text = "${getString(R.string.vod_media_provider_info_screen_lbl_title_max_watching_hours_part1)} ${getString(R.string.vod_media_provider_info_screen_lbl_title_max_watching_hours_part2)}"

        video?.let { vod ->
            // HD as soon as one quality reaches 720p, otherwise SD; empty when no qualities are known
            var videoQuality = ""
            vod.qualities?.let { qualities ->
                for (item in qualities) {
                    // A trailing "p" is stripped before comparing. For example, "1080p" becomes
                    // 1080, which is HD, and "480p" becomes 480, which is SD; a label that is not
                    // a number counts as SD.
                    if ((item.replace("p", "").toIntOrNull() ?: 0) >= 720) {
                        videoQuality = getString(R.string.hd)
                        break
                    }
                    videoQuality = getString(R.string.sd)
                }
            }

            quality.text = videoQuality

            // Subtitle label: a null or empty list gives the not-supported text; one entry such as
            // "English" gives that entry followed by the subtitles label; two or more give the
            // multi label followed by the subtitles label.
            val text = when {
                vod.subtitles.isNullOrEmpty() -> getString(R.string.all_not_supported_lbl_title)
                vod.subtitles?.size == 1 -> {
                    "${vod.subtitles?.get(0)} ${getString(R.string.all_subtitles_lbl_title)}"
                }
                else -> {
                    "${getString(R.string.all_multi_lbl_title)} ${getString(R.string.all_subtitles_lbl_title)}"
                }
            }
            subTitles.text = text

            // Audio follows the same three cases, except that a single track shows only its own
            // name, with no audio label after it.
            val audioText = when {
                vod.audio.isNullOrEmpty() -> getString(R.string.all_not_supported_lbl_title)
                vod.audio?.size == 1 -> {
                    "${vod.audio?.get(0)}"
                }
                else -> {
                    "${getString(R.string.all_multi_lbl_title)} ${getString(R.string.all_audio_lbl_title)}"
                }
            }

            audio.text = audioText
            unlockDurationValue.text = vod.unlockDuration ?: ""
            watchingHoursValue.text = vod.watchingHours ?: ""
        }
    }

    /**
     * All observers go to the project's observe extension on unlockTitleLiveData, and that
     * extension decides which one fires for each state. Server, not-found and update errors get
     * their own messages; every other error kind uses the default message.
     */
    private fun observeViewModels() {
        val onUnlockTitleResponse = Observer<UnlockTitleResponse> { response ->
            handleUnlockResult(response)
        }

        val onError = Observer<TooliException> { error ->
            showError(getDefaultErrorMessage())
        }

        val onRequestVideoUrlError = Observer<TooliException> { error ->
            showError(getDefaultErrorMessage())
        }

        val onServerError = Observer<TooliException> { error ->
            showError(getServerErrorMessage())
        }

        val onResourceNotFound = Observer<TooliException> { error ->
            showError(getNotFoundErrorMessage())
        }

        val onUpdateError = Observer<TooliException> { error ->
            showError(getUpdateErrorMessage())
        }

        val onPlaybackConstraintError = Observer<TooliException> { error ->
            showError(getDefaultErrorMessage())
        }

        val onGeneralError = Observer<TooliException> { error ->
            showError(getDefaultErrorMessage())
        }

        val loading = Observer<Boolean> {
            unlock.setLoading(it)
        }

        lockedVodInfoViewModel.unlockTitleLiveData.observe(
            this,
            onUnlockTitleResponse,
            loading,
            onError,
            onRequestVideoUrlError,
            onServerError,
            onGeneralError,
            onResourceNotFound,
            onUpdateError,
            onPlaybackConstraintError
        )
    }

    /**
     * While offline, the full network error view is shown instead of a snackbar, because a retry
     * could not succeed. When online, the snackbar carries the given text, or empty text for null,
     * and a retry action.
     */
    private fun showError(error: String?) {
        hideKeyboard(requireActivity())

        if (!InternetConnectivityListener.isConnected) {
            showHideErrorView(true)
            errorView.handleShowError(TooliException(TooliException.Kind.NETWORK))
        } else {
            showSnackbarWithAction(requireView(), error ?: "", R.string.all_btn_title_retry, {
                retryUnlock()
            })
        }
    }


    /**
     * The error view is hidden first; performClick then sends the request again through the same
     * listener, so the loading state and the request arguments match a real click.
     */
    private fun retryUnlock() {
        showHideErrorView(false)
        unlock.performClick()
    }

    private fun showHideErrorView(visible: Boolean) {
        if (visible) errorView.show() else errorView.hide()
    }

    private fun observeNetworkConnectivity() {
        // The subscription is added to viewDisposables, so it is tied to this fragment's view.
        InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { isConnected ->
                if (isConnected) {
                    showHideErrorView(false)
                } else {
                    showHideErrorView(true)
                    errorView.handleShowError(TooliException(TooliException.Kind.NETWORK))
                }
            }
            .addTo(viewDisposables)
    }

    /**
     * OK and TITLE_ALREADY_UNLOCKED both go on to fetch the playable video, but only when the
     * shared view model has a title. USER_NOT_VERIFIED opens activation. A status that matches no
     * branch does nothing here.
     */
    private fun handleUnlockResult(result: UnlockTitleResponse) {
        when {
            result.status == "OK" || (result.status == "TITLE_ALREADY_UNLOCKED") -> {
                unlockViewModel.getTitle()?.let { content ->
                    lockedVodInfoViewModel.unlockVideo(content, unlockViewModel.contentType)
                }
            }
            result.status == "USER_NOT_VERIFIED" -> {
                showVerificationDialog()
            }
            result.status == "TITLE_ALREADY_UNLOCKED" -> {
                errorView.showErrorLayout2 {
                    retryUnlock()
                }
            }
        }
    }

    private fun showVerificationDialog() {
        // The activation screen is added over the activity's root content container, and only if
        // it is not already there.
        addFragmentIfAbsent(this, UserActivationFragment.newInstance(), android.R.id.content, true)
    }

    private fun openPlayer(video: Media) {
        // The player item type follows the shared source: a movie filter gives a movie item, and a
        // series filter gives an episode item. A null movie or series starts no player.
        when (val source = unlockViewModel.voDsDetailSealed) {
            is VodSourceFilter.MovieFilter -> {
                source.movie?.let {
                    startPlayer(PlayerItem.MovieItem(it), video)
                }
            }
            is VodSourceFilter.SeriesFilter -> {
                source.series?.let {
                    startPlayer(PlayerItem.EpisodeItem(it), video)
                }
            }
        }
        // The host activity is finished after the when block in every case, whether or not a
        // player was started.
        requireActivity().finish()
    }

    private fun startPlayer(playerItem: PlayerItem, video: Media) {
        // The video is passed with AcquisitionType.UNLOCKED, so the player receives it as a title
        // that was unlocked.
        startActivity(
            VODPlayerActivity.createIntent(
                requireActivity(),
                playerItem,
                AcquisitionType.UNLOCKED, video
            )
        )
    }

    companion object {
        /**
         * The fragment takes no arguments. Everything it shows is read from the activity-scoped
         * VodDetailViewModel.
         */
        fun createFragment(): VodUnlockReviewFragment {
            return VodUnlockReviewFragment()
        }
    }

}
