/*
 * Shows movie titles wrapped in VodUiModel, where items marked isSkeleton are placeholders shown
 * only as a skeleton overlay. For a real item, bind loads the poster at the W342 size and fills
 * the title, release year and duration, switching from the loading state once Glide calls back.
 * setLoading is the one toggle between skeleton and poster; onBindViewHolder, bind and both Glide
 * callbacks call it. Taps on any item, placeholders included, emit the item's model through
 * clickSubject.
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
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadPosterW342
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel

/**
 * The list is kept by reference; the caller changes it and notifies the adapter.
 */
class TitleItemAdapter(val results : ArrayList<VodUiModel<Movie>>) : RecyclerView.Adapter<TitleItemAdapter.TitleViewHolder>() {
    /**
     * Created on first access; each item tap sets that item's model as its value.
     */
    val clickSubject by lazy { SingleLiveEvent<VodUiModel<Movie>>() }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        return TitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.title_item_vod,parent,false))
    }

    override fun getItemCount(): Int {
        return results.size
    }

    override fun onBindViewHolder( holder: TitleViewHolder, i:Int) {
        // Skeleton items only switch to the loading state, and their text views are not touched.
        if(results[i].isSkeleton)
        {
            holder.setLoading(true)
        }
        if(!results[i].isSkeleton)
        {
            // bind sets loading again right away, so this state lasts only until the poster load
            // starts.
            holder.setLoading(false)
            holder.bind(results[i])
        }

        // Attached to placeholders too, and it reads results at index i when tapped.
        holder.itemView.setOnClickListener {
            it.disableDoubleClick()
            clickSubject.value = results[i]
        }
    }

    // True when at least one item is no longer a skeleton
    fun hasPendingItems() : Boolean{
        // An empty list gives false.
        return results.any {
            !it.isSkeleton
        }
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val poster: ImageView = this.itemView.findViewById(R.id.imgItemVod)
        private val title: TextView = this.itemView.findViewById(R.id.vod_item_tv)
        private val year: TextView = this.itemView.findViewById(R.id.tvReleaseYear)
        private val durationOval : ImageView = this.itemView.findViewById(R.id.ivDurationPrimaryOval)
        private val duration: TextView = this.itemView.findViewById(R.id.vod_item_duration)
        private val skeleton: FrameLayout = this.itemView.findViewById(R.id.itemVodSkeleton)

        fun bind(c: VodUiModel<Movie>?) {

            // The poster stays hidden until Glide calls back with the image or a failure.
            setLoading(true)

            poster.loadPosterW342(
                c?.vod?.posterPath ?: "",
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        setLoading(false)
                        // Undoes the skeleton part of setLoading(false), so after a failure both
                        // the poster and the skeleton are visible.
                        skeleton.visibility  = View.VISIBLE
                        // Returning false lets Glide go on with its own failure handling.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        setLoading(false)
                        poster.visibility  = View.VISIBLE
                        // Returning false lets Glide still put the drawable on the poster.
                        return false
                    }
                }
            )
            poster.contentDescription = c?.vod?.commercialName
            title.text = c?.vod?.commercialName
            year.text = (c?.vod?.releaseYear).toString()
            // A missing vod or duration becomes empty, which hides the oval and the text with
            // GONE, freeing their space.
            val dur = c?.vod?.formattedDuration ?: ""

            dur?.let {
                if(dur.isNotEmpty()){
                    durationOval.visibility = View.VISIBLE
                    duration.visibility = View.VISIBLE
                    duration.text = dur
                }else{
                    durationOval.visibility = View.GONE
                    duration.visibility = View.GONE
                }
            }
        }
        /**
         * INVISIBLE rather than GONE keeps both views laid out, so the card keeps its size between
         * the two states.
         */
        fun setLoading(isLoading :Boolean){

            if(isLoading) {
                skeleton.visibility = View.VISIBLE
                poster.visibility = View.INVISIBLE
            }
            else{
                skeleton.visibility = View.INVISIBLE
                poster.visibility = View.VISIBLE
            }
        }
    }

}
