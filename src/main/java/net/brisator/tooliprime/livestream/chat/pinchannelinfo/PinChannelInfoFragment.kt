/*
 * Shows a channel-info panel for the current channel: its name, number, logo and HD/SD badge, the
 * current show's name, rating, review count and time left, plus favourite and mute buttons. The
 * view models come from the hosting activity, so the mute state and current channel are shared
 * with other screens in that activity. Dagger fills the fields in onCreate, and onViewCreated then
 * binds the view. A channel stream from the sync manager runs for as long as the view exists, and
 * each emission rebinds the header, reloads the show details and refreshes the favourite icon.
 */
package net.brisator.tooliprime.livestream.chat.pinchannelinfo

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import net.brisator.tooliprime.activityutils.loadUrlWithPlaceholder as loadFromUrl
import net.brisator.toolidependency.analytics.tracking.AnalyticsTracker
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observeResource
import net.brisator.toolidependency.core.utils.locale.LocaleUtils
import net.brisator.toolidependency.core.dateformat.DateFormatter
import net.brisator.toolidependency.livestream.channelinfo.presentation.ChannelInfoPresenter
import net.brisator.toolidependency.livestream.channels.data.source.logo.getChannelLogoUrl as logoUrl
import net.brisator.toolidependency.livestream.channels.data.source.types.ThumbnailSize as ChannelLogoSize
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerStateViewModel
import net.brisator.tooliprime.livestream.settings.StreamViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.tooliprime.activityutils.loadUrlWithPlaceholder

class PinChannelInfoFragment : Fragment() {

    @Inject
    lateinit var channelInfoViewModelFactory: ViewModelFactory<ChannelInfoPresenter>

    /**
     * Scoped to requireActivity(), so every fragment of the same activity gets this one presenter
     * and its playerMutedState. It is lazy so the injected factory is in place before the first
     * read.
     */
    private val channelInfoViewModel: ChannelInfoPresenter by lazy {
        ViewModelProvider(requireActivity(), channelInfoViewModelFactory).get(ChannelInfoPresenter::class.java)
    }

    @Inject
    lateinit var channelInfoStateViewModelFactory: ViewModelFactory<StreamViewModel>

    private val channelInfoStateViewModel: StreamViewModel by lazy {
        ViewModelProvider(requireActivity(), channelInfoStateViewModelFactory).get(StreamViewModel::class.java)
    }

    /**
     * Used directly rather than through a ViewModelProvider, unlike the other injected factories.
     */
    @Inject
    lateinit var liveTVChannelsManagerViewModel: ChannelsSyncManager

    @Inject
    lateinit var streamEventsViewModelFactory: ViewModelFactory<AnalyticsTracker>

    /**
     * The tracker is obtained through ViewModelProvider with the activity as owner, so it lives as
     * long as the activity.
     */
    private val streamEventsViewModel: AnalyticsTracker by lazy {
        ViewModelProvider(requireActivity(), streamEventsViewModelFactory).get(AnalyticsTracker::class.java)
    }
    @Inject
    lateinit var playerViewModelFactory: ViewModelFactory<PlayerStateViewModel>

    private val playerViewModel: PlayerStateViewModel by lazy {
        ViewModelProvider(requireActivity(), playerViewModelFactory).get(PlayerStateViewModel::class.java)
    }

