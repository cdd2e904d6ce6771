/*
 * Shows favorite channels in a RecyclerView and mixes native ads into the same list. favoriteItems
 * belongs to the caller and is changed in place. insertFirstAd starts a chain in which each loaded
 * ad is inserted, the list is refreshed, and the next ad is requested further down.
 * getItemViewType sends GOOGLE_AD models to AdViewHolder and all other models to
 * ChannelViewHolder. Taps on channel rows are published through itemClickSubject.
 */
package net.brisator.tooliprime.livestream.favorites

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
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
import net.brisator.toolidependency.core.datepattern.DatePatterns
import net.brisator.toolidependency.core.text.secondsUntil
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.livestream.channels.data.source.logo.getChannelCoverUrl
import net.brisator.toolidependency.livestream.channels.data.source.logo.getChannelLogoUrl
import net.brisator.toolidependency.livestream.channels.data.source.types.PosterSize
import net.brisator.toolidependency.livestream.channels.data.source.types.ThumbnailSize
import net.brisator.tooliprime.livestream.discoverychannel.model.DiscoveryChannelType
import net.brisator.tooliprime.livestream.discoverychannel.model.DiscoveryChannelUIModel

/**
 * A null favoriteItems gives zero items, so nothing is bound and no ad is inserted.
 */
class FavoritesAdapter(private val fragment: FragmentActivity?, private val favoriteItems: ArrayList<DiscoveryChannelUIModel>?) : RecyclerView.Adapter<ViewHolder>() {


    /**
     * onCreateViewHolder tests only for channelViewType, so any other view type value gets the ad
     * layout.
     */
    private val adViewType = 1
    private val channelViewType = 2

    val itemClickSubject: SingleLiveEvent<DiscoveryChannelUIModel> by lazy { SingleLiveEvent<DiscoveryChannelUIModel>() }


    /**
     * Nothing happens when isLoadNativeAd is false. With three or more items, index 3 is a valid
     * insert position, so with 3 channels the ad becomes the fourth row.
     */
    fun insertFirstAd(isLoadNativeAd:Boolean) {
        if (isLoadNativeAd) {
            // Elvis binds tighter than the comparison, so this reads as (size ?: 0) > 2, and a
            // null list gives false.
            val isEnoughSpace = favoriteItems?.size ?: 0 > 2
            if (isEnoughSpace) {
                loadNativeAd(3)
            }
        }
    }

    private fun loadNativeAd(insertIndex: Int) {
        // The ad unit id comes from a string resource read through the activity.
        AdLoader.Builder(fragment, fragment?.getString(R.string.native_ads_ad_unit_key))
            .forNativeAd { nativeAd ->
                val model = DiscoveryChannelUIModel(type = DiscoveryChannelType.GOOGLE_AD, adView = nativeAd)
                // add shifts every later item one position to the right, so channel positions
                // change after each ad.
                favoriteItems?.add(insertIndex, model)
                // You must notify the Adapter when your data has changed.

                notifyDataSetChanged()
                val currentSize = favoriteItems!!.size

                // Load the next ad four items further on while the list is long enough
                if (currentSize >= insertIndex + 4) {
                    // For example, 6 channels plus the first ad at 3 make 7 items. Since 7 >= 7,
                    // the next ad goes to index 7. The list then has 8 items, which is below 11,
                    // so the chain stops.
                    loadNativeAd(insertIndex + 4)
                }
            }
            .withAdListener(object : AdListener() {
                // A failed load ends the chain: the list stays as it is and no further ad is
                // requested.
                override fun onAdFailedToLoad(errorCode: LoadAdError) {
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
            .loadAds(AdRequest.Builder().build(), 1)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType == channelViewType) {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_introduction_favorite, parent, false)
            holder = ChannelViewHolder(v)
        } else {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_google_ad_favorite, parent, false)
            holder = AdViewHolder(v)
        }

        return holder
    }

    /**
     * A missing model has a null type and is treated as a channel row.
     */
    override fun getItemViewType(position: Int): Int {
        val model = favoriteItems?.get(position)
        val type = model?.type
        return if (type == DiscoveryChannelType.GOOGLE_AD) adViewType else channelViewType
    }

    override fun getItemCount(): Int {
        return favoriteItems?.size ?: 0
    }

    /**
     * The click handler uses the position from bind time. notifyDataSetChanged after each ad
     * insert rebinds the rows, so handlers follow the shifted list.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        favoriteItems?.let { items ->
            if (holder is ChannelViewHolder) {
                holder.bind(items[position])
                holder.rootView.setOnClickListener {
                    itemClickSubject.value = items[position]
                }
            } else if (holder is AdViewHolder) {
                holder.bind(items[position])
            }
        }
    }


    /**
     * Holders are recycled across rows, so bind resets every poster view before loading new
     * images.
     */
    class ChannelViewHolder(val rootView: View) : ViewHolder(rootView) {
        private val channelLogo = rootView.findViewById<ImageView>(R.id.imgIntroFavChannelLogo)
        private val showPosterBg = rootView.findViewById<ImageView>(R.id.imgIntroFavPosterBg)
        private val showPosterBgGradientLayer = rootView.findViewById<ImageView>(R.id.imgIntroFavPosterBgGradientLayer)
        private val showPoster = rootView.findViewById<ImageView>(R.id.imgIntroFavPoster)
        private val showPosterLogo = rootView.findViewById<ImageView>(R.id.imgIntroFavPosterLogo)
        private val showPosterGradientLayer = rootView.findViewById<ImageView>(R.id.imgIntroFavPosterGradientLayer)
        private val channelNameText = rootView.findViewById<TextView>(R.id.tvIntroFavChannelName)
        private val showNameText = rootView.findViewById<TextView>(R.id.tvIntroFavShowName)
        /**
         * Keeps the current bitmap request so a rebind can cancel it before a late result writes
         * into the reused row.
         */
        private var posterTarget: CustomTarget<Bitmap?>? = null

