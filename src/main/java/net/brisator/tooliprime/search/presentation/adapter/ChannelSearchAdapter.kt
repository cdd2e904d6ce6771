/*
 * Shows channel search results in a RecyclerView, with loading placeholder rows and real channel
 * rows in one list. Callers change the list through addSkeletons, addResults, removeSkeletons and
 * clear, and each of these edits the shared results list and then redraws every row.
 * getItemViewType reads each entry's isSkeleton flag, onCreateViewHolder pairs that type with the
 * layout mode fixed at construction, and onBindViewHolder fills channel rows and publishes tapped
 * channels through requestQueue. addResults appends after any skeletons still present, so calling
 * removeSkeletons first keeps real rows from sitting below placeholders.
 */
package net.brisator.tooliprime.search.presentation.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sacaps.toolitv.R
import io.rmiri.skeleton.SkeletonViewGroup
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.search.data.model.ChannelItem
import net.brisator.toolidependency.search.ui.SearchChannelUIModel
import net.brisator.tooliprime.search.presentation.model.ViewLayout
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadChannelCover

/**
 * The adapter edits this ArrayList in place without copying it, so the caller's reference sees
 * every change, and an edit made from outside needs a notify call before the RecyclerView reads
 * the list again.
 */
class ChannelSearchAdapter(
    val results: ArrayList<SearchChannelUIModel?>,
    private val currentViewType: ViewLayout
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Tapped channels are published by setting this event's value; the object is created on first
     * access, so observers can subscribe before any tap.
     */
    val requestQueue: SingleLiveEvent<ChannelItem> by lazy {
        SingleLiveEvent()
    }

    companion object {
        private const val VIEW_TYPE_SKELETON = 1
        private const val VIEW_TYPE_CHANNEL = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            // The layout mode comes from the constructor, so one adapter instance never mixes
            // horizontal and grid rows; a channel row in HORIZONTAL mode falls through to the
            // final branch.
            viewType == VIEW_TYPE_SKELETON && currentViewType == ViewLayout.HORIZONTAL ->   SkeletonViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_search_channel_skeleton,
                    parent,
                    false
                )
            )
            viewType == VIEW_TYPE_SKELETON && currentViewType == ViewLayout.GRID ->   SkeletonViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_search_channel_skeleton_grid,
                    parent,
                    false
                )
            )
            viewType == VIEW_TYPE_CHANNEL && currentViewType == ViewLayout.GRID ->   ChannelViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_search_channel_grid,
                    parent,
                    false
                )
            )
            
            else -> ChannelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_channel, parent, false))
        }
    }

    override fun getItemCount() = results.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Skeleton rows carry no data, so nothing is bound; the cast only checks the holder
            // kind.
            VIEW_TYPE_SKELETON -> { holder as SkeletonViewHolder }
            else -> {
                holder.let {
                    it as ChannelViewHolder
                    (holder as ChannelViewHolder).bind(results[position]?.searchChannelModel)
                    // The listener reads results[position] when tapped, not at bind time, and
                    // posts the inner ChannelItem, which is null for a row made from a null
                    // result.
                    it.itemView.setOnClickListener {
                        it.disableDoubleClick()
                        requestQueue.value = results[position]?.searchChannelModel
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val vod = results[position]
        return when {
            // A null entry in results throws here, which is why addResults wraps even null
            // channels in a non-null model.
            vod!!.isSkeleton -> VIEW_TYPE_SKELETON
            else -> VIEW_TYPE_CHANNEL
        }
    }

    /**
     * Appends count placeholder models with no channel; for a count of zero or less the 1..count
     * range is empty, so nothing is added but the list still redraws.
     */
    fun addSkeletons(count: Int) {
        for (i in 1..count) {
            results.add(SearchChannelUIModel(null, true))
        }
        notifyDataSetChanged()
    }

    /**
     * Each channel, null ones included, becomes a non-skeleton model appended after the existing
     * rows.
     */
    fun addResults(results: List<ChannelItem?>) {
        val mappedList = results.map {
            SearchChannelUIModel(it, false)
        }
        this.results.addAll(mappedList)
        notifyDataSetChanged()
    }

    fun removeSkeletons() {
        // It iterates over a copy so removing from results does not break the loop. It then
        // notifies so the view refreshes right away.
        results.toList().forEach { if (it?.isSkeleton == true) results.remove(it) }
        notifyDataSetChanged()
    }

    fun clear() {
        results.clear()
        notifyDataSetChanged()
    }

    inner class SkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Shows the skeleton first, then either hides the cover for a null channel and stops, or
         * starts the cover load whose callbacks settle the final state.
         */
        fun bind(searchChannel: ChannelItem?) {
            itemView.findViewById<SkeletonViewGroup>(R.id.skeleton).visibility = View.VISIBLE
            if (searchChannel == null) {
                itemView.findViewById<ImageView>(R.id.imgItemChannel).visibility =
                    View.INVISIBLE
                return
            } else {
                itemView.findViewById<ImageView>(R.id.imgItemChannel).visibility =
                    View.VISIBLE
                loadChannelCover(itemView.findViewById(R.id.imgItemChannel), searchChannel.coverPath ?: "", object :
                    RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the skeleton stays and the image stays hidden; returning
                        // false leaves Glide's own failure handling in place.
                        itemView.findViewById<SkeletonViewGroup>(R.id.skeleton).visibility =
                            View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.imgItemChannel).visibility =
                            View.INVISIBLE

                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The cover is ready, so the placeholder goes away; returning false lets
                        // Glide still put the drawable into the ImageView.
                        itemView.findViewById<SkeletonViewGroup>(R.id.skeleton).visibility = View.GONE
                        return false
                    }

                })
            }
            // Only a non-null channel reaches this line because the null branch returned, so the
            // name is set before the cover finishes loading.
            itemView.findViewById<TextView>(R.id.channelName).text = searchChannel.name
        }

    }

}
