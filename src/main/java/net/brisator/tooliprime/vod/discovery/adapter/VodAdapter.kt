/*
 * Shows series in a RecyclerView, using a placeholder layout or a poster card for each VodUiModel
 * depending on its isSkeleton flag. setItems stores the caller's list by reference without
 * refreshing the adapter. showSkeletons then appends placeholders to that same list and refreshes
 * everything. Poster rows load through Glide with an overlay that hides once the image arrives. A
 * tap publishes the whole UI model through selection, and a long press passes only the Series to
 * the constructor callback.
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
import net.brisator.tooliprime.activityutils.loadPoster
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel

class VodAdapter(private val onItemLongClick: (Series) -> Unit = {}) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // The list is held by reference, so additions made by showSkeletons also appear in the list
    // the caller passed in.
    private var items: ArrayList<VodUiModel<Series>>? = null

    // Unlike the long-press path, a click emits the full VodUiModel, including its isSkeleton
    // flag.
    val selection by lazy { MutableLiveData<VodUiModel<Series>>() }

    companion object {
        private const val ITEM_VIEW_SKELETON = 1
        private const val ITEM_VIEW_ITEM = 2
    }

    fun setItems(items: ArrayList<VodUiModel<Series>>?) {
        // No notify call is made here, so the caller must refresh the adapter after swapping
        // lists.
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_VIEW_SKELETON) {
            VodSkeletonViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_vod_skeleton,
                    parent,
                    false
                )
            )
        } else {
            VodViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_vod,
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so getItemViewType and its !! dereference are never
        // reached for a missing list.
        return if (items == null) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The local copy is what the click listeners index, not whatever the field holds later.
        val items = items ?: return
        if (ITEM_VIEW_SKELETON == getItemViewType(position)) {
            // Skeleton rows show only their static layout and need no binding.
            val skeletonViewHolder = holder as VodSkeletonViewHolder
        } else {
            val itemViewHolder = holder as VodViewHolder
            val item = items[position]
            itemViewHolder.bind(item)
            itemViewHolder.itemView.setOnClickListener {
                disableDoubleClick(it)
                // The position is captured when the row is bound, and the lookup happens against
                // the snapshot list taken above.
                selection.value = items[position]
            }
            itemViewHolder.itemView.setOnLongClickListener {
                // The callback receives only the Series wrapped by the UI model.
                onItemLongClick(items[position].vod)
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

    // Appends six placeholders (i from 0 to 5 inclusive) whose Series has null seasons, featured
    // season, new-episode flag and release year. A null list gets no placeholders, but the adapter
    // is still refreshed.
    fun showSkeletons() {
        var i = 0
        while (i <= 5) {
            items?.add(
                VodUiModel(
                    vod = Series(
                        seasons = null,
                        featuredSeasonID = null,
                        hasNewEpisode = null,
                        lastReleaseYear = null
                    ), isSkeleton = true
                )
            )
            i++
        }
        notifyDataSetChanged()
    }

    inner class VodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private val thumbnail =
            itemView.findViewById<ImageView>(R.id.imgItemVod)
        private val skeleton =
            itemView.findViewById<FrameLayout>(R.id.itemVodSkeleton)
        private val titleView = itemView.findViewById<TextView>(R.id.vod_item_tv)


        fun bind(seriesUi: VodUiModel<Series>) {
            // Reused holders may have had the overlay hidden by an earlier load, so each bind
            // shows it again until this poster finishes.
            skeleton.visibility = View.VISIBLE/*for showing the skeleton while loading, hidden in onResourceReady*/;

            // A missing poster path is passed as an empty string rather than null.
            thumbnail.loadPoster(
                seriesUi.vod.posterPath ?: "",
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load leaves the overlay showing, and returning false keeps
                        // Glide's default failure handling.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false after this still lets Glide place the drawable into the
                        // thumbnail.
                        skeleton.visibility = View.GONE
                        return false
                    }

                },
                4
            );
            // The series id doubles as the thumbnail's content description.
            thumbnail.contentDescription = seriesUi.vod.id
            titleView.text = seriesUi.vod.commercialName
        }

    }

    inner class VodSkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
