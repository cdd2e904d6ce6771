/*
 * A RecyclerView adapter that shows bouquet add-ons in three kinds of row: skeleton placeholders,
 * subscribed add-ons and all other add-ons, chosen from each entry's viewState. The list passed to
 * the constructor is kept and changed in place, so the caller and the adapter share the same rows.
 * For paging, addSkeletons appends placeholder rows while a page loads; removeSkeletons then drops
 * them and addBouquets appends the results. Every change calls notifyDataSetChanged. A click on a
 * row is posted to one of two SingleLiveEvents, depending on the kind of row.
 */
package net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sacaps.toolitv.R

import io.rmiri.skeleton.SkeletonViewGroup

import net.brisator.tooliprime.activityutils.ImageLoadCallback
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadImageWithCallback
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.marketplace.bouquets.presentation.model.BouquetAddOnUIModel
import net.brisator.toolidependency.marketplace.bouquets.presentation.type.BouquetDisplayType

class BouquetsAdapter(private val bouquets: MutableList<BouquetAddOnUIModel?>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * View type codes. Rows that are neither skeleton nor subscribed get TYPE_SKELETON + 1,
         * which is 2, and are shown with AddOnViewHolder.
         */
        private const val TYPE_SKELETON = 1
        private const val TYPE_ADD_ON_SUBSCRIBED = 3
    }

    /**
     * Each event is built on first access and then reused, so observers that get it through
     * addOnClickEvents or bouquetSelected share one instance.
     */
    private val addOnClicks by lazy { SingleLiveEvent<BouquetAddOnUIModel?>() }
    private val subscribedClicks by lazy { SingleLiveEvent<BouquetAddOnUIModel?>() }

    fun getBouquets(): MutableList<BouquetAddOnUIModel?> = bouquets

    fun addOnClickEvents(): SingleLiveEvent<BouquetAddOnUIModel?> = addOnClicks

    fun subscribedClickEvents(): SingleLiveEvent<BouquetAddOnUIModel?> = subscribedClicks

    /**
     * The names the bouquet list screen uses: the rows, clicks on add-on rows (to open the
     * bouquet) and on subscribed rows (to manage the add-on), and the paging helpers.
     */
    val items: MutableList<BouquetAddOnUIModel?> get() = bouquets
    /**
     * bouquetSelected fires for non-subscribed rows and addonSelected for subscribed rows, because
     * they return addOnClicks and subscribedClicks.
     */
    val bouquetSelected get() = addOnClicks
    val addonSelected get() = subscribedClicks

    fun isEmpty() = bouquets.isEmpty()

    /**
     * These one-line names forward to addBouquets, addSkeletons, removeSkeletons and
     * clearBouquets, so both sets of names have the same effect.
     */
    fun addItems(results: List<BouquetAddOnUIModel>) = addBouquets(results)

    fun loadPage(pageSize: Int) = addSkeletons(pageSize)

    fun clearFooter() = removeSkeletons()

    fun clear() = clearBouquets()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1 or 3 falls through to the plain add-on layout.
        return if (viewType == TYPE_SKELETON) SkeletonViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_bouquet_add_on_skeleton,
                parent,
                false
            )
        )
        else if (viewType == TYPE_ADD_ON_SUBSCRIBED) SubscribedViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_bouquet_add_on_subscribed,
                parent,
                false
            )
        )
        else AddOnViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_bouquet_add_on,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = bouquets.size

    /**
     * Every entry must be non-null, because the !! throws on a null row. For example, a row whose
     * viewState is ADD_ON maps to 2.
     */
    override fun getItemViewType(position: Int): Int = when (bouquets[position]!!.viewState) {
        BouquetDisplayType.SKELETON -> TYPE_SKELETON
        BouquetDisplayType.ADD_ON_SUBSCRIBED -> TYPE_ADD_ON_SUBSCRIBED
        else -> TYPE_SKELETON + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the row itself. Skeleton rows get nothing bound, since
        // their layout has no data.
        if (TYPE_SKELETON == getItemViewType(position)) {
            (holder as SkeletonViewHolder).apply {

            }
        } else if (TYPE_ADD_ON_SUBSCRIBED == getItemViewType(position)) {
            (holder as SubscribedViewHolder).apply {
                bind(bouquets[position])
                bindClick(bouquets[position])
            }
        } else {
            (holder as AddOnViewHolder).apply {
                bind(bouquets[position])
                bindClick(bouquets[position])
            }
        }
    }

    /**
     * A count of zero or less makes an empty range, so nothing is added, but the list is still
     * refreshed.
     */
    fun addSkeletons(count: Int) {
        for (i in 1..count) {
            this.bouquets.add(BouquetAddOnUIModel(viewState = BouquetDisplayType.SKELETON))
        }
        notifyDataSetChanged()
    }

    /**
     * Returns true as soon as any real add-on row is found, subscribed or not. Skeleton and null
     * entries do not count.
     */
    fun hasAddOns(): Boolean {
        for (bouquet in bouquets) {
            if (bouquet?.viewState == BouquetDisplayType.ADD_ON ||
                bouquet?.viewState == BouquetDisplayType.ADD_ON_SUBSCRIBED) return true
        }
        return false
    }

    fun addBouquets(results: List<BouquetAddOnUIModel>) {
        this.bouquets.addAll(results)
        notifyDataSetChanged()
    }

    fun removeSkeletons() {
        // Iterate over a copy so items can be removed from the backing list
        for (movie in bouquets.toMutableList()) {
            // Removal acts on the shared backing list, so any row in the copy whose viewState is
            // SKELETON is taken out of the list the adapter shows.
            if (movie?.viewState == BouquetDisplayType.SKELETON) this.getBouquets().remove(movie)
        }
        notifyDataSetChanged()
    }

    fun clearBouquets() {
        this.bouquets.clear()
        notifyDataSetChanged()
    }

    inner class SkeletonViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    inner class AddOnViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(bouquet: BouquetAddOnUIModel?) {
            // The skeleton group starts visible on every bind, so a recycled view never shows the
            // previous row's image. The image callback then swaps it out.
            itemView.findViewById<SkeletonViewGroup>(R.id.skeletonGroup).setVisible(true)
            itemView.findViewById<TextView>(R.id.tvBouquetName).text = bouquet?.name
            // For example, channelCount 12 shows "12" followed by a space and the all_channels_lbl
            // string.
            itemView.findViewById<TextView>(R.id.tvChannelCount).text = "${bouquet?.channelCount} ${itemView.resources.getString(R.string.all_channels_lbl)}"
            itemView.findViewById<ImageView>(R.id.ivBouquet).loadImageWithCallback(bouquet?.getLogoUrl() ?: "", callback = object : ImageLoadCallback {
                // If loading fails, the skeleton stays visible and the image stays hidden.
                override fun onLoadFailed() {
                    setLoading(true)
                }

                override fun onLoaded() {
                    setLoading(false)
                }
            })
        }

        fun bindClick(bouquet: BouquetAddOnUIModel?) {
            itemView.setOnClickListener {
                // The row is debounced first. Then the bouquet captured at bind time is posted,
                // not one read again at click time.
                it.disableDoubleClick()
                addOnClickEvents().postValue(bouquet)
            }
        }

        private fun setLoading(isLoading: Boolean) {
            itemView.findViewById<SkeletonViewGroup>(R.id.skeletonGroup).setVisible(isLoading)
            itemView.findViewById<ImageView>(R.id.ivBouquet).setVisible(!isLoading)
        }
    }

    /**
     * Works the same way as AddOnViewHolder but uses the subscribed layout's view ids, and clicks
     * go to subscribedClickEvents.
     */
    inner class SubscribedViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(bouquet: BouquetAddOnUIModel?) {
            itemView.findViewById<SkeletonViewGroup>(R.id.skeletonGroupSubscribed).setVisible(true)
            itemView.findViewById<TextView>(R.id.tvBouquetNameSubscribed).text = bouquet?.name
            itemView.findViewById<TextView>(R.id.tvChannelCountSubscribed).text = "${bouquet?.channelCount} ${itemView.resources.getString(R.string.all_channels_lbl)}"
            itemView.findViewById<ImageView>(R.id.ivBouquetSubscribed).loadImageWithCallback(bouquet?.getLogoUrl() ?: "", callback = object : ImageLoadCallback {
                override fun onLoadFailed() {
                    setLoading(true)
                }

                override fun onLoaded() {
                    setLoading(false)
                }
            })
        }

        fun bindClick(bouquet: BouquetAddOnUIModel?) {
            itemView.setOnClickListener {
                it.disableDoubleClick()
                subscribedClickEvents().postValue(bouquet)
            }
        }

        private fun setLoading(isLoading: Boolean) {
            itemView.findViewById<SkeletonViewGroup>(R.id.skeletonGroupSubscribed).setVisible(isLoading)
            itemView.findViewById<ImageView>(R.id.ivBouquetSubscribed).setVisible(!isLoading)
        }
    }
}
