/*
 * Dagger fills the injected factories in onAttach, and onViewCreated wires the view and observes
 * the selected channel from the activity-scoped player state. Each new channel loads its running
 * show, and each show resets the progress bar to the live point. formatShowTime, bindChannelAt and
 * showChannelAt all map a progress of 0 to 100 onto the span between the show's start and end. The
 * settings dialogs report back through the callback interfaces this fragment implements, and each
 * choice is written into the shared StreamSettingsViewModel. Four view models come from the
 * activity, so they are the same instances that other fragments of that activity get for the same
 * class.
 */
package net.brisator.tooliprime.livestream.catchup.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.app.MediaRouteButton
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import java.text.DateFormat
import javax.inject.Inject
import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel
import net.brisator.toolidependency.analytics.tracking.AnalyticsTracker
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.chat.factories.ChatViewModel
import net.brisator.toolidependency.core.common.ScaleType
import net.brisator.toolidependency.core.text.parseToMillisInZone
import net.brisator.toolidependency.core.text.relativeDayFromDefaultFormat
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.ChannelShowEntity
import net.brisator.toolidependency.livestream.channelinfo.presentation.ChannelInfoPresenter
import net.brisator.toolidependency.livestream.channelinfo.presentation.getLoadingState
import net.brisator.toolidependency.livestream.channels.data.source.logo.getChannelLogoUrl
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.channels.data.source.types.ThumbnailSize
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager
import net.brisator.toolidependency.livestream.epg.presentation.viewmodel.EpgViewModel
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCast
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCastButtons
import net.brisator.tooliprime.livestream.chat.providers.input.factories.ChatImageViewModel
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerStateViewModel
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerViewModel
import net.brisator.tooliprime.livestream.options.dialog.AudioOptionsDialog
import net.brisator.tooliprime.livestream.options.dialog.PlayerSettingsDialog
import net.brisator.tooliprime.livestream.options.dialog.QualityOptionsDialog
import net.brisator.tooliprime.livestream.options.dialog.RatioSelectionDialog
import net.brisator.tooliprime.livestream.options.dialog.SubtitleOptionsSheet
import net.brisator.tooliprime.livestream.player.presentation.model.PlayerQualityUIModel
import net.brisator.tooliprime.livestream.player.presentation.model.PlayerTrackUIModel
import net.brisator.tooliprime.livestream.settings.StreamIconResolver
import net.brisator.tooliprime.livestream.settings.StreamSettingsViewModel
import net.brisator.tooliprime.livestream.settings.StreamViewModel

/**
 * The channel info panel over the live player: a bottom sheet with the channel, the show on air
 * and its progress, the channel list, the player settings and the cast button. Dragging the
 * progress back plays the show from that point; releasing it at the live point goes back to live.
 * The live screen collapses the panel before hiding its container, and the panel takes the first
 * back press while it is open.
 */
