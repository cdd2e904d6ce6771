/*
 * Shows episodes in a RecyclerView, drawing either a placeholder row or a real episode row
 * depending on each model's isSkeleton flag. The caller assigns the items list directly.
 * showSkeletons can then append placeholder entries to that list until real data arrives. Real
 * rows load a backdrop image through Glide and keep a loading overlay visible until the image is
 * ready. A tap publishes the episode details through selection, and a long press hands the whole
 * UI model to the constructor callback.
 */
package net.brisator.tooliprime.vod.discovery.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadBackdropWithListener
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.vod.mainvod.model.EpisodeDetailsUiModel
import net.brisator.toolidependency.vod.model.EpisodeDetails
import java.util.Locale

/**
 * onItemLongClick defaults to a no-op, so long presses are consumed without doing anything unless
 * a callback is supplied.
 */
class EpisodeAdapter(
    private val onItemLongClick: (EpisodeDetailsUiModel) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The list is public and mutable, and the adapter does not call notify when it is reassigned,
    // so whoever replaces or edits it must refresh the adapter.
    var items: ArrayList<EpisodeDetailsUiModel>? = null

    // Clicks publish only the EpisodeDetails, not the wrapping UI model.
    val selection by lazy { MutableLiveData<EpisodeDetails>() }

    companion object {
        private const val ITEM_VIEW_SKELETON = 1
        private const val ITEM_VIEW_ITEM = 2
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The view type comes from getItemViewType, so a skeleton entry always gets the skeleton
        // layout and anything else gets the full episode layout.
        return if (viewType == ITEM_VIEW_SKELETON) {
            EpisodeSkeletonViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_discovery_unlocked_episode_skeleton,
                    parent,
                    false
                )
            )
        } else {
            EpisodeViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_discovery_unlocked_episode,
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, which keeps RecyclerView from calling getItemViewType,
        // where items is dereferenced with !!.
        return if (items == null) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Takes a local snapshot of the list, so the click listeners below index this list even if
        // the field is later reassigned.
        val items = items ?: return
        if (ITEM_VIEW_SKELETON == getItemViewType(position)) {
            // Placeholder rows have no data to bind, so the holder is only cast.
            val skeletonViewHolder = holder as EpisodeSkeletonViewHolder
        } else {
            val itemViewHolder = holder as EpisodeViewHolder
            itemViewHolder.bind(items[position].episodeDetails)
            // The lambda captures the position from bind time, so it indexes the list at the row
            // position as it was when the row was bound.
            itemViewHolder.itemView.setOnClickListener {
                disableDoubleClick(it)
                selection.value = items[position].episodeDetails
            }
            itemViewHolder.itemView.setOnLongClickListener {
                onItemLongClick(items[position])
                // Returning true marks the long press as handled.
                true
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items!![position]
        return if (item.isSkeleton) {
            ITEM_VIEW_SKELETON
        } else ITEM_VIEW_ITEM
    }

    // The loop runs for i = 0 through 5, so it appends six placeholders after any existing
    // entries. If items is null, nothing is added, but the adapter is still refreshed.
    fun showSkeletons() {
        var i = 0
        while (i <= 5) {
            items?.add(EpisodeDetailsUiModel(EpisodeDetails(), true))
            i++
        }
        notifyDataSetChanged()
    }

    inner class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(episodeDetails: EpisodeDetails) {
            // Holders are reused, so the overlay has to be shown again on every bind. Otherwise a
            // recycled row would keep the previous image's hidden state.
            itemView.findViewById<FrameLayout>(R.id.itemEpisodeSkeleton).visibility =
                View.VISIBLE// for showing the skeleton while loading, hidden in onResourceReady
            itemView.findViewById<ImageView>(R.id.imgItemEpisode).loadBackdropWithListener(
                episodeDetails.backdropPath ?: "",
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the overlay stays visible. Returning false leaves Glide's
                        // normal failure handling in place.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false after hiding the overlay lets Glide still put the
                        // drawable into the ImageView.
                        itemView.findViewById<FrameLayout>(R.id.itemEpisodeSkeleton).visibility = View.GONE
                        return false
                    }
                })
            itemView.findViewById<TextView>(R.id.tvItemEpisode).text =
                formatEpisodeLabel(episodeDetails)

            itemView.findViewById<ImageView>(R.id.imgItemEpisode).contentDescription =
                episodeDetails.id
        }

        /**
         * Builds the label from whichever parts are present. For example, season 3, episode 7 and
         * name Pilot give "S03 E07 - Pilot", while a missing season gives " E07 - Pilot", with a
         * leading space.
         */
        private fun formatEpisodeLabel(d: EpisodeDetails): CharSequence {
            var label = ""
            if (d.seasonNumber != null) {
                // Locale.US keeps the digits ASCII whatever the device locale. %02d pads single
                // digits only, so 12 stays "12" and 123 stays "123".
                label += "S" + String.format(Locale.US, "%02d", d.seasonNumber)
            }
            if (d.number != null) {
                label += " E" + String.format(Locale.US, "%02d", d.number)
            }
            if (d.name != null) {
                label += " - ${d.name}"
            }

            return label
        }
    }

    inner class EpisodeSkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