    /**
     * Holds only the subscriptions tied to the current view; onDestroyView empties it.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onDestroyView() {
        // clear() disposes the held subscriptions but leaves the container usable, which lets
        // observeLocalChannel add a new subscription when the view is created again; dispose()
        // would reject later additions.
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_live_stream_pin_channel_info, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before anything reads a lazy view model; the first such read is
        // updateMuteIcon in onViewCreated.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because every setup step looks controls up through view, which only exists
        // after onCreateView returns.
        setupContent()
    }

    private fun setupContent() {
        // The mute icon is drawn from the stored state before setupMuteButton attaches the click
        // handler that changes that state.
        updateMuteIcon()
        observeLocalChannel()
        setupFavoriteButton()
        setupMuteButton()
    }

    private fun observeLocalChannel() {
        // The channel id is read once, at subscription time. The upstream work runs on the io
        // scheduler and doOnNext runs on the main thread, so touching views inside it is allowed.
        // Each emission repeats the whole binding below.
        val disposable = liveTVChannelsManagerViewModel.getLocalChannelUIModel(liveTVChannelsManagerViewModel.getCurrentChannelId()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnNext {
            // A null item leaves the previously bound values on screen.
            if (it == null) return@doOnNext
            view?.findViewById<TextView>(R.id.tvChannelInfoChannelName)?.text = it.channel.name
            // A null name becomes "", which maps to the SD icon.
            view?.findViewById<ImageView>(R.id.imgChannelInfoChannelType)?.setImageResource(getChannelTypeIcon(it.channel.name ?: ""))
            view?.findViewById<TextView>(R.id.tvChannelInfoChannelNumber)?.text = it.channelNumber


            // Starts a fresh show lookup for every emitted channel, so the show fields follow
            // channel changes.
            getChannelInfo(it.channel.name ?: "", it.channel.id)
            // Asks for the original-size logo and shows the placeholder drawable while it loads or
            // if it fails.
            view?.findViewById<ImageView>(R.id.imgChannelInfoChannelLogo)?.let { loadEventThumbnail ->
                loadEventThumbnail.loadFromUrl(
                        it.channel.logoUrl(ChannelLogoSize.original),
                        R.drawable.ic_channel_img_placeholder,
                        timeout = null
                )
            }

            setFavoriteChannelImage()
        }.subscribe()

        // The subscription is owned by this fragment's view and is cleared when the view is
        // destroyed; it is set up again when the view is recreated.
        disposable.addTo(viewDisposables)
    }

    /**
     * A non-null show fills the show fields, while a null show or an error both fall back to
     * showEpgNotAvailable. Results arrive through the presenter's observable resource, bound to
     * this fragment's lifecycle.
     */
    private fun getChannelInfo(name: String?, channelId: String?) {
        channelInfoViewModel.loadChannelShow(name, channelId).observeResource(
                this,
                consumer = {

                    if (it != null) {

                        view?.findViewById<TextView>(R.id.tvChannelInfoShowName)?.text = it?.showName

                        // Formats with two decimals in the default locale; for example, 4.5
                        // becomes "4.50". A rate of exactly 0 is then replaced by "--" on the next
                        // line.
                        view?.findViewById<TextView>(R.id.tvChannelInfoRate)?.text = String.format("%.2f", it?.rate)
                        if (it?.rate == 0f) view?.findViewById<TextView>(R.id.tvChannelInfoRate)?.text = "--"

                        val timeLeft = it?.timeLeft!!
                        // A negative remaining time shows the date-time error label, and tapping
                        // that label opens the system date settings screen.
                        if (timeLeft < 0) {
                            view?.findViewById<TextView>(R.id.tvChannelInfoTimeLeft)?.text = getString(R.string.epg_field_txt_error_timedate)
                            view?.findViewById<TextView>(R.id.tvChannelInfoTimeLeft)?.setOnClickListener {
                                this.startActivityForResult(Intent(Settings.ACTION_DATE_SETTINGS), 0)
                            }
                        } else {
                            // The text is the formatted duration, then a space, then the
                            // remaining-time label. formatDuration receives plural and singular
                            // labels for each unit from years down to minutes, in that order.
                            view?.findViewById<TextView>(R.id.tvChannelInfoTimeLeft)?.text = String.format(
                                    "%s %s",
                                    DateFormatter.formatDuration(
                                            timeLeft,
                                            LocaleUtils.getLocale(requireActivity()),
                                            getString(R.string.all_years_lbl),
                                            getString(R.string.all_year_lbl),
                                            getString(R.string.all_months_lbl),
                                            getString(R.string.all_month_lbl),
                                            getString(R.string.all_weeks_lbl),
                                            getString(R.string.all_week_lbl),
                                            getString(R.string.all_days_lbl),
                                            getString(R.string.all_day_lbl),
                                            getString(R.string.all_hours_lbl),
                                            getString(R.string.all_hour_lbl),
                                            getString(R.string.all_minutes_lbl),
                                            getString(R.string.all_minute_lbl)
                                    ),
                                    getString(R.string.epg_field_txt_remaining_time)
                            )
                        }

                        // Set on every non-null result, including when the time left is negative.
                        view?.findViewById<TextView>(R.id.tvChannelInfoReviews)?.text = it.reviewsCount.toString()

                    } else {
                        showEpgNotAvailable()
                    }
                },
                errorConsumer = {
                    showEpgNotAvailable()
                }
        )
    }

    /**
     * The match ignores case and looks for "hd" anywhere in the name. For example, "Sports HD"
     * gives ic_hd and "News" gives ic_sd.
     */
    private fun getChannelTypeIcon(channelName: String): Int {
        return if (channelName.toLowerCase(Locale.getDefault()).contains("hd")) R.drawable.ic_hd else R.drawable.ic_sd
    }

    private fun updateMuteIcon() {
        // A state that has never been set (null) counts as unmuted.
        if (channelInfoViewModel.playerMutedState.value != null && channelInfoViewModel.playerMutedState.value!!) {
            view!!.findViewById<ImageView>(R.id.btChannelInfoMute).setImageResource(R.drawable.ic_mute)
        } else {
            view!!.findViewById<ImageView>(R.id.btChannelInfoMute).setImageResource(R.drawable.ic_unmute)
        }

        // Keeps the icon in step with later changes, including those made by setupMuteButton or by
        // other screens sharing this presenter.
        channelInfoViewModel.playerMutedState.observe(this) { toggle ->
            if (toggle) {
                view!!.findViewById<ImageView>(R.id.btChannelInfoMute).setImageResource(R.drawable.ic_mute)
            } else {
                view!!.findViewById<ImageView>(R.id.btChannelInfoMute).setImageResource(R.drawable.ic_unmute)
            }
        }
    }

