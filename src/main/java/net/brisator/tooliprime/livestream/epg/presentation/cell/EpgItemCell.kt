/*
 * Renders one programme of a channel's guide as a list cell: its start time or, while it runs, a
 * now label with a countdown, plus rating, review count, description and an expandable details
 * area with a playback button for finished shows. The cell does not act on taps itself; each
 * listener set in onBindViewHolder posts the item, or a value derived from it, to one of the
 * SingleLiveEvent fields, which the owner of the cell observes. Binding dereferences expanded,
 * status and canPlayback with !!, so these must be set on the item before the cell is shown.
 */
package net.brisator.tooliprime.livestream.epg.presentation.cell

import android.content.Context
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jaychang.srv.SimpleCell
import com.jaychang.srv.SimpleViewHolder
import com.sacaps.toolitv.R
import net.brisator.toolidependency.core.text.formatByClockStyle
import net.brisator.toolidependency.core.text.formatCountdown
import net.brisator.toolidependency.core.text.relativeDayFromDefaultFormat
import net.brisator.toolidependency.core.text.relativeDayOf
import net.brisator.toolidependency.core.text.toSpanned
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgStatus
import net.brisator.tooliprime.livestream.epg.presentation.model.EpgItemUI
import java.util.Locale

class EpgItemCell(item: EpgItemUI) : SimpleCell<EpgItemUI, EpgItemCell.ViewHolder>(item) {

    /**
     * Each event is created on first access; the toggle pairs the requested expanded state with
     * its item.
     */
    val toggleSubject by lazy { SingleLiveEvent<Pair<Boolean,EpgItemUI>>()  }
    val longClickSubject by lazy { SingleLiveEvent<EpgItemUI>() }
    val infoClickSubject by lazy { SingleLiveEvent<EpgItemUI>() }
    val reviewClickSubject by lazy { SingleLiveEvent<EpgItemUI>() }
    val shareSubject by lazy { SingleLiveEvent<Pair<String,String>>() }

    override fun getLayoutRes(): Int {
        return R.layout.item_channel_schedule
    }

