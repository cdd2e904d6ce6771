/*
 * Shows VOD collections in a RecyclerView, with placeholder rows mixed in among the real entries.
 * The caller sets `items` and may call `showSkeletons` to append placeholders. `getItemViewType`
 * reads each entry's `isSkeleton` flag, and `onCreateViewHolder` inflates the matching layout.
 * Binding a real entry fills its text, poster and background color, and wires a click that
 * publishes the entry through `clickSubject`. Every callback reads the shared `items` list, so it
 * must be set first; while it is null the adapter shows no rows and `showSkeletons` adds nothing.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.vod.mainvod.common.ImageWidth
import net.brisator.toolidependency.vod.mainvod.common.buildThumbnailUrl
import net.brisator.toolidependency.vod.mainvod.model.VodCollectionUiModel
import net.brisator.tooliprime.activityutils.ImageLoadCallback
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadImage

class CollectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View type ids. The code only ever compares against TYPE_SKELETON, so any two distinct
         * values would work.
         */
        private const val TYPE_ITEM = 2
        private const val TYPE_SKELETON = 1

        private const val SKELETONS_COUNT = 5
    }

    /**
     * A null list counts as empty. Assigning a new list does not notify the adapter by itself.
     */
    var items: ArrayList<VodCollectionUiModel>? = null

    /**
     * Created on first use. Each click on a real row sets its value to that row's model.
     */
    val clickSubject: SingleLiveEvent<VodCollectionUiModel> by lazy { SingleLiveEvent() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than TYPE_SKELETON gets the real collection layout.
        return if (viewType == TYPE_SKELETON) {
            CollectionSkeletonViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_vod_collection_skeleton, parent, false)
            )
        } else {
            CollectionViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_vod_collection, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The local copy lets the null check smart-cast, and it is the list the click lambda
        // captures.
        val items = items
        if (null != items) {
            // Skeleton rows need no binding, so the cast is the only work done for them.
            if (getItemViewType(position) == TYPE_SKELETON) {
                (holder as CollectionSkeletonViewHolder)
            } else {
                (holder as CollectionViewHolder).bind(
                    items[position]
                )
                holder.itemView.setOnClickListener {
                    disableDoubleClick(it)
                    // `position` is fixed when the row is bound. The list entry at that index is
                    // read only when the click happens.
                    clickSubject.value = items[position]
                }
            }
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // The !! throws if `items` is null. RecyclerView only asks about positions below
        // getItemCount, which is 0 in that case.
        return if (items?.get(position)!!.isSkeleton) {
            TYPE_SKELETON
        } else {
            TYPE_ITEM
        }
    }

    // Appends placeholder items (indices 0..SKELETONS_COUNT) shown while loading
    fun showSkeletons() {
        // The inclusive range runs six times with SKELETONS_COUNT = 5. Each pass appends one
        // placeholder and notifies its insertion at the end of the list.
        for (i in 0..SKELETONS_COUNT) {
            // A model with no collection and the skeleton flag set, so it is inflated as a
            // skeleton row. For example, starting from an empty list, the notified indices run 0
            // through 5.
            items?.add(VodCollectionUiModel(null, true))
            items?.let { notifyItemInserted(it.size - 1) }
        }
    }

    inner class CollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The overlay is looked up by the skeleton id inside the real item layout.
         */
        private val root = itemView.findViewById<FrameLayout>(R.id.itemVodCollectionSkeleton)
        private val image = itemView.findViewById<ImageView>(R.id.ivVodCollectionItemBg)
        private val poster = itemView.findViewById<ImageView>(R.id.ivVodCollectionPoster)
        private val name = itemView.findViewById<TextView>(R.id.tvVodCollectionName)
        private val description = itemView.findViewById<TextView>(R.id.tvVodCollectionDescription)
        fun bind(
            vodCollectionUiModel: VodCollectionUiModel
        ) {
            // A null collection passes null, which leaves the TextView empty.
            name.text = vodCollectionUiModel.vodCollection?.name
            description.text = vodCollectionUiModel.vodCollection?.overview

            // bind never sets root's visibility itself. Only the onLoadFailed and onLoaded callbacks
            // of the image load change it.
            poster.loadImage(
                vodCollectionUiModel.vodCollection?.buildThumbnailUrl(ImageWidth.w310).orEmpty(),
                null, null, object : ImageLoadCallback {
                    override fun onLoadFailed() {
                        root.visibility = View.VISIBLE
                    }

                    override fun onLoaded() {
                        root.visibility = View.GONE
                    }

                },
            )
            // Falls back to gray when the collection has no color or it cannot be parsed
            try {
                vodCollectionUiModel.vodCollection?.color?.let {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse. That exception is caught below.
                    image.setBackgroundColor(Color.parseColor(it))
                } ?: image.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray_3
                    )
                )
            } catch (e: Exception) {
                image.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray_3
                    )
                )
            }

        }
    }

    /**
     * Holds the inflated skeleton layout unchanged. Nothing is ever bound to it.
     */
    inner class CollectionSkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
