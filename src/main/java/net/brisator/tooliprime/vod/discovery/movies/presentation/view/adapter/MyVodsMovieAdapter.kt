/*
 * Shows the user's movies in a RecyclerView, with placeholder rows mixed in among the real
 * entries. It follows the same pattern as the collection list. The shared `items` list decides
 * each row's type through its `isSkeleton` flag. A click publishes the whole wrapper model through
 * `clickSubject`, while a long press passes only the movie to the callback given to the
 * constructor. Each real row covers its poster with a skeleton overlay, and only a successful
 * Glide load removes it.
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

/**
 * Defaults to doing nothing. It receives the `vod` of the row that was long-pressed.
 */
class MyVodsMovieAdapter(
    private val onItemLongClick: (Movie) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_ITEM = 2
        private const val TYPE_SKELETON = 1

        private const val SKELETONS_COUNT = 5
    }

    // While this is null, getItemCount reports no rows.
    var items: ArrayList<VodUiModel<Movie>>? = null
    val clickSubject: SingleLiveEvent<VodUiModel<Movie>> by lazy { SingleLiveEvent() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_SKELETON) {
            SkeletonViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_vod_skeleton, parent, false)
            )
        } else {
            MovieViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_vod, parent, false)
            )
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // Throws if `items` is null. RecyclerView only asks about positions below getItemCount,
        // which is 0 in that case.
        return if (items?.get(position)!!.isSkeleton) {
            TYPE_SKELETON
        } else {
            TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val items = items
        if (null != items) {
            if (getItemViewType(position) == TYPE_SKELETON) {
                (holder as SkeletonViewHolder)
            } else {
                (holder as MovieViewHolder).bind(items[position].vod)
                holder.itemView.setOnClickListener {
                    disableDoubleClick(it)
                    clickSubject.value = items[position]
                }
                // Returning true marks the long press as consumed, so Android does not also fire
                // the click listener.
                holder.itemView.setOnLongClickListener {
                    onItemLongClick(items[position].vod)
                    true
                }
            }
        }
    }

    // Appends placeholder items (indices 0..SKELETONS_COUNT) shown while loading
    fun showSkeletons() {
        (0..SKELETONS_COUNT).forEach { _ ->
            items?.add(VodUiModel(vod = Movie(), isSkeleton = true))
        }
        // One full refresh after all six appends, instead of a notification per insertion. It runs
        // even when `items` is null.
        notifyDataSetChanged()
    }

    inner class MovieViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val poster = itemView.findViewById<ImageView>(R.id.imgItemVod)
        private val title = itemView.findViewById<TextView>(R.id.vod_item_tv)
        /**
         * The overlay lives inside the real item layout.
         */
        private val skeleton = itemView.findViewById<FrameLayout>(R.id.itemVodSkeleton)

        fun bind(movie: Movie) {
            // The skeleton stays visible until the poster has been loaded
            skeleton.visibility = View.VISIBLE
            poster.loadPoster(imageUri = movie.posterPath.orEmpty(),
                listener = object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide. The skeleton stays
                        // visible when the load fails.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        skeleton.visibility = View.GONE
                        // Returning false lets Glide put the drawable into the ImageView itself.
                        return false
                    }

                })
            title.text = movie.commercialName
            // The movie id is used as the poster's accessibility description.
            poster.contentDescription = movie.id
        }
    }

    // Holds the inflated skeleton layout unchanged. Nothing is bound to it.
    inner class SkeletonViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    }

}
