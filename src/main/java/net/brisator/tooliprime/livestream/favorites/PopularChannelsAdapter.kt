/*
 * Shows popular channels in a RecyclerView and mixes native ads into the same list.
 * getItemViewType sends entries of type GOOGLE_AD to an ad layout and everything else to a channel
 * layout. onBindViewHolder fills the matching holder and sends taps on channels to clickSubject.
 * loadAds2 starts a chain of ad requests, and each ad that loads is inserted into the shared
 * channels list before the whole list is redrawn.
 */
package net.brisator.tooliprime.livestream.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.sacaps.toolitv.R
import jp.wasabeef.glide.transformations.BlurTransformation
import net.brisator.tooliprime.ads.NativeAdBinder
import net.brisator.tooliprime.activityutils.loadImage
import net.brisator.tooliprime.livestream.discoverychannel.model.DiscoveryChannelType
import net.brisator.tooliprime.livestream.discoverychannel.model.DiscoveryChannelUIModel
import net.brisator.toolidependency.core.datepattern.DatePatterns
import net.brisator.toolidependency.core.text.secondsUntil
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.livestream.channels.data.source.logo.getChannelCoverUrl
import net.brisator.toolidependency.livestream.channels.data.source.logo.getChannelLogoUrl
import net.brisator.toolidependency.livestream.channels.data.source.types.PosterSize
import net.brisator.toolidependency.livestream.channels.data.source.types.ThumbnailSize

class PopularChannelsAdapter(private val context: Context?, data: ArrayList<DiscoveryChannelUIModel>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val adViewType = 1
    private val channelViewType = 2
    /**
     * This holds the same list object the caller passed in, so ad inserts change the caller's list
     * too; null is shown as zero items.
     */
    var channels = data; private set
    /**
     * Receives the tapped channel model; it is created only on first access.
     */
    val clickSubject by lazy { SingleLiveEvent<DiscoveryChannelUIModel>() }

    class ChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val root: View = view
        private val posterImage: ImageView = view.findViewById(R.id.imgIntroPopPoster)
        private val smallLogo: ImageView = view.findViewById(R.id.imgIntroPopPosterSmallLogo)

        /**
         * Before choosing images, this moves the channel to its next show once the running show
         * has ended, writing the change into the shared model.
         */
        fun bind(popularChannel: DiscoveryChannelUIModel) {
            root.context?.let {
                popularChannel.liveTVDiscoveryChannel?.runningShow?.let { runningShow ->
                    val nextShowSecondsLeft = (runningShow.endDate ?: "").secondsUntil(it, DatePatterns.dateTimePattern())
                    // A negative result is treated as the running show's end time having passed.
                    if (nextShowSecondsLeft < 0L) {
                        // The swap happens only when a next show exists, and afterwards
                        // runningShow and nextShow point to the same show.
                        if (popularChannel.liveTVDiscoveryChannel?.nextShow != null) {
                            popularChannel.liveTVDiscoveryChannel?.runningShow = popularChannel.liveTVDiscoveryChannel?.nextShow
                        }
                    }
                }
            }

            // Images are picked in order: cover first, then logo, then placeholder; the small logo
            // is hidden again because a recycled holder may still show it from an earlier logo
            // bind.
            if (popularChannel.liveTVDiscoveryChannel?.getChannelCoverUrl(PosterSize.original) != null) {
                posterImage.loadImage(popularChannel.liveTVDiscoveryChannel?.getChannelCoverUrl(PosterSize.original)!!, R.drawable.channel_placeholder_dark_color, null)
                smallLogo.visibility = View.INVISIBLE
            } else if (popularChannel.liveTVDiscoveryChannel?.getChannelLogoUrl(ThumbnailSize.original) != null) {
                // without a cover image the logo is shown over a blurred copy of itself
                loadSmallLogo(popularChannel.liveTVDiscoveryChannel?.getChannelLogoUrl(ThumbnailSize.original)!!)
            } else {
                posterImage.setImageResource(R.drawable.channel_placeholder_dark_color)
                smallLogo.visibility = View.INVISIBLE
            }
        }

        /**
         * The logo stays sharp in the small view while a heavily blurred copy fills the poster
         * area behind it.
         */
        private fun loadSmallLogo(imageUrl: String) {
            smallLogo.visibility = View.VISIBLE
            smallLogo.loadImage(imageUrl, R.drawable.channel_placeholder_dark_color, null)

            //load blurred url bg
            Glide.with(root.context).load(imageUrl)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(100, 3)))
                    .into(posterImage)
        }
    }

    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(popularChannel: DiscoveryChannelUIModel) {
            populateAdView(itemView, popularChannel)
        }

        /**
         * A fresh NativeAdView is inflated on every bind, and the container is cleared first so a
         * recycled holder never stacks two ads; this relies on GOOGLE_AD entries carrying their ad
         * object.
         */
        private fun populateAdView(view: View, popularChannel: DiscoveryChannelUIModel) {
            // Inflate the ad view.
            val adLayout = LayoutInflater.from(view.context)
                    .inflate(R.layout.ads_unified, null) as NativeAdView
            NativeAdBinder.bindNativeAd(popularChannel.adView!!, adLayout)
            view.findViewById<RelativeLayout>(R.id.adContainer).removeAllViews()
            view.findViewById<RelativeLayout>(R.id.adContainer).addView(adLayout)
        }
    }

    /**
     * With 10 channels, the first ad goes in at index 3 (size 11); since 11 >= 7, the next goes in
     * at 7 (size 12); since 12 >= 11, the next goes in at 11 (size 13); since 13 < 15, the chain
     * stops, leaving ads at 3, 7 and 11.
     */
    fun loadAds2(loadAds: Boolean) {
        //set ads
        if (loadAds) {
            if ((channels?.size ?: 0) > 2) {
                loadNativeAd(3)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = if (viewType == channelViewType) {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_introduction_popular, parent, false)

            ChannelViewHolder(root)
        } else {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_google_ad_popular_channels, parent, false)

            AdViewHolder(root)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return channels?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry also falls back to the channel type.
        return if (channels?.get(position)?.type == DiscoveryChannelType.GOOGLE_AD) {
            adViewType
        } else {
            channelViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        channels?.let { list ->
            if (holder is ChannelViewHolder) {

                holder.bind(list[position])
                // The listener reads the list entry for this bind's position at the moment of the
                // tap.
                holder.root.setOnClickListener {
                    clickSubject.value = list[position]
                }
            } else if (holder is AdViewHolder) {
                holder.bind(list[position])
            }
        }
    }

    private fun loadNativeAd(index: Int) {
        // The ad unit comes from a string resource, and each call requests exactly one ad.
        val builder = AdLoader.Builder(context, context?.getString(R.string.native_ads_ad_unit_key))

        val adLoader = builder.forNativeAd { ad: NativeAd ->
            channels?.add(index, DiscoveryChannelUIModel(type = DiscoveryChannelType.GOOGLE_AD, adView = ad))
            notifyDataSetChanged()
            // keep placing an ad every four items while the list is long enough
            if (channels?.size!! >= index + 4) {
                loadNativeAd(index + 4)
            }
        }
                .withAdListener(object : AdListener() {
                    // Nothing is inserted and no further request is made, so one failed ad ends
                    // the whole chain.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // a failed ad is simply not shown
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()

        adLoader.loadAds(AdRequest.Builder().build(), 1)
    }
}