        /**
         * The poster comes from the first source available: the running show's poster, then the
         * channel cover, then the channel logo blurred behind itself.
         */
        fun bind(favoriteModel: DiscoveryChannelUIModel) {
            favoriteModel.liveTVDiscoveryChannel?.let { channel ->
                // Once the running show has ended, show the next one instead
                channel.runningShow?.let { show ->
                    val isPassedEndDate = (show.endDate ?: "").secondsUntil(
                        format = DatePatterns.isoDateTimeMillisZulu,
                        context = rootView.context
                    ) < 0
                    // This changes the shared model, so later binds also see the next show as
                    // running. It swaps only once, even if the next show has also ended.
                    if (isPassedEndDate && channel.nextShow != null)
                        channel.runningShow = channel.nextShow
                }
                val channelLogoUrl = channel.getChannelLogoUrl(ThumbnailSize.original)
                channelLogoUrl?.let { channelLogoUrl ->
                    channelLogo.loadImage(channelLogoUrl, placeholderDrawableId = R.drawable.channel_placeholder_dark_color)
                }
            }

            // Clearing the old target and image views stops an earlier request from finishing into
            // this row after it has been recycled.
            posterTarget?.let { Glide.with(rootView.context).clear(it) }
            posterTarget = null
            Glide.with(rootView.context).clear(showPoster)
            Glide.with(rootView.context).clear(showPosterLogo)
            Glide.with(rootView.context).clear(showPosterBg)
            // The poster stays hidden until showPosterBitmap sees the bitmap and decides between
            // portrait and landscape.
            showPoster.visibility = View.GONE
            showPosterGradientLayer.visibility = View.GONE
            if (favoriteModel.liveTVDiscoveryChannel?.runningShow != null && !favoriteModel.liveTVDiscoveryChannel?.runningShow?.posterUrl.isNullOrEmpty()) {
                showPosterBitmap(favoriteModel.liveTVDiscoveryChannel?.runningShow!!.posterUrl ?: "")
            } else {
                val channelCoverUrl = favoriteModel.liveTVDiscoveryChannel?.getChannelCoverUrl(PosterSize.original)
                if (!channelCoverUrl.isNullOrEmpty()) {
                    showPosterBitmap(channelCoverUrl)
                } else {
                    val channelLogoUrl = favoriteModel.liveTVDiscoveryChannel?.getChannelLogoUrl(ThumbnailSize.original)
                    if (!channelLogoUrl.isNullOrEmpty()) {
                        showPosterLogoAndBlur(channelLogoUrl)
                    }
                }
            }

            channelNameText.text = favoriteModel.liveTVDiscoveryChannel?.name
            // Falls back to an empty string so text from a previously bound row does not stay
            // visible.
            showNameText.text = favoriteModel.liveTVDiscoveryChannel?.runningShow?.name ?: ""
        }

        // Portrait images are shown as poster over a blurred copy, landscape ones as background
        private fun showPosterBitmap(url: String) {
            // The bitmap is fetched only to measure it. The image is then loaded again into the
            // visible views.
            posterTarget = Glide.with(rootView.context)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // A square image has height equal to width and takes the landscape branch.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        if (resource.height > resource.width) {
                            showPoster.visibility = View.VISIBLE
                            showPosterGradientLayer.visibility = View.VISIBLE
                            showPosterBgGradientLayer.visibility = View.GONE
                            showPoster.loadImage(url, placeholderDrawableId = R.drawable.channel_placeholder_dark_color)
                            Glide.with(rootView.context)
                                .load(url)
                                .apply(RequestOptions.bitmapTransform(BlurTransformation(100, 3)))
                                .into(showPosterBg)

                        } else {
                            showPoster.visibility = View.GONE
                            showPosterGradientLayer.visibility = View.GONE
                            showPosterBgGradientLayer.visibility = View.VISIBLE
                            showPosterBg.loadImage(url, placeholderDrawableId = R.drawable.channel_placeholder_dark_color)
                        }
                    }
                })
        }


        /**
         * Used only when there is neither a show poster nor a channel cover. The logo is shown
         * sharp, and a blurred copy fills the background.
         */
        private fun showPosterLogoAndBlur(url: String) {
            showPosterLogo.loadImage(url, placeholderDrawableId = R.drawable.channel_placeholder_dark_color)
            Glide.with(rootView.context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(100, 3)))
                .into(showPosterBg)
        }

    }


    class AdViewHolder constructor(itemView: View) : ViewHolder(itemView) {
        fun bind(favoriteModel: DiscoveryChannelUIModel) {
            populateAdView(itemView, favoriteModel)
        }

        /**
         * A new NativeAdView is inflated on each bind and replaces the container's contents, so a
         * recycled holder never shows two ads.
         */
        private fun populateAdView(view: View, model: DiscoveryChannelUIModel) {

            // Inflating with a null root means the layout_ attributes on the ad layout's root view
            // are not applied.
            val binding =
                LayoutInflater.from(view.context).inflate(R.layout.ads_unified, null) as NativeAdView
            // adView is set whenever loadNativeAd builds a GOOGLE_AD model, which is the only kind
            // routed to this holder.
            val adView = model.adView!!

            NativeAdBinder.bindNativeAd(adView, binding)
            view.findViewById<RelativeLayout>(R.id.adContainer).removeAllViews()
            view.findViewById<RelativeLayout>(R.id.adContainer).addView(binding)
        }

    }


}
