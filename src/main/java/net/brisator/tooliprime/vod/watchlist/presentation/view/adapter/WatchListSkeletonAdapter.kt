/*
 * Feeds a RecyclerView with at most one skeleton placeholder row, shown while content loads.
 * showSkeleton and hideSkeleton switch the row count between 1 and 0. Each holder is a
 * PlaceholderViewHolder inflated from the skeleton layout, and no data is bound to it.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R

class WatchListSkeletonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only ever 0 or 1, and only showSkeleton and hideSkeleton change it.
     */
    private var itemCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createSkeletonViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder comes from createSkeletonViewHolder.
        bindSkeleton(holder as PlaceholderViewHolder, position)
    }

    fun createSkeletonViewHolder(parent: ViewGroup, viewType: Int): PlaceholderViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_watch_list_item_skeleton, parent, false)
        return PlaceholderViewHolder(itemView)
    }

    fun bindSkeleton(holder: PlaceholderViewHolder, position: Int) {
        // Skeleton items carry no data to bind
    }

    override fun getItemCount(): Int = itemCount

    fun showSkeleton() {
        itemCount = 1
        // The whole list changes at once, so a full refresh is used instead of per-item
        // notifications.
        notifyDataSetChanged()
    }

    fun hideSkeleton() {
        itemCount = 0
        notifyDataSetChanged()
    }
}
