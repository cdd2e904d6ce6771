/*
 * Lists movie search results in a RecyclerView, with loading placeholder rows and movie rows in
 * one list. The mutators append placeholders or results, drop placeholders, or clear, and each
 * edits the one backing list and then redraws every row; getResults hands out that same list. Each
 * row's type comes from the entry's isSkeleton flag together with the layout mode fixed at
 * construction. Movie rows go through the BaseViewHolder contract, so onBindViewHolder binds the
 * horizontal VodViewHolder and the GridVodViewHolder the same way. A tap on a movie row posts its
 * Movie through requestQueue.
 */
package net.brisator.tooliprime.search.presentation.adapter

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
import io.rmiri.skeleton.SkeletonViewGroup
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.search.ui.SearchMovieUiModel as SearchMovieUIModel
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.tooliprime.search.presentation.model.ViewLayout
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadPoster
import net.brisator.tooliprime.activityutils.loadPosterW342

/**
 * The list passed in is changed in place by every mutator, so the caller's reference always sees
 * the adapter's current rows.
 */
class VodSearchAdapter(
    private val results: ArrayList<SearchMovieUIModel?>,
    private val currentViewType: ViewLayout
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Carries the tapped Movie, possibly null, to observers; the event is created lazily on first
     * access.
     */
    val requestQueue: SingleLiveEvent<Movie?> by lazy {
        SingleLiveEvent()
    }

    companion object {
        private const val VIEW_TYPE_SKELETON = 1
        private const val VIEW_TYPE_VOD = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            // Four layouts exist, a skeleton and a movie layout for each of HORIZONTAL and GRID,
            // chosen from the view type plus the constructor's layout mode.
            viewType == VIEW_TYPE_SKELETON && currentViewType == ViewLayout.HORIZONTAL ->   SkeletonViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_search_vod_skeleton,
                    parent,
                    false
                )
            )
            viewType == VIEW_TYPE_SKELETON && currentViewType == ViewLayout.GRID ->   SkeletonViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.titled_item_vod_skeleton,
                    parent,
                    false
                )
            )
            viewType == VIEW_TYPE_VOD && currentViewType == ViewLayout.GRID ->   GridVodViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.title_item_vod,
                    parent,
                    false
                )
            )
            else -> VodViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vod, parent, false))
        }
    }

    override fun getItemCount() = results.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_SKELETON -> { holder as SkeletonViewHolder }
            else -> {
                holder.let {
                    // Both movie holders extend BaseViewHolder, so one cast and one bind call
                    // cover grid and horizontal rows.
                    it as BaseViewHolder
                    (holder as BaseViewHolder).bind(results[position]?.searchMovieModel)
                    // The row is looked up again at tap time, and a row made from a null result
                    // posts null.
                    it.itemView.setOnClickListener {
                        it.disableDoubleClick()
                        requestQueue.value = results[position]?.searchMovieModel
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val vod = results[position]
        return when {
            // Any null entry throws NullPointerException here, before a type is chosen.
            vod!!.isSkeleton -> VIEW_TYPE_SKELETON
            else -> VIEW_TYPE_VOD
        }
    }

    /**
     * Adds count placeholders with no movie; for count 3 the list grows by three skeleton rows,
     * while zero or a negative count adds none yet still redraws.
     */
    fun addSkeletons(count: Int) {
        for (i in 1..count) {
            results.add(SearchMovieUIModel(null, true))
        }
        notifyDataSetChanged()
    }

    /**
     * Null movies are kept as non-skeleton rows with no movie, which VodViewHolder shows with a
     * hidden poster and an empty title.
     */
    fun addResults(results: List<Movie?>) {
        val mappedList = results.map {
            SearchMovieUIModel(it, false)
        }
        this.results.addAll(mappedList)
        notifyDataSetChanged()
    }

    fun removeSkeletons() {
        // Walking a toList snapshot lets results.remove run without a
        // ConcurrentModificationException from changing the list mid-iteration.
        results.toList().forEach {
            run {
                if (it?.isSkeleton == true) {
                    results.remove(it)
                }
            }
        }
        // This refreshes the view right after removal.
        notifyDataSetChanged()
    }

    fun clear() {
        results.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy, so edits made through it skip the adapter's
     * notify calls.
     */
    fun getResults(): ArrayList<SearchMovieUIModel?> = results

    inner class SkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    abstract class BaseViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        abstract fun bind(movie: Movie?)
    }

    inner class VodViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(movie: Movie?) {
            // The skeleton is shown on every bind so a reused row does not keep the previous
            // movie's loaded look while the new poster loads.
            itemView.findViewById<SkeletonViewGroup>(R.id.skeleton).visibility = View.VISIBLE
            if (movie == null) {
                itemView.findViewById<ImageView>(R.id.imgItemVod).visibility = View.INVISIBLE
                // Clearing the title keeps a recycled row from showing the previous movie's name
                // when this row has no movie.
                itemView.findViewById<TextView>(R.id.vodTitle).text = null
                return
            } else {
                itemView.findViewById<ImageView>(R.id.imgItemVod).visibility = View.VISIBLE
                 // A null posterPath is passed on as an empty string, and the callbacks below
                 // decide whether the skeleton stays.
                 loadPosterW342(itemView.findViewById(R.id.imgItemVod), movie.posterPath ?: "", object :
                     RequestListener<Drawable> {
                     override fun onLoadFailed(
                         e: GlideException?,
                         model: Any?,
                         target: Target<Drawable>?,
                         isFirstResource: Boolean
                     ): Boolean {
                         // A failed load keeps the placeholder visible and the image hidden;
                         // returning false leaves Glide's own failure handling in place.
                         itemView.findViewById<SkeletonViewGroup>(R.id.skeleton).visibility =
                             View.VISIBLE
                         itemView.findViewById<ImageView>(R.id.imgItemVod).visibility =
                             View.INVISIBLE

                         return false
                     }

                     override fun onResourceReady(
                         resource: Drawable?,
                         model: Any?,
                         target: Target<Drawable>?,
                         dataSource: DataSource?,
                         isFirstResource: Boolean
                     ): Boolean {
                         // Returning false after hiding the skeleton lets Glide still draw the
                         // poster into the ImageView.
                         itemView.findViewById<SkeletonViewGroup>(R.id.skeleton).visibility = View.GONE
                         return false
                     }

                 })
            }
            itemView.findViewById<TextView>(R.id.vodTitle).text = movie.commercialName
        }

    }

    inner class GridVodViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Child views are looked up once per holder and reused on each bind instead of searching
         * the view tree every time.
         */
        private val thumbnail: ImageView = itemView.findViewById(R.id.imgItemVod)
        private val title: TextView = itemView.findViewById(R.id.vod_item_tv)
        private val releaseYear: TextView = itemView.findViewById(R.id.tvReleaseYear)
        private val durationIcon: ImageView = itemView.findViewById(R.id.ivDurationPrimaryOval)
        private val duration: TextView = itemView.findViewById(R.id.vod_item_duration)
        private val skeleton: FrameLayout = itemView.findViewById(R.id.itemVodSkeleton)

        override fun bind(movie: Movie?) {
            skeleton.visibility = View.VISIBLE
            // A null movie or posterPath still starts a load, with an empty string as the path.
            loadPoster(thumbnail, movie?.posterPath ?: "", object : RequestListener<Drawable> {

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    skeleton.visibility = View.GONE
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the skeleton made visible above stays on screen and nothing else
                    // changes.
                    return false
                }

            }, 4)
            thumbnail.contentDescription = movie?.commercialName
            title.text = movie?.commercialName
            // When movie or its releaseYear is null, Kotlin's nullable toString gives the literal
            // text "null".
            releaseYear.text = movie?.releaseYear.toString()
            // Duration views are hidden first and shown only when the movie has a duration value
            durationIcon.visibility = View.GONE
            duration.visibility = View.GONE
            // A null movie or null formattedDuration skips this block, so both views stay gone
            // from the reset above.
            movie?.formattedDuration?.let { formattedDuration ->
                if (formattedDuration.isNotEmpty()) {
                    durationIcon.visibility = View.VISIBLE
                    duration.visibility = View.VISIBLE
                    duration.text = movie.formattedDuration
                } else {
                    durationIcon.visibility = View.GONE
                    duration.visibility = View.GONE
                }
            }
        }
    }
}
