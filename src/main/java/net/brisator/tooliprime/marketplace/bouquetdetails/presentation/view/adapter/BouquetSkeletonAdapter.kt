/*
 * Shows at most one skeleton placeholder row while content loads. showSkeleton sets the row count
 * to one, hideSkeleton sets it to zero, and each triggers a full refresh. Rows come from the
 * skeleton layout and are never filled with data.
 */
package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sacaps.toolitv.R

class BouquetSkeletonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private var skeletonCount: Int = 0
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createSkeletonViewHolder builds every holder this adapter
        // returns.
        bindSkeletonViewHolder(holder as BouquetSkeletonViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createSkeletonViewHolder(parent, viewType)
    }

    fun bindSkeletonViewHolder(holder: BouquetSkeletonViewHolder, position: Int) {
        // Skeleton placeholders carry no data to bind
    }

    override fun getItemCount(): Int = skeletonCount

    fun createSkeletonViewHolder(parent: ViewGroup, viewType: Int): BouquetSkeletonViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_bouquets_channel_list_item_skeleton, parent, false)
        return BouquetSkeletonViewHolder(itemView)

    }

    fun showSkeleton() {
        skeletonCount = 1
        // The list only re-reads getItemCount after a notification, so without it the placeholder
        // would not appear.
        notifyDataSetChanged()
    }

    fun hideSkeleton() {
        skeletonCount = 0
        notifyDataSetChanged()
    }
}
