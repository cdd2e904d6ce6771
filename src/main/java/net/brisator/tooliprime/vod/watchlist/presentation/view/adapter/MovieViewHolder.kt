/*
 * Fills a movie row. The poster goes through loadImage with its skeleton, a click reports the
 * movie with its current adapter position, and the title, year and duration texts are set from the
 * movie, with an empty string for any missing value.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import net.brisator.toolidependency.vod.model.Movie
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.setVisible

class MovieViewHolder(
    view: View,
    private val onItemClicked: (Int, Movie) -> Unit,
    private val onDeleteItemClicked: (Int, Movie) -> Unit,
) : BaseWatchlistViewHolder(view) {

    /**
     * Binds the given [item] to the corresponding views in order to display its data.
     */
    fun bind(item: Movie) {
        itemView.findViewById<ShapeableImageView>(R.id.imgItemVod).loadImage(
            item.posterPath ?: "emptyUrl",
            itemView.findViewById<FrameLayout>(R.id.itemVodSkeleton)
        )
        // bindingAdapterPosition is read when the click happens rather than at bind time, so it
        // follows later moves. It is NO_POSITION (-1) once the row has been removed.
        itemView.setOnClickListener { onItemClicked(bindingAdapterPosition, item) }
        // Both branches set the dot's visibility because holders are reused, and a dot hidden for
        // one movie must show again for the next.
        if (item.formattedDuration.isNullOrEmpty())
            itemView.findViewById<ImageView>(R.id.ivDurationPrimaryOval).setVisible(false)
        else
            itemView.findViewById<ImageView>(R.id.ivDurationPrimaryOval).setVisible(true)
        itemView.findViewById<TextView>(R.id.vod_item_title).text = (item.commercialName ?: "")
        // A null year becomes "" before toString, so the text is empty rather than "null".
        itemView.findViewById<TextView>(R.id.vod_item_year).text = (item.releaseYear ?: "").toString()
        itemView.findViewById<TextView>(R.id.vod_item_duration).text = (item.formattedDuration ?: "")
    }
}
