/*
 * Shows one featured live channel as a single page: the channel and its running show arrive as
 * fragment arguments and are bound to logo, name, time-left and background views, and a tap on
 * either layout opens LiveStreamActivity for that channel. An activity-scoped
 * DiscoveryChannelViewModel publishes the id of the selected page through connectedSubject. When
 * that id matches this channel, the fragment promotes the next show if the running one has ended,
 * then rebinds. The background comes from the first available source and is loaded through Glide;
 * the decoded bitmap's shape decides which of the two layouts stays visible. Injection in onCreate
 * must come before the lazy view model is first read, which happens in onResume.
 */
package net.brisator.tooliprime.livestream.featuredintro

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import jp.wasabeef.glide.transformations.BlurTransformation
import com.sacaps.toolitv.R.id.channelNameText
import com.sacaps.toolitv.R.id.formattedTimeLeftText
import com.sacaps.toolitv.R.id.imgIntroFeaturedChannelLandscape
import com.sacaps.toolitv.R.id.imgIntroFeaturedChannelPortrait
import com.sacaps.toolitv.R.id.imgIntroFeaturedPosterLandscape
import com.sacaps.toolitv.R.id.imgIntroFeaturedPosterLogo
import com.sacaps.toolitv.R.id.imgIntroFeaturedPosterPortrait
import com.sacaps.toolitv.R.id.landscapeLayout
import com.sacaps.toolitv.R.id.portraitLayout
import com.sacaps.toolitv.R.id.timeLeftText
import net.brisator.tooliprime.activityutils.loadImage
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.datepattern.DatePatterns
import net.brisator.toolidependency.core.text.secondsUntil
import net.brisator.toolidependency.livestream.channels.data.source.logo.getChannelCoverUrl
import net.brisator.toolidependency.livestream.channels.data.source.logo.getChannelLogoUrl
import net.brisator.toolidependency.livestream.channels.data.source.types.PosterSize
import net.brisator.toolidependency.livestream.channels.data.source.types.ThumbnailSize
import net.brisator.toolidependency.livestream.channels.model.ChannelSelection
import net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity.LiveTVDiscoveryChannel
import net.brisator.tooliprime.livestream.discoverychannel.viewmodel.DiscoveryChannelViewModel
import net.brisator.tooliprime.livestream.presentation.view.activity.LiveStreamActivity
import android.content.Context
import net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity.formattedTimeLeft
import net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity.timeLeft

class FeaturedIntroFragment : Fragment() {

