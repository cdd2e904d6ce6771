/*
 * Renders movie tiles that can mix placeholder entries with real ones, using two view types chosen
 * for each position from the model's isSkeleton flag. Skeleton positions get their own placeholder
 * layout and receive no data or listeners. Real positions are bound by MovieItemViewHolder, which
 * keeps an in-tile placeholder frame visible until Glide reports the poster ready. A tap pushes
 * the model into a lazily created single-shot event, and a long press hands the inner movie to the
 * constructor callback.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.adapter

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
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadPoster
import java.util.ArrayList

/**
 * The long-press callback does nothing unless the caller supplies one.
 */
class SkeletonMovieAdapter(
    private val onItemLongClick: (Movie) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These view-type ids link getItemViewType to onCreateViewHolder; any value other than
         * SKELETON gets the movie layout.
         */
        private const val ITEM = 2
        private const val SKELETON = 1
    }

    // Starts as null, which the adapter treats as an empty list. Reassigning it needs a notify
    // call before RecyclerView shows the new data.
    var items: ArrayList<VodUiModel<Movie>>? = null

    val subject by lazy {
        SingleLiveEvent<VodUiModel<Movie>>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == SKELETON) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.titled_item_vod_skeleton, parent, false)

            SkeletonViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.title_item_vod, parent, false)
            MovieItemViewHolder(v)
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero items, so RecyclerView asks for no positions.
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // RecyclerView only calls this for positions below getItemCount, which is 0 while items is
        // null.
        return if (items?.get(position)!!.isSkeleton) {
            SKELETON
        } else {
            ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If items is null, binding is skipped.
        items?.let { data ->

            if (SKELETON == getItemViewType(position)) {
                // A skeleton holder has no fields to fill, so only the cast is done.
                holder as SkeletonViewHolder
            } else {
                val movieHolder = holder as MovieItemViewHolder
                movieHolder.bind(data[position])

                // The click and long-click listeners are set again on each bind and read data at
                // the position captured at bind time.
                holder.itemView.setOnClickListener {
                    it.disableDoubleClick()
                    subject.value = data[position]
                }

                holder.itemView.setOnLongClickListener {
                    // Returning true consumes the long press, so no click follows it.
                    onItemLongClick(data[position].vod)
                    true
                }
            }

        }

    }

    inner class MovieItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val poster = itemView.findViewById<ImageView>(R.id.imgItemVod)
        private val titleView = itemView.findViewById<TextView>(R.id.vod_item_tv)
        private val yearView = itemView.findViewById<TextView>(R.id.tvReleaseYear)
        private val durationIcon = itemView.findViewById<ImageView>(R.id.ivDurationPrimaryOval)
        private val durationView = itemView.findViewById<TextView>(R.id.vod_item_duration)
        private val skeletonLayout = itemView.findViewById<FrameLayout>(R.id.itemVodSkeleton)


        fun bind(movieUi: VodUiModel<Movie>) {
            // The placeholder frame is shown first so it covers the recycled poster until the new
            // image arrives.
            skeletonLayout.visibility = View.VISIBLE

            poster.loadPoster(movieUi.vod.posterPath ?: "", object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // GONE removes the placeholder from the layout once the poster is ready.
                    skeletonLayout.visibility = View.GONE
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the placeholder stays visible; returning false leaves Glide to
                    // finish the request with its own handling.
                    return false
                }

            }, 4)
            poster.contentDescription = (movieUi.vod.id)
            titleView.text = (movieUi.vod.commercialName)
            // A null year is shown as the text "null", through Kotlin's nullable toString.
            yearView.text = movieUi.vod.releaseYear.toString()
            // A null duration becomes empty and hides the icon and the text.
            val duration = movieUi.vod.formattedDuration ?: ""
            if (duration != null) {
                if (duration.isNotEmpty()) {
                    durationIcon.visibility = View.VISIBLE
                    durationView.visibility = View.VISIBLE
                    // This branch runs only when formattedDuration is non-empty, so it sets the
                    // same text that the check saw.
                    durationView.text = movieUi.vod.formattedDuration
                } else {
                    durationIcon.visibility = View.GONE
                    durationView.visibility = View.GONE
                }
            }
        }
    }

    inner class SkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
