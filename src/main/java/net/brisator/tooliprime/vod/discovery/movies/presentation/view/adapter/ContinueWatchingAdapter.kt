/*
 * Shows a list of partly watched movies, each with a poster, a progress bar and the time left.
 * Each bind resets a holder from its Movie: progress and remaining time first, then the poster
 * load, which hides the skeleton only once the image arrives. Poster taps are reported to the
 * owner through clickSubject, while the info button starts MovieInfoActivity itself. The adapter
 * never calls a notify method, so whoever assigns movies must refresh the list.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadPoster
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.VideoSource

class ContinueWatchingAdapter : RecyclerView.Adapter<ContinueWatchingAdapter.ContinueWatchingViewHolder>() {
    /**
     * Null counts as an empty list; the list must not shrink between getItemCount and binding, or
     * indexing in onBindViewHolder goes out of range.
     */
    var movies: ArrayList<Movie>? = null
    /**
     * Created on first access; the owner observes it, and each poster tap sets the tapped Movie as
     * its value.
     */
    val clickSubject by lazy { SingleLiveEvent<Movie>() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContinueWatchingViewHolder {
        return ContinueWatchingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vod_continue_watching, parent, false))
    }

    override fun getItemCount(): Int {
        return movies?.size ?: 0
    }

    override fun onBindViewHolder(holder: ContinueWatchingViewHolder, position: Int) {
        movies?.let { holder.bind(it[position]) }
    }

    inner class ContinueWatchingViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val poster: ImageView = this.itemView.findViewById(R.id.imgItemVod)
        private val progressBar: SeekBar = this.itemView.findViewById(R.id.continueWatchItemSeekBar)
        private val skeleton: FrameLayout = this.itemView.findViewById(R.id.itemVodSkeleton)
        private val remainingTime: TextView = this.itemView.findViewById(R.id.remainingTimeItemVodContinueWatch)

        fun bind(movie: Movie) {
            bindProgress(movie)
            // Reset on every bind because holders are recycled; only onResourceReady hides it, so
            // after a failed load the skeleton stays visible.
            skeleton.visibility = View.VISIBLE
            poster.loadPoster(
                movie.posterPath ?: "",
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        // Returning false lets Glide go on with its own failure handling.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        skeleton.visibility = View.GONE
                        // Returning false lets Glide still put the drawable on the target.
                        return false
                    }
                },
                4
            )
            // Opens the details screen of the movie
            itemView.findViewById<ImageView>(R.id.movieInfoButton)
                .setOnClickListener {
                    // The listener is replaced on every bind, so a recycled holder opens the movie
                    // it currently shows.
                    itemView.context.startActivity(
                        MovieInfoActivity.createIntent(
                            itemView.context,
                            VideoSource.MovieSource(movie)
                        )
                    )
                }
            poster.contentDescription = movie.commercialName
        }

        private fun bindProgress(movie: Movie) {
            // Both values are taken as the same unit, seconds for formatRemaining; for example
            // duration 5400 and currentWatchingTime 1800 leave 3600, shown as 1 hour 0 minutes.
            progressBar.max = movie.duration
            progressBar.progress = movie.currentWatchingTime
            remainingTime.text = formatRemaining(movie.duration.toDouble() - movie.currentWatchingTime)
            // The poster click listener is set here, so it is refreshed on every bind along with
            // the progress.
            bindClick(movie)
        }

        private fun bindClick(vod: Movie) {
            poster.setOnClickListener {
                // The tapped view's double click is blocked before the movie is emitted.
                it.disableDoubleClick()
                clickSubject.value = vod
            }
        }

        // Formats a remaining time given in seconds as hours and minutes
        private fun formatRemaining(remaining: Double): String {
            // Integer division drops leftover seconds: 5430 becomes 90 minutes, so hours is 1 and
            // min is 30.
            val minutes = (remaining.toInt() / 60)
            val hours = minutes / 60
            val min = minutes - (hours * 60)

            // The unit labels are placed straight into the format pattern, each right after its
            // %d.
            val mUnit = itemView.context.getString(R.string.all_minutes_abbreviation_lbl)
            val hUnit = itemView.context.getString(R.string.all_hours_abbreviation_lbl)

            return when {
                // Under one hour only minutes are shown, e.g. 2700 seconds gives 45 followed by
                // the minutes unit.
                hours > 0 -> String.format("%d$hUnit %d$mUnit", hours, min)
                else -> String.format("%d$mUnit", min)
            }
        }
    }
}