    companion object {
        /**
         * newInstance writes and onCreate reads both values under these same keys; an int missing
         * from the Bundle reads back as 0.
         */
        private const val keyFeaturedModel = "key_featured_model"
        private const val keyPosition = "key_position"

        /**
         * Data goes into the arguments Bundle, which the framework keeps when it recreates the
         * fragment, so the channel must be Serializable to travel this way.
         */
        fun newInstance(
            featuredChannel : LiveTVDiscoveryChannel,
            position : Int
        ): FeaturedIntroFragment {
            val fragment = FeaturedIntroFragment()
            val bundle = Bundle()
            bundle.putSerializable(keyFeaturedModel, featuredChannel)
            bundle.putInt(keyPosition, position)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Set by AndroidSupportInjection.inject in onCreate; the lateinit field is unset until then,
     * so viewModel must not be read earlier.
     */
    @Inject
    lateinit var homeIntroViewModelFactory: ViewModelFactory<DiscoveryChannelViewModel>

    /**
     * Both stay null until onCreate copies them from the arguments; every binding step runs inside
     * featuredChannel?.let, so without arguments only the inflated layout shows.
     */
    private var featuredChannel: LiveTVDiscoveryChannel? = null
    private var position: Int? = null

    /**
     * Scoped to the hosting activity, so every page fragment in that activity gets the same
     * instance and observes the same connectedSubject.
     */
    private val viewModel: DiscoveryChannelViewModel by lazy {
        ViewModelProvider(requireActivity(), homeIntroViewModelFactory).get(
            DiscoveryChannelViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)

        arguments?.let {
            featuredChannel = it.getSerializable(keyFeaturedModel) as LiveTVDiscoveryChannel
            position = it.getInt(keyPosition)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_feature_channels, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound first; if the check after it replaces runningShow, the new show appears
        // at the next bind.
        bindFeaturedChannel()
        updateRemainingTime()
    }

    override fun onResume() {
        super.onResume()

        // Registering on each resume means a newly added LiveData observer receives the current
        // selection, so a page returning to the foreground refreshes itself.
        observePageSelection()
        updateRemainingTime()
    }

    private fun observePageSelection() {
        viewModel.apply {
            // Drops observers this fragment added on an earlier resume, so repeated onResume calls
            // do not stack duplicates that would rebind several times per change.
            connectedSubject.removeObservers(this@FeaturedIntroFragment)
            connectedSubject.observe(this@FeaturedIntroFragment, {
                onPageSelected(it)
            })
        }
    }

    private fun onPageSelected(selectedID: String?) {
        Log.v("PageSelected", selectedID)


        // Only the page whose channel id equals the published id reacts; other pages sharing the
        // view model ignore it. Example: published "abc" on the page for channel "abc" refreshes
        // it, while the page for "xyz" does nothing.
        if (selectedID!!.isNotEmpty() &&
            featuredChannel != null &&
            selectedID == featuredChannel?.id
        ) {
            // Time is checked before binding, so an ended show is already swapped for nextShow
            // when the views are filled.
            updateRemainingTime()
            bindFeaturedChannel()
        }
    }

    // Switches to the next show once the running show has ended.
    private fun updateRemainingTime() {
        // Mutates the shared LiveTVDiscoveryChannel in place and redraws nothing; the change
        // becomes visible only when bindFeaturedChannel runs next.
        featuredChannel?.let { featuredChannel ->
            val endDateStr: String = featuredChannel.runningShow?.endDate ?: ""
            context?.let { context ->
                val remainingTime: Long =
                    secondsUntil(endDateStr, context, DatePatterns.isoDateTimeMillisZulu)
                Log.v("RemainingTime", remainingTime.toString())
                // A negative count means the end time has passed. Example: -90 promotes nextShow
                // to runningShow, while 300 leaves it alone; with no nextShow the ended show
                // stays.
                if (remainingTime < 0) {
                    if (featuredChannel.nextShow != null) {
                        Log.v("NextShow", "DisplayNextShow")
                        featuredChannel.runningShow = featuredChannel.nextShow
                    } else {
                        Log.v("NextShow", "NoNextShow")
                    }
                }
            }
        }
    }

    private fun bindFeaturedChannel() {
        featuredChannel?.let { featureChannel ->
            val selectedRunningShow = featureChannel.runningShow;

            requireView().findViewById<ImageView>(imgIntroFeaturedChannelLandscape).apply {
                loadImage(
                    this,
                    featureChannel.getChannelLogoUrl(ThumbnailSize.original),
                    R.drawable.channel_placeholder_dark_color
                )
            }
            requireView().findViewById<ImageView>(imgIntroFeaturedChannelPortrait).apply {
                loadImage(
                    this,
                    featureChannel.getChannelLogoUrl(ThumbnailSize.original),
                    R.drawable.channel_placeholder_dark_color
                )
            }

            // With no running show the two time texts are not touched and keep whatever they
            // showed before.
            if (selectedRunningShow != null) {
                requireView().findViewById<TextView>(timeLeftText).apply {
                    text = selectedRunningShow.timeLeft
                }
                requireView().findViewById<TextView>(formattedTimeLeftText).apply {
                    text = selectedRunningShow.formattedTimeLeft
                }
            }

            // Background: show poster first, then channel cover, then a blurred logo.
            val channelBackgroundImgUrl = selectedRunningShow?.posterUrl
            if (channelBackgroundImgUrl != null && !channelBackgroundImgUrl.isNullOrEmpty()) {
                loadBackgroundImage(channelBackgroundImgUrl)
            } else if (!featureChannel.coverImgPath.isNullOrEmpty()) {
                loadBackgroundImage(featureChannel.getChannelCoverUrl(PosterSize.original) ?: "")
            } else if (!featureChannel.logoPath.isNullOrEmpty()) {
                // Only this last fallback switches layouts itself; if none of the three sources
                // exists, the background views are left unchanged.
                loadLogoAndBlurredBackground(
                    featureChannel.getChannelLogoUrl(
                        ThumbnailSize.original
                    ) ?: ""
                )
            }

            requireView().findViewById<TextView>(channelNameText).apply {
                this.text = featureChannel.name
            }

            // Both orientation layouts get the same action, because only one of them is visible
            // once showPoster or the logo fallback has run.
            requireView().findViewById<RelativeLayout>(landscapeLayout).apply {
                setOnClickListener { v ->
                    openStreamOnClickLandscape(
                        featureChannel,
                        this@FeaturedIntroFragment,
                        v
                    )
                }
            }

            requireView().findViewById<RelativeLayout>(portraitLayout).apply {
                setOnClickListener { v ->
                    openStreamOnClickPortrait(
                        featureChannel,
                        this@FeaturedIntroFragment,
                        v
                    )
                }
            }
        }
    }

    private fun openStreamOnClickLandscape(
        featureChannel: LiveTVDiscoveryChannel,
        fragment: FeaturedIntroFragment,
        v: View
    ) {
        // An empty id opens nothing; otherwise the whole channel is wrapped in
        // ChannelSelection.ChannelItem and handed to LiveStreamActivity.
        if (featureChannel.id.isNotEmpty()) {
            startActivity(
                LiveStreamActivity.createIntentWithModel(
                    fragment.requireContext(),
                    ChannelSelection.ChannelItem(featureChannel)
                )
            )
        }
    }

    private fun openStreamOnClickPortrait(
        featureChannel: LiveTVDiscoveryChannel,
        fragment: FeaturedIntroFragment,
        v: View
    ) {
        // Same action as the landscape handler, attached to the portrait layout.
        if (featureChannel.id.isNotEmpty()) {
            startActivity(
                LiveStreamActivity.createIntentWithModel(
                    fragment.requireContext(),
                    ChannelSelection.ChannelItem(featureChannel)
                )
            )
        }
    }

    private fun loadBackgroundImage(backgroundImgUrl: String) {
        // Decodes to a Bitmap only to learn its width and height; showPoster then loads the same
        // URL into the chosen ImageView through loadImage. The request is tied to the activity, so
        // it can finish after this fragment's view is gone.
        Glide.with(requireActivity())
            .asBitmap()
            .load(backgroundImgUrl)
            .into(object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    showPoster(resource, backgroundImgUrl)
                }

                // Nothing keeps a reference to the bitmap, so there is nothing to release when
                // Glide clears the load.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    // Picks the poster layout matching the image orientation.
    private fun showPoster(
        resource: Bitmap,
        backgroundImgUrl: String
    ) {
        // Example: a 1920x1080 bitmap takes this branch, making portraitLayout visible and filling
        // imgIntroFeaturedPosterLandscape; a 1080x1920 or square bitmap goes to the else branch.
        if (resource.width > resource.height) {
            // The bitmap arrives asynchronously; if the view no longer exists by then, view?.let
            // skips the update.
            view?.let { vw ->
                run {
                    vw.findViewById<RelativeLayout>(portraitLayout).visibility = View.VISIBLE
                    // INVISIBLE rather than GONE keeps the hidden layout's space in its parent.
                    vw.findViewById<RelativeLayout>(landscapeLayout).visibility = View.INVISIBLE
                    vw.findViewById<ImageView>(imgIntroFeaturedPosterLandscape).apply {
                        loadImage(
                            this,
                            backgroundImgUrl,
                            R.drawable.channel_placeholder_dark_color
                        )
                    }
                }
            }
        } else {
            view?.let { vw ->
                run {
                    vw.findViewById<RelativeLayout>(landscapeLayout).visibility = View.VISIBLE
                    vw.findViewById<RelativeLayout>(portraitLayout).visibility = View.INVISIBLE
                    vw.findViewById<ImageView>(imgIntroFeaturedPosterPortrait).apply {
                        loadImage(
                            this,
                            backgroundImgUrl,
                            R.drawable.channel_placeholder_dark_color
                        )
                    }
                }
            }
        }
    }

    /**
     * Uses the same visibility pair as a wide poster, shows the logo in
     * imgIntroFeaturedPosterLogo, and fills imgIntroFeaturedPosterLandscape with a copy of that
     * logo passed through BlurTransformation.
     */
    private fun loadLogoAndBlurredBackground(backgroundLogoUrl: String) {
        view?.let { vw ->
            run {
                vw.findViewById<RelativeLayout>(portraitLayout).visibility = View.VISIBLE
                vw.findViewById<RelativeLayout>(landscapeLayout).visibility = View.INVISIBLE
                vw.findViewById<ImageView>(imgIntroFeaturedPosterLogo).apply {
                    loadImage(
                        this,
                        backgroundLogoUrl,
                        R.drawable.channel_placeholder_dark_color
                    )
                }
            }
            // Unlike loadBackgroundImage, this request is tied to the fragment, so Glide follows
            // the fragment's lifecycle for it.
            Glide.with(this)
                .load(backgroundLogoUrl)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(200, 3)))
                .into(vw.findViewById<ImageView>(imgIntroFeaturedPosterLandscape))
        }
    }
}

/**
 * File-private wrapper over the imported String.secondsUntil extension, so updateRemainingTime can
 * pass the date as a plain first argument.
 */
private fun secondsUntil(date: String, context: Context, format: String) = date.secondsUntil(context, format)