    override fun onCreateViewHolder(parent: ViewGroup, cellView: View): ViewHolder {
        return ViewHolder(cellView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int, context: Context,
        payload: Any?) {

        // Posts the opposite of the current state and leaves the views as they are; the owner has
        // to update the item and rebind for the details to open or close.
        viewHolder.itemView.setOnClickListener { toggleSubject.value = !item.expanded!! to item }
        viewHolder.itemView.setOnLongClickListener {
            longClickSubject.value = item
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            true
        }

        viewHolder.reviewsContainer.setOnClickListener { infoClickSubject.value = item }

        viewHolder.shareContainer.setOnClickListener {
            reviewClickSubject.value = item
        }

        viewHolder.setExpanded(item.expanded!!)

        // A null value leaves the text that an earlier bind of this recycled holder set; the same
        // holds for rate, reviewsCount and overview below.
        item.showName?.let {
            viewHolder.showNameView.text = it
        }

        // A running show gets the now label with the time left; scheduled and finished shows get
        // their start time, lowercased in the default locale.
        if (item.status!! == EpgStatus.RUNNING) {
            viewHolder.timeView.text = buildTimeLabel(context)
        } else {
            val formatted = item.startDate!!.formatByClockStyle(context).lowercase(Locale.getDefault())
            viewHolder.timeView.text = formatted
        }

        item.rate?.let {
            when {
                // A rate of exactly 0.0 shows a dash; any other rate shows one decimal in the
                // default locale, so 7.46 becomes 7.5, or 7,5 where the decimal separator is a
                // comma.
                it == 0.0 -> {
                    viewHolder.ratingView.text = "-"
                }
                else -> {
                    viewHolder.ratingView.text = String.format("%.1f", it)
                }
            }
        }
        item.reviewsCount?.let {
            // Zero or a negative count also shows a dash.
            if(it > 0){ viewHolder.reviewsText.text = it.toString() }
            else { viewHolder.reviewsText.text = "-" }
        }
        item.overview?.let { viewHolder.descriptionView.text = it }

        // The playback button appears only for a finished show that allows playback; canPlayback
        // is read first, so it must be non-null whatever the status.
        if(item.canPlayback!! && item.status == EpgStatus.FINISHED) { viewHolder.playbackContainer.visibility = View.VISIBLE }
        else { viewHolder.playbackContainer.visibility = View.GONE }

        viewHolder.playbackContainer.setOnClickListener {
            // HLS playlist path of the finished show
            val duration = item.duration?.toInt()?.div(1000) ?: 0
            val path = "${item.playbackBaseUrl}/${item.channelPlaybackName}/index-${item.startDate!!.relativeDayOf(context)}-${duration}.m3u8"
            // The pair is the path and the show name, which must be non-null when the button is
            // tapped.
            shareSubject.value = path to item.showName!!
        }

        viewHolder.reviewsContainer.isEnabled = false
        viewHolder.ratingImage.isEnabled = false
    }

    /**
     * The whole built string, start label and countdown included, is the format pattern, with the
     * hour and minute unit strings as its arguments; right-to-left layouts put the remaining-time
     * text before the countdown, while other layouts append it after the minute unit.
     */
    private fun buildTimeLabel(context: Context): Spanned {
        val label: String
        if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            val startString =
                context.resources.getString(R.string.epg_details_channel_screen_show_time_now)
            val remainingTime = context.getString(R.string.epg_field_txt_remaining_time)
            label = String.format(
                "<font color='white'>$startString   </font><font color='#b10019'>    " + "$remainingTime ${item.endDate!!.formatCountdown(context)} </font>",
                context.getString(R.string.epg_field_txt_hour),
                context.getString(R.string.epg_field_txt_minute)
            )
        } else {
            val startString =
                context.resources.getString(R.string.epg_details_channel_screen_show_time_now)
            val remainingTime = context.getString(R.string.epg_field_txt_remaining_time)
            label =
                String.format(
                    "<font color='white'>$startString  </font><font color='#b10019'> " +
                            "${item.endDate!!.formatCountdown(context)}   </font>",
                    context.getString(R.string.epg_field_txt_hour),
                    "${context.getString(R.string.epg_field_txt_minute)}   $remainingTime"
                )
        }

        // Drops zero hour and minute parts, in Latin and Arabic-Indic digits
        return label
            .replace(" 0" + context.getString(R.string.epg_field_txt_hour), "", true)
            .replace(" 0" + context.getString(R.string.epg_field_txt_minute), "", true)
            .replace(" ٠" + context.getString(R.string.epg_field_txt_hour), "", true)
            .replace(" ٠" + context.getString(R.string.epg_field_txt_minute), "", true)
            .replace(
                "<font color='black'>${context.resources.getString(R.string.epg_details_channel_screen_show_time_now)}  </font><font color='#b10019'> ${context.getString(R.string.epg_field_txt_remaining_time)}",
                "  ${context.resources.getString(R.string.epg_details_channel_screen_show_time_now)}",
                true
            )
            .toSpanned()
    }

    /**
     * Looks up every view once when the holder is created, so later binds reuse the references.
     */
    class ViewHolder(itemView: View) : SimpleViewHolder(itemView) {
        val timeView: TextView = itemView.findViewById<TextView>(R.id.tvEpgItemTime)
        val ratingView: TextView = itemView.findViewById<TextView>(R.id.tvEpgItemRating)
        val showNameView: TextView = itemView.findViewById<TextView>(R.id.tvEpgItemShowName)
        private val arrowImage: ImageView = itemView.findViewById<ImageView>(R.id.imgEpgItemArrow)
        val reviewsText: TextView = itemView.findViewById<TextView>(R.id.tvEpgItemReviews)
        val ratingImage: ImageView = itemView.findViewById<ImageView>(R.id.imgRating)
        val descriptionView: TextView = itemView.findViewById<TextView>(R.id.tvEpgItemDescription)
        private val detailsContainer: View = itemView.findViewById<View>(R.id.lyEpgItemDetailsContainer)
        val reviewsContainer: View = itemView.findViewById<View>(R.id.lyEpgItemReviewsContainer)
        val shareContainer: View = itemView.findViewById<View>(R.id.lyEpgItemShareContainer)
        val playbackContainer: View = itemView.findViewById<View>(R.id.lyEpgItemPlaybackContainer)

        /**
         * Expanded shows the details and an up arrow; collapsed hides the details with GONE, so
         * they take no space, and shows a down arrow. A null argument throws.
         */
        fun setExpanded(expanded: Boolean?) {
            if (expanded!!) {
                detailsContainer.visibility = View.VISIBLE
                arrowImage.setImageResource(R.drawable.ic_epg_arrow_up)
            } else {
                detailsContainer.visibility = View.GONE
                arrowImage.setImageResource(R.drawable.ic_epg_arrow_down)
            }
        }
    }
}

/**
 * The day of a start date in the default date-time format.
 */
private fun String.relativeDayOf(context: Context) = relativeDayFromDefaultFormat(context)
