/*
 * Renders a RecyclerView of movie rows, each either a skeleton placeholder or a card with poster,
 * title, release year and duration. getItemViewType maps each item's isSkeleton flag to view type
 * 1 or 2, onCreateViewHolder inflates the matching layout from that type, and onBindViewHolder
 * fills cards through CollectionViewHolder.bind. Taps on real rows go to clickSubject for
 * observers, and hasMovies lets callers tell whether any real movie has arrived among the
 * placeholders.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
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
import net.brisator.tooliprime.activityutils.loadPosterW342

class MovieAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object

    /**
     * Created on first access; it carries the whole VodUiModel of the tapped row, not only its
     * Movie.
     */
    val clickSubject: SingleLiveEvent<VodUiModel<Movie>> by lazy { SingleLiveEvent<VodUiModel<Movie>>() }

    /**
     * Callers fill and change this list directly; the adapter never calls a notify method itself,
     * so whoever changes it must notify the RecyclerView afterwards.
     */
    val items: ArrayList<VodUiModel<Movie>> = ArrayList()

    /**
     * Has no bind logic: the skeleton layout is shown exactly as inflated.
     */
    inner class SkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class CollectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val poster = itemView.findViewById(R.id.imgItemVod) as ImageView
        private val title = itemView.findViewById(R.id.vod_item_tv) as TextView
        private val year = itemView.findViewById(R.id.tvReleaseYear) as TextView
        private val durationBadge = itemView.findViewById(R.id.ivDurationPrimaryOval) as TextView
        private val duration = itemView.findViewById(R.id.vod_item_duration) as TextView
        // Shown while the poster is loading and hidden only once the image is ready.
        private val skeleton = itemView.findViewById(R.id.itemVodSkeleton) as FrameLayout

        // Every field is read null-safely, so a null model still binds, using an empty poster
        // path.
        fun bind(movie: VodUiModel<Movie>?) {
            // Holders are recycled, and an earlier bind may have hidden the skeleton, so each bind
            // shows it again until this poster's own load finishes.
            skeleton.visibility = VISIBLE

            poster.loadPosterW342(movie?.vod?.posterPath ?: "", object: RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // A failed load keeps the placeholder visible; returning false lets Glide go
                    // on with its normal failure handling for the target.
                    skeleton.visibility = VISIBLE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning false lets Glide still put the drawable into the ImageView after
                    // the skeleton is hidden.
                    skeleton.visibility = GONE
                    return false
                }

            })
            poster.contentDescription = movie?.vod?.id
            title.text = movie?.vod?.commercialName
            year.text = movie?.vod?.releaseYear.toString()
            val scores = movie?.vod?.formattedDuration
            scores?.let { scores ->
                if (scores.isNotEmpty()) {
                    // The badge and the duration text are shown or hidden together: a non-empty
                    // duration shows both with the text filled in, and an empty one hides both.
                    durationBadge.visibility = VISIBLE
                    duration.visibility = VISIBLE
                    duration.text = scores
                } else {
                    durationBadge.visibility = GONE
                    duration.visibility = GONE
                }
            }

        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 is the skeleton; any other value, in practice 2 from getItemViewType, gets a
        // movie card.
        return if (viewType == 1) {
            val view_ = LayoutInflater.from(parent.context).inflate(R.layout.titled_item_vod_skeleton, parent, false)
            SkeletonViewHolder(view_)
        } else {
            val view_ = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.title_item_collection_title, parent, false)
            CollectionViewHolder(view_)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val v = items
        // The cast matches the holder onCreateViewHolder built for this position's view type, so
        // the two methods must keep the same type numbers.
        if (1 == getItemViewType(position)) {
            val holder_ = holder as SkeletonViewHolder
        } else {
            val holder_ = holder as CollectionViewHolder
            holder_.bind(v[position])

            holder.itemView.setOnClickListener {
                it.disableDoubleClick()
                clickSubject.postValue(v[position])
            }
        }

        // This runs for both view types, but tapping a skeleton row posts nothing.
        holder.itemView.setOnClickListener { it: View ->
            it.disableDoubleClick()
            if (!items[position].isSkeleton) clickSubject.postValue(items[position])
        }
    }

    /**
     * For example, a list of [skeleton, movie, movie] yields view types 1, 2, 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].isSkeleton) {
            1
        } else {
            2
        }
    }

    /**
     * False for an empty list and for a list of only skeletons; true as soon as one real movie is
     * present.
     */
    fun hasMovies(): Boolean {
        return if (itemCount > 0) {
            items.firstOrNull { !it.isSkeleton } != null
        } else {
            false
        }
    }
}
