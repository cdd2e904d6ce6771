/*
 * Shows VOD collections as cards with a cover image, a name and an overview, and reports card taps
 * through clickSubject. The view type picks the layout: SKELETON inflates a placeholder that gets
 * no data and no listener, and any other type gets a full card bound by CollectionItemViewHolder.
 * The card loads its cover at original width; if that fails, it paints the background with the
 * collection's own color, or gray when there is none. The caller fills collections and must notify
 * the adapter itself.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.ImageLoadCallback
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadImage
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.vod.mainvod.common.ImageWidth
import net.brisator.toolidependency.vod.mainvod.common.buildCoverUrl
import net.brisator.toolidependency.vod.mainvod.model.VodCollectionUiModel

class MovieCollectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Held and read directly; the adapter never calls a notify method after it changes.
     */
    var collections: ArrayList<VodCollectionUiModel> = ArrayList()
    /**
     * Created on first access; each card tap sets the tapped model as its value.
     */
    val clickSubject by lazy { SingleLiveEvent<VodCollectionUiModel>() }

    companion object {
        /**
         * View type value compared in both onCreateViewHolder and onBindViewHolder to pick and
         * bind the placeholder layout.
         */
        private const val SKELETON = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SKELETON -> CollectionSkeletonViewHolder(LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_vod_collection_see_all_skeleton, parent, false)
            )
            else -> CollectionItemViewHolder(LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_vod_collection_see_all, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return collections.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder holders are left as they are: no data and no click listener.
        if (SKELETON == getItemViewType(position)) {
            holder as CollectionSkeletonViewHolder
        } else {
            (holder as CollectionItemViewHolder).bind(collections[position])
            // Replaced on each bind; it reads collections at the captured position when tapped,
            // not when bound.
            holder.itemView.setOnClickListener {
                it.disableDoubleClick()
                clickSubject.value = collections[position]
            }
        }
    }

    class CollectionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val background: ImageView = itemView.findViewById(R.id.ivVodCollectionItemBg)
        private val nameView: TextView = itemView.findViewById(R.id.tvVodCollectionName)
        private val descriptionView: TextView = itemView.findViewById(R.id.tvVodCollectionDescription)

        fun bind(model: VodCollectionUiModel?) {
            // The collection id is used as the content description, and it is empty when the model
            // or id is null.
            background.contentDescription = model?.vodCollection?.id ?: ""
            nameView.text = model?.vodCollection?.name
            descriptionView.text = model?.vodCollection?.overview

            // A null model or collection gives an empty URL.
            val coverUrl = model?.vodCollection?.buildCoverUrl(ImageWidth.original) ?: ""
            background.loadImage(coverUrl, null, null, object : ImageLoadCallback {
                override fun onLoadFailed() {
                    // Falls back to gray when the collection has no color or it cannot be parsed
                    try {
                        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known color name; any
                        // other string throws and the catch below paints gray. The run branch is
                        // taken only when color is null.
                        model?.vodCollection?.color?.let { color ->
                            background.setBackgroundColor(Color.parseColor(color))
                        } ?: run {
                            background.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.gray_3))
                        }
                    } catch (e: Exception) {
                        background.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.gray_3))
                    }
                }
                // On success the background color is left as it was.
                override fun onLoaded() { }
            })
        }
    }

    /**
     * Holds no views or data; it only carries the placeholder layout.
     */
    inner class CollectionSkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
