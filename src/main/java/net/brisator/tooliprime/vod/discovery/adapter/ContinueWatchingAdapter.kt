/*
 * Shows a horizontal row of partly watched episodes, each with its thumbnail, a progress bar and a
 * season/episode label. The owner hands a list to setItems and reads taps from the SingleLiveEvent
 * returned by getStore. Every view holder is an inner class and posts into that one shared event
 * when its poster is tapped. The info icon does not use the event: it opens EpisodeInfoActivity
 * directly with the bound episode.
 */
package net.brisator.tooliprime.vod.discovery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sacaps.toolitv.R

import java.util.Locale

import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.toolidependency.vod.model.EpisodeResult
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadEpisodeThumbnail
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.EpisodeInfoActivity

class ContinueWatchingAdapter :
        RecyclerView.Adapter<ContinueWatchingAdapter.ContinueWatchingViewHolder>() {
    /**
     * Created on first use and shared by every holder, so one observer receives poster taps from
     * all rows.
     */
    private val storeHolder by lazy { SingleLiveEvent<EpisodeDetails>() }
    private var items: ArrayList<EpisodeDetails>? = null
    /**
     * Only swaps the list reference; rows read it again when they are next bound.
     */
    fun setItems(data: ArrayList<EpisodeDetails>?) {
        items = data
    }

    fun getStore(): SingleLiveEvent<EpisodeDetails> {
        return storeHolder
    }

    inner class ContinueWatchingViewHolder(val rootView: View) :
            RecyclerView.ViewHolder(rootView) {
        private val posterImage: ImageView = rootView.findViewById(R.id.imgItemVod)
        private val progressBar: SeekBar = rootView.findViewById(R.id.continueWatchItemSeekBar)
        private val skeleton: FrameLayout = rootView.findViewById(R.id.itemVodSkeleton)
        private val remainingTime: TextView = rootView.findViewById(R.id.remainingTimeItemVodContinueWatch)
        /**
         * The skeleton is made visible on each bind, so a recycled row never shows the previous
         * episode's thumbnail state while the new one loads.
         */
        fun bind(episodeDetails: EpisodeDetails) {
            bindProgress(episodeDetails)
            skeleton.visibility = View.VISIBLE
            posterImage.loadEpisodeThumbnail(episodeDetails.posterPath ?: "", placeholderImageView = skeleton)
            rootView.findViewById<ImageView>(R.id.ivEpisodeInfo).setOnClickListener {
                rootView.context.startActivity(
                    EpisodeInfoActivity.createIntent(
                        rootView.context,
                        EpisodeResult.EpisodeDetailsLoaded(episodeDetails)
                    )
                )
            }
            // The episode id becomes the poster's content description, which gives each row a
            // distinct value.
            posterImage.contentDescription = episodeDetails.id
        }

        private fun bindProgress(episode: EpisodeDetails) {
            // The bar's range is the duration truncated to Int, and the progress is the watched
            // time in the same units, so the bar is filled by their ratio.
            progressBar.max = episode.duration.toInt()
            progressBar.progress = episode.currentWatchingTime
            remainingTime.setText(formatEpisodeLabel(episode))
            bindClick(episode)
        }

        // Builds a label like "S01 E02 - Name" from whichever parts are present.
        private fun formatEpisodeLabel(episode: EpisodeDetails?): CharSequence {
            // With season 1, episode 2 and name "Pilot" this gives "S01 E02 - Pilot". Parts that
            // are null are left out, and so are their prefixes: a name alone gives " - Pilot".
            // Locale.US keeps the digits ASCII whatever the device locale is.
            var label = ""
            episode?.seasonNumber?.let {
                label = "S" + "%02d".format(Locale.US, it)
            }
            episode?.number?.let {
                label = label + " E" + "%02d".format(Locale.US, it)
            }
            episode?.name?.let {
                label = "$label - $it"
            }
            return label
        }

        private fun bindClick(episode: EpisodeDetails) {
            // Sets the stored value rather than calling back, so the tap reaches whoever observes
            // getStore().
            posterImage.setOnClickListener {
                it.disableDoubleClick()
                getStore().value = episode
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ContinueWatchingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.series_continue_watching_layout, parent, false)
        return ContinueWatchingViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list shows as an empty row.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ContinueWatchingViewHolder, position: Int) {
        items?.let {
            val episode = it[position]
            holder.bind(episode)
        }
    }
}