    private fun showEpgNotAvailable() {
        // Only the show name and time left are reset; the rating and review count keep whatever
        // was last shown.
        view?.findViewById<TextView>(R.id.tvChannelInfoShowName)?.text = getString(R.string.stream_info_dialog_lbl_epg_not_available)
        view?.findViewById<TextView>(R.id.tvChannelInfoTimeLeft)?.text = ""
    }

    /**
     * The followed state is checked at click time, and the icon and content description are
     * changed before the add or remove call. A followed channel is removed and gets ic_red_fav;
     * otherwise it is added and gets ic_fav_fill, matching setFavoriteChannelImage.
     */
    private fun setupFavoriteButton() {
        view!!.findViewById<ImageView>(R.id.btChannelInfoFavorite).setOnClickListener {
            val isFavorite = channelInfoViewModel.isChannelFollowed(channelInfoStateViewModel.currentChannel.id)
            if (isFavorite) {
                view!!.findViewById<ImageView>(R.id.btChannelInfoFavorite).contentDescription = "btChannelInfoNotFavorite"
                view!!.findViewById<ImageView>(R.id.btChannelInfoFavorite).setImageResource(R.drawable.ic_red_fav)
                liveTVChannelsManagerViewModel.removeFavoriteChannel(channelInfoStateViewModel.currentChannel.id)
                // A null channel name is tracked as "".
                streamEventsViewModel?.trackUnfavoriteChannel(channelInfoStateViewModel.currentChannel.id, channelInfoStateViewModel.currentChannel.name?:"")
            } else {
                view!!.findViewById<ImageView>(R.id.btChannelInfoFavorite).contentDescription = "btChannelInfoFavorite"
                view!!.findViewById<ImageView>(R.id.btChannelInfoFavorite).setImageResource(R.drawable.ic_fav_fill)
                liveTVChannelsManagerViewModel.addFavoriteChannel(channelInfoStateViewModel.currentChannel.id)
                streamEventsViewModel?.trackFavoriteChannel(channelInfoStateViewModel.currentChannel.id, channelInfoStateViewModel.currentChannel.name?:"")
            }
        }
    }

    private fun setupMuteButton() {
        view!!.findViewById<ImageView>(R.id.btChannelInfoMute).setOnClickListener {
            // Flips the shared state; a null state becomes true (muted). The observer in
            // updateMuteIcon then redraws the icon.
            channelInfoViewModel.playerMutedState.value =
                    if (channelInfoViewModel.playerMutedState.value != null) !channelInfoViewModel.playerMutedState.value!! else true
        }
    }

    /**
     * Run after every channel emission so the icon matches the followed state of currentChannel:
     * followed shows ic_fav_fill, otherwise ic_red_fav.
     */
    private fun setFavoriteChannelImage() {

        val isFavorite = channelInfoViewModel.isChannelFollowed(channelInfoStateViewModel.currentChannel.id)

        if (isFavorite) {
            view!!.findViewById<ImageView>(R.id.btChannelInfoFavorite).setImageResource(R.drawable.ic_fav_fill)
            view!!.findViewById<ImageView>(R.id.btChannelInfoFavorite).contentDescription = "btChannelInfoFavorite"
        } else {
            view!!.findViewById<ImageView>(R.id.btChannelInfoFavorite).setImageResource(R.drawable.ic_red_fav)
            view!!.findViewById<ImageView>(R.id.btChannelInfoFavorite).contentDescription = "btChannelInfoNotFavorite"
        }
    }

    companion object {
        /**
         * Takes no arguments; the panel reads everything it shows from the injected view models.
         */
        fun newInstance(): PinChannelInfoFragment {
            return PinChannelInfoFragment()
        }
    }
}

/**
 * Turns null name or id into "" before calling the presenter's two-argument loadChannelShow.
 */
private fun ChannelInfoPresenter.loadChannelShow(channelName: String?, channelId: String?) =
    loadChannelShow(channelName.orEmpty(), channelId.orEmpty())

/**
 * The show and its failure, observed under the names this panel gives them.
 */
private fun <T> ObservableResource<T>.observeResource(
    owner: LifecycleOwner,
    consumer: Observer<in T>,
    errorConsumer: Observer<in TooliException>
) = observeResource(owner, consumer, onError = errorConsumer)

/**
 * The logo loads with the image loader's own timeout.
 */
private fun ImageView.loadFromUrl(imageUri: String, placeholderRes: Int?, timeout: Long?) =
    loadUrlWithPlaceholder(imageUri, placeholderRes)