class ChannelInfoFragment : Fragment(), PlayerSettingsDialog.PlayerOptionsCallback,
    AudioOptionsDialog.AudioOptionsCallback, QualityOptionsDialog.QualityOptionsCallback,
    SubtitleOptionsSheet.SubtitleOptionsCallback, RatioSelectionDialog.RatioOptionsCallback {

    /**
     * Set by AndroidSupportInjection in onAttach; like every lateinit field here, reading it
     * before then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var channelInfoViewModelFactory: ViewModelFactory<ChannelInfoPresenter>
    @Inject
    lateinit var streamViewModel: ViewModelFactory<StreamIconResolver>
    @Inject
    lateinit var chatLiveData: ViewModelFactory<ChatViewModel>
    @Inject
    lateinit var userInfoLiveData: ViewModelFactory<UserInfoViewModel>
    @Inject
    lateinit var chatMessagesViewModelFactory: ViewModelFactory<ChatImageViewModel>
    @Inject
    lateinit var channelInfoState: ViewModelFactory<StreamSettingsViewModel>
    @Inject
    lateinit var epgViewModelFactory: ViewModelFactory<EpgViewModel>
    @Inject
    lateinit var playerViewModelFactory: ViewModelFactory<PlayerStateViewModel>
    @Inject
    lateinit var channelInfoStateViewModelFactory: ViewModelFactory<StreamViewModel>
    @Inject
    lateinit var accountViewModelFactory: ViewModelFactory<AccountViewModel>
    @Inject
    lateinit var channelLiveData: ViewModelFactory<PlayerViewModel>
    @Inject
    lateinit var castButtons: GoogleCastButtons
    @Inject
    lateinit var googleCast: GoogleCast
    @Inject
    lateinit var channelsViewModel: ChannelsSyncManager
    @Inject
    lateinit var accountLiveData: ViewModelFactory<AnalyticsTracker>

    /**
     * Assigned in onViewCreated and public, so code outside the fragment can reach it; it is
     * uninitialised before the view exists, which is why handleBackPressed checks isInitialized
     * first.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Lazy and scoped to the activity: the view model is created on first access, which happens
     * after onAttach has injected the factory, and it outlives this fragment's view.
     */
    private val channelInfoViewModel by lazy {
        ViewModelProvider(requireActivity(), channelInfoViewModelFactory)[ChannelInfoPresenter::class.java]
    }
    private val settingsViewModel by lazy {
        ViewModelProvider(requireActivity(), channelInfoState)[StreamSettingsViewModel::class.java]
    }
    private val streamStateViewModel by lazy {
        ViewModelProvider(requireActivity(), channelInfoStateViewModelFactory)[StreamViewModel::class.java]
    }
    private val playerViewModel by lazy {
        ViewModelProvider(requireActivity(), playerViewModelFactory)[PlayerStateViewModel::class.java]
    }
    private val userInfoViewModel by lazy {
        // Scoped to this fragment instead of the activity, so this instance is not shared with
        // other fragments.
        ViewModelProvider(this, userInfoLiveData)[UserInfoViewModel::class.java]
    }

    /**
     * The channel last bound; bindChannel compares ids against it to skip repeated emissions of
     * the same channel.
     */
    private var channel: ChannelDetails? = null
    /**
     * The show last bound, read by formatShowTime; null while no show is known, in which case the
     * progress is 0.
     */
    private var show: ChannelShowEntity? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so every @Inject field is set before any later
        // lifecycle step reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_channel_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.channelInfoBottomSheet))
        // A tap on the channels label only writes false into the presenter's loading state.
        view.findViewById<TextView>(R.id.tvChannelInfoChannels).setOnClickListener { channelInfoViewModel.getLoadingState().value = false }
        view.findViewById<ImageView>(R.id.imgChannelInfoSettings).setOnClickListener { openSettings() }
        // The cast button is set up with the application context, not the activity.
        castButtons.setUpCastButton(requireContext().applicationContext, view.findViewById<MediaRouteButton>(R.id.btnChannelInfoCast))
        // The panel counts as seen by the signed-in user once it shows.
        userInfoViewModel.getConnectedSubject().observe(viewLifecycleOwner, Observer { user ->
            user?.id?.let { channelInfoViewModel.setScreenShown(it) }
        })
        // Reset for each new view: if the fragment instance survives while its view is rebuilt,
        // the first channel emitted must bind to the new views even when its id matches the old
        // one.
        channel = null
        // Null emissions are skipped, so the panel keeps showing the last channel.
        playerViewModel.selectedChannel.observe(viewLifecycleOwner, Observer { it?.let { bindChannel(it) } })
    }

    private fun bindChannel(channelDetails: ChannelDetails) {
        // Without this check, every repeat of the same channel would add one more observer to a
        // fresh loadChannelShow result and reload the logo.
        if (channel?.id == channelDetails.id) return
        channel = channelDetails
        streamStateViewModel.currentChannel = channelDetails
        view?.findViewById<TextView>(R.id.tvChannelInfoChannelName)?.text = channelDetails.name
        // Glide.with(this) ties the load to the fragment's lifecycle; the placeholder shows until
        // the logo arrives or if it fails.
        Glide.with(this).load(channelDetails.getChannelLogoUrl(ThumbnailSize.original))
            .placeholder(R.drawable.ic_channel_img_placeholder)
            .into(requireView().findViewById(R.id.imgChannelInfoChannelLogo))
        // A null channel name is passed as an empty string; the show LiveData is observed with the
        // view's lifecycle, so the observer goes away with the view.
        channelInfoViewModel.loadChannelShow(channelDetails.name.orEmpty(), channelDetails.id)
            .observe(viewLifecycleOwner, Observer { bindShow(it) })
    }

    private fun bindShow(channelShow: ChannelShowEntity?) {
        show = channelShow
        val seekBar = requireView().findViewById<SeekBar>(R.id.sbChannelInfoProgress)
        // With no show on air, the name is cleared and the bar is made INVISIBLE rather than GONE,
        // so the layout keeps its space.
        if (channelShow == null) {
            requireView().findViewById<TextView>(R.id.tvChannelInfoShowName).text = ""
            seekBar.visibility = View.INVISIBLE
            return
        }
        requireView().findViewById<TextView>(R.id.tvChannelInfoShowName).text = channelShow.showName
        seekBar.visibility = View.VISIBLE
        // A new listener is set for each show so that it holds the show now bound, not an earlier
        // one.
        seekBar.setOnSeekBarChangeListener(ProgressSeekListener(channelShow, this))
        // Every newly bound show puts the bar back at the live point, which also switches back to
        // live if the stream was playing back.
        bindLiveProgress()
    }

    /**
     * The running show's elapsed part as a progress from 0 to 100, with the show's times shown.
     */
    fun formatShowTime(): ShowTime {
        val channelShow = show ?: return ShowTime(0)
        val start = channelShow.startDate.parseToMillisInZone()
        val end = channelShow.endDate.parseToMillisInZone()
        val format = DateFormat.getTimeInstance(DateFormat.SHORT)
        requireView().findViewById<TextView>(R.id.tvChannelInfoTimeLeft).text =
            "${format.format(start)} - ${format.format(end)}"
        // Long arithmetic before toInt; for example, start 0, end 3,600,000 and now 900,000 gives
        // 900,000 × 100 / 3,600,000 = 25. A time before the start is clamped to 0 and one after
        // the end to 100.
        return ShowTime(((System.currentTimeMillis() - start) * 100 / (end - start)).toInt().coerceIn(0, 100))
    }

    /** Back to the live stream, the progress at the live point. */
    fun bindLiveProgress() {
        val liveProgress = formatShowTime().liveProgress
        requireView().findViewById<SeekBar>(R.id.sbChannelInfoProgress).progress = liveProgress
        // The state change and the live event are sent only when the stream is not already LIVE,
        // so calling this again while live posts nothing.
        if (!streamStateViewModel.isInState(StreamViewModel.StreamState.LIVE)) {
            streamStateViewModel.updateStreamState(StreamViewModel.StreamState.LIVE)
            // false with an empty URL is the live request; showChannelAt sends true with a
            // catch-up URL instead.
            playerViewModel.playbackUrlEvent.value = Pair(false, "")
        }
    }

    /** While dragging: the time of the show at that point. */
    fun bindChannelAt(progress: Int, channelShow: ChannelShowEntity) {
        val start = channelShow.startDate.parseToMillisInZone()
        val end = channelShow.endDate.parseToMillisInZone()
        requireView().findViewById<TextView>(R.id.tvChannelInfoTimeLeft).text =
            DateFormat.getTimeInstance(DateFormat.SHORT).format(start + (end - start) * progress / 100)
    }

    /**
     * Plays the running show from that point: its catch-up playlist, the player seeking to the
     * point once it is ready.
     */
    fun showChannelAt(progress: Int, channelShow: ChannelShowEntity) {
        val start = channelShow.startDate.parseToMillisInZone()
        val end = channelShow.endDate.parseToMillisInZone()
        val day = channelShow.startDate.relativeDayFromDefaultFormat(requireContext())
        // The playlist name joins the channel's base URL and playback name with the show's
        // relative day and its length in whole seconds; a 90-minute show gives
        // index-<day>-5400.m3u8.
        val url = "${channelShow.channelPlaybackBaseURL}/${channelShow.channelPlaybackName}/index-$day-${(end - start) / 1000}.m3u8"
        // The state, the URL (kept in lastError) and the seek position are all set before the
        // event on the next lines is sent, so anything that reacts to that event finds them
        // already updated.
        streamStateViewModel.updateStreamState(StreamViewModel.StreamState.PLAYBACK)
        streamStateViewModel.lastError = url
        // The offset into the show in milliseconds; for example, progress 40 on a 5,400,000 ms
        // show gives 2,160,000.
        streamStateViewModel.positionMillis = (end - start) * progress / 100
        playerViewModel.playbackUrlEvent.value = Pair(true, url)
    }

    private fun openSettings() {
        // Each current value is read when the dialog opens: the subtitle label or "none", the
        // audio label or "none" when it is empty, and the label of the first quality marked
        // selected, or an empty string.
        val subtitle = settingsViewModel.channelClicks.value?.label ?: getString(R.string.all_none_btn_title)
        val audio = settingsViewModel.connectivitySubject.ifEmpty { getString(R.string.all_none_btn_title) }
        val quality = settingsViewModel.categoryList.value?.firstOrNull { it.isSelected }?.label.orEmpty()
        PlayerSettingsDialog.create(this, audio, quality, subtitle, settingsViewModel.subtitleEvent.value.orEmpty(),
            settingsViewModel.screenRatio).show(childFragmentManager, "settings")
    }

    override fun onAudioSelected() {
        // When the track list has no value yet, the dialog gets an empty list instead of null; the
        // subtitle and quality dialogs below do the same.
        AudioOptionsDialog.create(this).apply { setAudioTracks(settingsViewModel.audioTracks.value ?: arrayListOf()) }
            .show(childFragmentManager, "audio")
    }

    override fun onSubtitleSelected() {
        SubtitleOptionsSheet.create(this).apply { setSubtitles(settingsViewModel.subtitleTracks.value ?: arrayListOf()) }
            .show(childFragmentManager, "subtitles")
    }

    override fun onQualitySelected() {
        QualityOptionsDialog.create(this).apply { setQualityTracks(settingsViewModel.categoryList.value ?: arrayListOf()) }
            .show(childFragmentManager, "quality")
    }

    override fun onMoreSettingsSelected() {
        RatioSelectionDialog.create(this, settingsViewModel.screenRatio).show(childFragmentManager, "ratio")
    }

    override fun onTrackSelected(track: PlayerTrackUIModel) {
        // The two onTrackSelected overloads come from different dialogs: an audio track goes to
        // channelSelections and a quality goes to categorySelections.
        settingsViewModel.channelSelections.value = track
    }

    override fun onTrackSelected(quality: PlayerQualityUIModel) {
        settingsViewModel.categorySelections.value = quality
    }

    override fun onSubtitleSelected(track: PlayerTrackUIModel) {
        settingsViewModel.channelClicks.value = track
    }

    override fun onSubtitlesDisabled() {
        // Selects the first subtitle track in the list; when that list is null or empty, nothing
        // changes.
        settingsViewModel.subtitleTracks.value?.firstOrNull()?.let { settingsViewModel.channelClicks.value = it }
    }

    override fun onDone() {
    }

    override fun onFitSelected() {
        // Each ratio choice is sent as a ScaleType through screenRatioEvents; the dialog is opened
        // with the current screenRatio.
        settingsViewModel.screenRatioEvents.value = ScaleType.FIT
    }

    override fun onFillSelected() {
        settingsViewModel.screenRatioEvents.value = ScaleType.FILL
    }

    override fun onFitWidthSelected() {
        settingsViewModel.screenRatioEvents.value = ScaleType.FIT_WIDTH
    }

    override fun onCanceled() {
    }

    /**
     * An expanded panel is collapsed, or else the chat panel on top of the back stack (the chat
     * thread, or what it opened over itself) is closed, and the back press is consumed; otherwise
     * it is not.
     */
    fun handleBackPressed(): Boolean {
        // The first check is the panel: an expanded sheet takes the press and is only collapsed,
        // so the chat is left alone on that press.
        if (::bottomSheetBehavior.isInitialized && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }
        val fragmentManager = requireActivity().supportFragmentManager
        // popBackStack removes whatever entry is on top of the activity's back stack; the chat
        // thread only has to be present, not on top, for the press to be consumed.
        if (fragmentManager.findFragmentByTag("ChatThreadFragment") == null) return false
        fragmentManager.popBackStack()
        return true
    }

    /** Where the live point stands on the progress of the running show. */
    class ShowTime(val liveProgress: Int)

    companion object {
        /**
         * Takes no arguments; all its data comes from the activity-scoped view models after it is
         * attached.
         */
        fun newInstance() = ChannelInfoFragment()
    }
}
