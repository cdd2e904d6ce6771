/*
 * Renders movie rows for a list that can be padded with skeleton placeholders, where a null items
 * list counts as empty. Items are mapped to view type 1 (skeleton) or 2 (movie) by their
 * isSkeleton flag, and onCreateViewHolder inflates the matching layout. Movie rows bind poster and
 * title through MovieViewHolder, post taps to clickSubject and pass the Movie to onItemLongClick
 * on a long press. addPlaceholders appends skeleton rows and redraws the whole list.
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
import net.brisator.tooliprime.activityutils.loadPoster

/**
 * The default handler does nothing, so a long press is still consumed when no handler is given.
 */
class MovieListAdapter( private val onItemLongClick: (Movie) -> Unit = {} ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    val clickSubject: SingleLiveEvent<VodUiModel<Movie>> by lazy { SingleLiveEvent<VodUiModel<Movie>>() }

    // While null the adapter reports zero items and binds nothing; assigning a new list needs a
    // notify call from the caller.
    var items: ArrayList<VodUiModel<Movie>>? = null

    inner class SkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class MovieViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val poster = itemView.findViewById(R.id.imgItemVod) as ImageView
        private val title = itemView.findViewById(R.id.vod_item_tv) as TextView
        private val skeleton = itemView.findViewById(R.id.itemVodSkeleton) as FrameLayout

        /**
         * Holders are recycled, so the skeleton is shown again here and hidden only when this
         * bind's poster is ready.
         */
        fun bind(movieUi: VodUiModel<Movie>) {
            skeleton.visibility = VISIBLE
            poster.loadPoster(movieUi.vod.posterPath ?: "",
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Nothing is changed on failure, so the skeleton that bind made visible
                        // stays on screen.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Returning false still lets Glide set the loaded drawable on the poster
                        // view.
                        skeleton.visibility = GONE
                        return false
                    }
                },
                4
            )

            poster.contentDescription = movieUi.vod.id
            title.text = movieUi.vod.commercialName

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 gets the skeleton layout; any other value gets the movie item layout.
        return if (viewType == 1) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_vod_skeleton, parent, false)
            return SkeletonViewHolder(v)
        } else {
            val v = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_vod, parent, false)
            return MovieViewHolder(v)
        }
    }

    // A null list counts as empty.
    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemViewType(position: Int): Int = when{
        // RecyclerView only asks for positions below getItemCount, which is 0 while items is null.
        items?.get(position)!!.isSkeleton -> 1
        else -> 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With a null list there is nothing to bind.
        items?.let { itemsList ->
            if (1 == getItemViewType(position)) {
                val holder_ = holder as SkeletonViewHolder
            } else {
                // The view type picks the cast, matching the holder onCreateViewHolder built for
                // this position.
                val holderMovie = holder as MovieViewHolder
                holderMovie.bind(itemsList[position])

                holder.itemView.setOnClickListener {
                    it.disableDoubleClick()
                    clickSubject.postValue(itemsList[position])
                }
                holder.itemView.setOnLongClickListener {
                    onItemLongClick(itemsList[position].vod)
                    // Consuming the long press keeps the click listener from also firing for the
                    // same touch.
                    true //Event consumed
                }
            }
        }
    }

    // Appends six skeleton placeholder items
    fun addPlaceholders() {
        // The do-while body runs for counter 1 through 6, stopping once counter reaches 6 and
        // fails the counter <= 5 check.
        var counter = 0
        do {
            counter++
            items?.add(VodUiModel(vod = Movie(), isSkeleton = true))
        } while ( counter <= 5)
        // The full refresh runs even when items is null and nothing was added.
        notifyDataSetChanged()
    }

}
