/*
 * Fills a series row. The poster and the click are handled as in movie rows. The year text becomes
 * a range when the last release year differs from the first. The duration slot shows a season
 * count instead of a running time, and the slot and its dot are hidden when there are no seasons.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import net.brisator.toolidependency.vod.model.Series
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.setVisible

class VodItemViewHolder(
    view: View,
    private val onItemClicked: (Int, Series) -> Unit,
    private val onDeleteItemClicked: (Int, Series) -> Unit,
) : BaseWatchlistViewHolder(view) {

    /**
     * Binds the given [item] to the corresponding views in order to display its data.
     */
    fun bind(item: Series) {
        itemView.findViewById<ShapeableImageView>(R.id.imgItemVod).loadImage(
            item.posterPath ?: "emptyUrl",
            itemView.findViewById<FrameLayout>(R.id.itemVodSkeleton)
        )
        itemView.setOnClickListener { onItemClicked(bindingAdapterPosition, item) }
        itemView.findViewById<TextView>(R.id.vod_item_title).text = (item.commercialName ?: "")
        // Example: releaseYear 2015 with lastReleaseYear "2019" gives "2015 - 2019". A null or
        // empty lastReleaseYear, or one equal to releaseYear as text, gives just "2015".
        if (item.lastReleaseYear.isNullOrEmpty() || item.releaseYear.toString() == item.lastReleaseYear.toString()) itemView.findViewById<TextView>(
            R.id.vod_item_year
        ).text = "${(item.releaseYear ?: "")}"
        else itemView.findViewById<TextView>(R.id.vod_item_year).text =
            "${(item.releaseYear ?: "")} - ${item.lastReleaseYear}"
        val seasonCount =
            item.seasons?.size ?: 0
        // Example: three seasons give "3 " followed by the all_seasons_lbl_title string, and one
        // season gives "1 " followed by all_season_lbl_title. Null seasons count as 0.
        val seasonTitle =
            if (seasonCount != 0) {
                if(seasonCount > 1) "$seasonCount ${itemView.context.getString(com.sacaps.toolitv.R.string.all_seasons_lbl_title)}"
                else if(seasonCount == 1) "$seasonCount ${itemView.context.getString(com.sacaps.toolitv.R.string.all_season_lbl_title)}"
                else ""
            } else ""
        // Visibility is set in both branches because the holder is reused. A slot hidden for a
        // series with no seasons must be made visible again for the next series that has some.
        if (seasonCount != 0) {
            itemView.findViewById<TextView>(R.id.vod_item_duration).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.ivDurationPrimaryOval).setVisible(true)
            itemView.findViewById<TextView>(R.id.vod_item_duration).text =
                seasonTitle
        } else {
            itemView.findViewById<ImageView>(R.id.ivDurationPrimaryOval).setVisible(false)
            itemView.findViewById<TextView>(R.id.vod_item_duration).setVisible(false)
        }
    }
}
