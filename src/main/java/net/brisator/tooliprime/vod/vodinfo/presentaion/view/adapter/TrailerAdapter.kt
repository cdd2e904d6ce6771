/*
 * Lists Video trailers, loading each thumbnail through loadTrailer and showing a formatted
 * duration. One RequestListener per holder hides the skeleton once a thumbnail arrives. Tapping a
 * thumbnail puts that Video into subject.value, which is how other code learns of the choice.
 * trailers is a public var, so callers can swap the list, but the adapter only redraws after they
 * call a notify method.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sacaps.toolitv.R
import kotlinx.android.synthetic.main.item_vod_info_trailer.view.*
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.core.text.formatDuration
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.vod.model.Video
import net.brisator.tooliprime.activityutils.loadTrailer

class TrailerAdapter(
    private val context: Context,
    var trailers: List<Video>
) : RecyclerView.Adapter<TrailerAdapter.TrailerViewHolder>() {

    /**
     * Created on first access; every holder of this adapter writes to the same instance.
     */
    val subject by lazy {
        ObservableResource<Video>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrailerViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_vod_info_trailer, parent, false)
        return TrailerViewHolder(view)
    }

    override fun getItemCount() = trailers.size

    override fun onBindViewHolder(holder: TrailerViewHolder, position: Int) {
        holder.bind(trailers[position])
    }

    inner class TrailerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Built once per holder and reused for every bind of that holder.
         */
        private val listener = object : RequestListener<Drawable?> {
            override fun onResourceReady(
                resource: Drawable?, model: Any?,
                target: Target<Drawable?>?, dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                itemView.itemVodSkeleton.visibility =
                    View.GONE
                // Returning false leaves Glide to set the drawable on the target itself.
                return false
            }

            // A failed load leaves the skeleton showing, and returning false keeps Glide's usual
            // failure handling.
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>?,
                isFirstResource: Boolean
            ): Boolean = false
        }

        fun bind(trailer: Video) {
            // A null streamUrls counts as zero, and then no thumbnail is requested for this
            // trailer.
            val streamUrlsCount = trailer.streamUrls?.size ?: 0
            if (streamUrlsCount > 0) {
                itemView.ivItemTrailerImage.loadTrailer(
                    trailer.thumbnail ?: "",
                    listener
                )
                itemView.ivItemTrailerImage.setOnClickListener {
                    openTrailerUrl(trailer, this@TrailerAdapter, it)
                }
            }
            // The duration is turned into text, passed through formatDuration and given local
            // digits; the else branch clears any text left by an earlier bind of a recycled
            // holder.
            if (trailer.duration != null) {
                itemView.tvItemTrailerDuration.text =
                    trailer.duration.toString().formatDuration().localizeDigits(context)

            } else {
                itemView.tvItemTrailerDuration.text = ""
            }
            // Replaces the click listener set above
            itemView.ivItemTrailerImage.setOnClickListener {
                notifySubject(this@TrailerAdapter, trailer, it)
            }
        }

        private fun openTrailerUrl(trailer: Video, trailerAdapter: TrailerAdapter, view: View?){
            val url = trailer.streamUrls?.get(0)?.url
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            trailerAdapter.context.startActivity(browserIntent)
        }

        private fun notifySubject(
            trailerAdapter: TrailerAdapter,
            trailer: Video,
            view: View?
        ){
            // Assigning the value is the only effect of a tap; consumers observe subject to react.
            trailerAdapter.subject.value = trailer
        }

    }
}
