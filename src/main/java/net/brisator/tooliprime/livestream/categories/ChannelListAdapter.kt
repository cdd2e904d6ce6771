/*
 * Shows live channels in a RecyclerView with name search and a marker on the current channel.
 * submitChannels fills both the master list allItems and the shown list filteredItems. The Filter
 * builds a new shown list from allItems, while addSkeletonItems appends placeholder rows to the
 * shown list only. Each channel row loads its logo behind a skeleton view. On click, a row
 * publishes its item through selectionRelay and moves the marker by rebinding the old and new
 * rows. Placeholders are recognised by favorite == true, both when choosing the row layout and
 * when ignoring clicks.
 */
package net.brisator.tooliprime.livestream.categories

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import io.rmiri.skeleton.SkeletonViewGroup
import java.util.Locale
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.livestream.channels.data.source.logo.getChannelLogoUrl
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.channels.data.source.types.ThumbnailSize
import net.brisator.toolidependency.livestream.channels.model.ChannelSelection.ChannelItem
import net.brisator.tooliprime.activityutils.ImageLoadCallback
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadImageWithCallback

class ChannelListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_SKELETON = 1
        const val VIEW_TYPE_CHANNEL = 2
    }

    /**
     * Row last bound or clicked as the current one. It starts at 0, so a click made before any
     * current row was bound also refreshes row 0.
     */
    private var selectedPosition: Int = 0
    /**
     * Rows actually shown. publishResults replaces this list and addSkeletonItems appends to it.
     */
    private var filteredItems = ArrayList<ChannelItem>()
    /**
     * Unfiltered channels from the last submitChannels call. The Filter reads only this list, so
     * placeholder rows never survive a filter pass.
     */
    private var allItems = ArrayList<ChannelItem>()

    /**
     * Receives the clicked ChannelItem from onItemClick and is created on first access.
     */
    val selectionRelay: SingleLiveEvent<ChannelItem> by lazy { SingleLiveEvent<ChannelItem>() }

    private var currentChannelId: String = ""

    private var categoryId: String = ""


    /**
     * Separate copies let filtering replace the shown list without touching the master list.
     * Placeholders and any earlier filter result are dropped.
     */
    fun submitChannels(channels: List<ChannelItem>, currentChannelId: String, categoryId: String) {
        filteredItems.clear()
        filteredItems.addAll(channels)
        allItems.clear()
        allItems.addAll(channels)
        this.currentChannelId = currentChannelId
        this.categoryId = categoryId
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_SKELETON) {
            SkeletonViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_channel_list_skeleton, parent, false)
            )
        } else {
            ChannelViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_live_channel, parent, false)
            )
        }
    }

    /**
     * Placeholder rows need no binding and are shown as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (VIEW_TYPE_SKELETON == getItemViewType(position)) {
            val skeletonViewHolder = holder as SkeletonViewHolder
        } else {
            val channelViewHolder = holder as ChannelViewHolder
            channelViewHolder.bind(position)
        }
    }

    override fun getItemCount(): Int = filteredItems.size

    override fun getItemViewType(position: Int): Int {
        // Rows flagged this way are the placeholders added by addSkeletonItems
        return if (filteredItems[position].favorite == true) VIEW_TYPE_SKELETON else VIEW_TYPE_CHANNEL
    }

    inner class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Rows are reused, so every view state is set on both branches. The logo skeleton stays
         * shown until the image callback swaps it out, and the marker is shown or gone according
         * to currentChannelId.
         */
        fun bind(position: Int) {
            val channelItem = filteredItems[position]
            itemView.findViewById<TextView>(net.brisator.tooliprime.R.id.txtChannelName).text = channelItem.channel.name
            itemView.findViewById<SkeletonViewGroup>(net.brisator.tooliprime.R.id.skeletonChannelLogo)
                .visibility = View.VISIBLE
            val channelLogoImageView = itemView.findViewById<ImageView>(net.brisator.tooliprime.R.id.imgItemChannel)
            channelLogoImageView.loadImageWithCallback(
                getChannelLogoUrl(
                    filteredItems[position].channel,
                    ThumbnailSize.original
                ),
                object : ImageLoadCallback {
                    override fun onLoadFailed() {
                        itemView.findViewById<SkeletonViewGroup>(net.brisator.tooliprime.R.id.skeletonChannelLogo)
                            .visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(net.brisator.tooliprime.R.id.imgItemChannel).visibility =
                            View.INVISIBLE
                    }

                    override fun onLoaded() {
                        itemView.findViewById<ImageView>(net.brisator.tooliprime.R.id.imgItemChannel).visibility =
                            View.VISIBLE
                        itemView.findViewById<SkeletonViewGroup>(net.brisator.tooliprime.R.id.skeletonChannelLogo)
                            .visibility = View.INVISIBLE
                    }
                },
                10
            )
            // This is how selectedPosition learns where the marker sits after a submit or a
            // filter.
            if (filteredItems[position].channelId == currentChannelId) {
                itemView.findViewById<TextView>(net.brisator.tooliprime.R.id.txtChannelSelected)
                    .visibility = View.VISIBLE
                selectedPosition = position
            } else {
                itemView.findViewById<TextView>(net.brisator.tooliprime.R.id.txtChannelSelected)
                    .visibility = View.GONE
            }
            itemView.findViewById<ConstraintLayout>(net.brisator.tooliprime.R.id.layoutChannelItem).setOnClickListener {
                onItemClick(this@ChannelListAdapter, position, it)
            }
        }

        /**
         * currentChannelId changes before the two notifyItemChanged calls so both rebinds compare
         * against the new id. For example, with the marker on row 2 and a click on row 5, rows 2
         * and 5 rebind and selectedPosition becomes 5.
         */
        private fun onItemClick(adapter: ChannelListAdapter, position: Int, view: View) {
            if (VIEW_TYPE_SKELETON == adapter.getItemViewType(position))
                return
            view.disableDoubleClick()
            adapter.selectionRelay.value = adapter.filteredItems[position]
            adapter.currentChannelId = adapter.filteredItems[position].channelId
            adapter.notifyItemChanged(adapter.selectedPosition)
            adapter.notifyItemChanged(position)
            adapter.selectedPosition = position
        }
    }

    class SkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * A new Filter object is built on every read of this property.
     */
    val filter: Filter
        get() = object : Filter() {
            // A null constraint gives an empty result. Otherwise it is a case-insensitive
            // substring match on the channel name in the default locale, so "news" keeps "World
            // News". An empty constraint keeps every named channel, and null names never match.
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterList = ArrayList<ChannelItem>()
                val filterResults = FilterResults()
                constraint?.let {

                    Log.e(
                        "filter",
                        "originallist : " + allItems.size
                    )
                    for (channelItem in allItems) {
                        channelItem.channel.name?.toLowerCase(Locale.getDefault())?.let {
                            if (it.contains(constraint.toString().toLowerCase(Locale.getDefault()))) {
                                filterList.add(channelItem)
                            }
                        }
                    }
                }
                Log.e("filter", constraint.toString())
                Log.e("filter", filterList.size.toString())
                filterResults.values = filterList
                return filterResults
            }

            // Results are ignored while allItems is empty, so filtering before the first submit
            // leaves the placeholders shown. Otherwise the result list itself becomes
            // filteredItems.
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                if (allItems.isEmpty()) {
                    return
                }
                results?.values?.let {
                    filteredItems = it as ArrayList<ChannelItem>
                    notifyDataSetChanged()
                }
            }
        }

    /**
     * Adds ten placeholders to filteredItems only, notifying each one at its new last index. They
     * remain until submitChannels or a filter result replaces the list.
     */
    fun addSkeletonItems() {
        for (i in 1..10) {
            filteredItems.add(
                ChannelItem(
                    ChannelDetails(),
                    favorite = true
                )
            )
            notifyItemInserted(filteredItems.size - 1)
        }
    }
}

/**
 * Returns a newly built Filter on every call, since filter is a computed property.
 */
fun ChannelListAdapter.getFilter() = filter

/**
 * Shows the channels of a category, marking the current one.
 */
fun ChannelListAdapter.filter(channels: List<ChannelItem>, currentChannelId: String?, categoryId: String) =
    submitChannels(channels, currentChannelId.orEmpty(), categoryId)
