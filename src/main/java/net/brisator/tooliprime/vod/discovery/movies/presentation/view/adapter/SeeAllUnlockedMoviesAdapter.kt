/*
 * Turns a list of movie UI models into poster tiles that all use one layout, and reports taps
 * through a lazily created single-shot event. For a skeleton entry the tile only shows its
 * placeholder layer. A real entry is filled in by the view holder's bind, which starts a poster
 * load and swaps the placeholder for the poster when Glide reports back. The adapter and its
 * holders share the visibility of two views, the placeholder frame and the poster, and switch
 * between them through setSkeletonVisible.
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
import net.brisator.tooliprime.activityutils.loadPosterW342
import java.util.ArrayList

class SeeAllUnlockedMoviesAdapter(

    val results: ArrayList<VodUiModel<Movie>>

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created on first access; every tap assigns the tapped model to it.
     */
    val subject by lazy {
        SingleLiveEvent<VodUiModel<Movie>>()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder is the only factory here and it returns
        // MovieListViewHolder.
        bindItem(holder as MovieListViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    /**
     * viewType is ignored because this adapter has a single item layout.
     */
    fun createItemViewHolder(parent: ViewGroup, viewType: Int): MovieListViewHolder {

        val itemView =
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.title_item_vod, parent, false)
        return MovieListViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return results.size
    }

    fun bindItem(holder: MovieListViewHolder, position: Int) {
        if (results[position].isSkeleton) {
            holder.setSkeletonVisible(true)
        }
        if (!results[position].isSkeleton) {
            holder.setSkeletonVisible(false)
            holder.bind(results[position])
        }
        // The listener is replaced on every bind and reads results at the position captured at
        // bind time when the tap happens.
        holder.itemView.setOnClickListener {
            it.disableDoubleClick()
            subject.value = results[position]
        }
    }

    class MovieListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val poster = itemView.findViewById<ImageView>(R.id.imgItemVod)
        private val titleView = itemView.findViewById<TextView>(R.id.vod_item_tv)
        private val yearView = itemView.findViewById<TextView>(R.id.tvReleaseYear)
        private val durationIcon = itemView.findViewById<ImageView>(R.id.ivDurationPrimaryOval)
        private val durationView = itemView.findViewById<TextView>(R.id.vod_item_duration)

        private val skeletonLayout = itemView.findViewById<FrameLayout>(R.id.itemVodSkeleton)


        /**
         * Hides the poster behind the placeholder first, so a recycled tile does not show its old
         * image while the new one loads.
         */
        fun bind(movieUi: VodUiModel<Movie>?) {
            setSkeletonVisible(true)


            // A null model or poster path is passed on as an empty path.
            poster.loadPosterW342(movieUi?.vod?.posterPath ?: "", object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the helper switches to the poster state, and the next line shows
                    // the placeholder frame again, so both views end up visible.
                    setSkeletonVisible(false)
                    skeletonLayout.setVisibility(View.VISIBLE)

                    // Returning false leaves Glide to finish the request with its own handling.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {

                    // On success the placeholder is hidden and the poster shown; returning false
                    // lets Glide put the drawable on the ImageView.
                    setSkeletonVisible(false)
                    poster.setVisibility(View.VISIBLE)
                    return false
                }
            })
            poster.contentDescription = (movieUi?.vod?.id)
            titleView.text = movieUi?.vod?.commercialName
            // A null year reaches Kotlin's nullable toString, so the view shows the text "null".
            yearView.text = movieUi?.vod?.releaseYear.toString()
            // A null duration becomes an empty string and takes the branch that hides the icon and
            // the text.
            val duration = movieUi?.vod?.formattedDuration ?: ""
            if (duration != null) {
                if (duration.isNotEmpty()) {
                    durationIcon.visibility = View.VISIBLE
                    durationView.visibility = View.VISIBLE
                    durationView.text = duration
                } else {
                    durationIcon.visibility = View.GONE
                    durationView.visibility = View.GONE
                }
            }
        }


        /**
         * INVISIBLE is used instead of GONE, so the hidden view keeps its space and the tile keeps
         * its size in both states.
         */
        fun setSkeletonVisible(visible: Boolean) {
            if (visible) {
                skeletonLayout.setVisibility(View.VISIBLE)
                poster.visibility = View.INVISIBLE
            } else {
                skeletonLayout.setVisibility(View.INVISIBLE)
                poster.visibility = View.VISIBLE

            }
        }
    }

    // True when the list holds at least one item that is not a skeleton placeholder.
    fun hasSkeletonItem(): Boolean {
        // For example, [skeleton, skeleton] gives false and [skeleton, movie] gives true.
        return results.size > 0 && results.firstOrNull { !it.isSkeleton } != null
    }
}
