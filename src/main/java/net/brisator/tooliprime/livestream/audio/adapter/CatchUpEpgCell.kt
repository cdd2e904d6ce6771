/*
 * Renders one catch-up EPG entry as a cell for the SimpleRecyclerView library. onBindViewHolder
 * shows the name, then either a "now" label with a progress bar for a running show or the
 * formatted start time otherwise. It also shows a playback icon for finished shows that allow
 * playback, and loads the poster. Tapping the poster posts a (position, item) pair to replayRelay,
 * which a host observes on the cell instance. The relays are created lazily, one per cell.
 */
package net.brisator.tooliprime.livestream.audio.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.jaychang.srv.SimpleCell
import com.jaychang.srv.SimpleViewHolder
import com.sacaps.toolitv.R
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.core.text.formatByClockStyle
import net.brisator.toolidependency.core.text.parseToMillis as parseDate
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgStatus
import net.brisator.tooliprime.activityutils.loadUrlWithPlaceholder
import net.brisator.tooliprime.livestream.epg.presentation.model.EpgItemUI
import java.util.Calendar

class CatchUpEpgCell(
    item: EpgItemUI,
    private val isHighlighted: Boolean,
    private val day: String
) : SimpleCell<EpgItemUI, CatchUpEpgCell.CatchUpEpgViewHolder>(item) {

    val playbackRelay by lazy { SingleLiveEvent<Pair<Int, EpgItemUI>>() }
    /**
     * Gets the poster clicks from onItemClicked. A finished, playable item sends its position and
     * a running item sends -1, so observers can tell the two cases apart.
     */
    val replayRelay by lazy { SingleLiveEvent<Pair<Int, EpgItemUI>>() }

    override fun getLayoutRes(): Int {
        return R.layout.item_catch_up_epg
    }

    override fun onCreateViewHolder(parent: ViewGroup, cellView: View): CatchUpEpgViewHolder {
        return CatchUpEpgViewHolder(cellView)
    }

    override fun onBindViewHolder(
        viewHolder: CatchUpEpgViewHolder, position: Int, context: Context, payload: Any?
    ) {
        item.showName?.let { viewHolder.nameText.text = it }

        // status must be non-null here, and so must startDate in the else branch; the !! throws on
        // null.
        if (item.status!! == EpgStatus.RUNNING) {
            viewHolder.timeText.text = context.getString(R.string.all_now_lbl_title)

            // Values of zero or below hide the bar. That covers a missing date, an end date that
            // parses to zero or less, or a current time before the start. Larger values are not
            // capped here.
            when (val tempPercentage = viewHolder.calculateProgress(item)) {
                in Int.MIN_VALUE..0 -> viewHolder.progressBar.visibility = View.GONE
                else -> {
                    viewHolder.progressBar.visibility = View.VISIBLE
                    viewHolder.progressBar.progress = tempPercentage
                }
            }
            viewHolder.liveLabel.visibility = View.VISIBLE
        } else {
            viewHolder.progressBar.visibility = View.GONE
            viewHolder.timeText.text = item.startDate!!.formatByClockStyle(context)
            viewHolder.liveLabel.visibility = View.INVISIBLE
        }

        // This uses the same condition as the replay branch of onItemClicked, so the icon marks
        // exactly the rows whose tap posts their position. INVISIBLE keeps the icon's space in the
        // layout.
        if (item.canPlayback!! && item.status == EpgStatus.FINISHED) {
            viewHolder.playbackIcon.visibility = View.VISIBLE
        } else {
            viewHolder.playbackIcon.visibility = View.INVISIBLE
        }

        // A poster is requested only when a URL exists, with the skeleton drawable passed as the
        // placeholder.
        item.posterUrl?.let {
            viewHolder.posterImage.loadUrlWithPlaceholder(
                it, R.drawable.bg_catchup_epg_skeleton
            )
        }

        // The listener is replaced on every bind and captures the position from that bind.
        viewHolder.posterImage.setOnClickListener { view -> onItemClicked(this, position, view) }
    }

    /**
     * The two checks are independent, but FINISHED and RUNNING exclude each other, so at most one
     * event is posted. Any other status posts nothing.
     */
    private fun onItemClicked(it: CatchUpEpgCell, position: Int, view: View?) {
        when (it.item.canPlayback!! && it.item.status == EpgStatus.FINISHED) {
            true -> {
                it.replayRelay.value = Pair(position, it.item)
            }
            false -> {}
        }
        when (it.item.status == EpgStatus.RUNNING) {
            true -> {
                it.replayRelay.value = Pair(-1, it.item)
            }
            false -> {}
        }
    }

    class CatchUpEpgViewHolder(view: View) : SimpleViewHolder(view) {
        val posterImage: ShapeableImageView = view.findViewById(R.id.imgCatchUpEpgPoster)
        val playbackIcon: ImageView = view.findViewById(R.id.ivCatchUpEpgPlayback)
        val liveLabel: TextView = view.findViewById(R.id.tvCatchUpEpgLive)
        val progressBar: ProgressBar = view.findViewById(R.id.progressCatchUpEpg)
        val nameText: TextView = view.findViewById(R.id.tvCatchUpEpgName)
        val timeText: TextView = view.findViewById(R.id.tvCatchUpEpgTime)

        /**
         * Gives the elapsed share of the show as a whole percentage: (now − start) / (end − start)
         * × 100, truncated. For example, start 10:00, end 11:00 and now 10:15 give 15 / 60 × 100 =
         * 25. It returns 0 when either date is null or empty, or when the end parses to zero or
         * less.
         */
        fun calculateProgress(item: EpgItemUI): Int {
            return item.run {
                if (!startDate.isNullOrEmpty() && !endDate.isNullOrEmpty() &&
                    endDate!!.parseDate(itemView.context) > 0L
                ) {
                    val epgStartTime = startDate!!.parseDate(itemView.context)
                    val epgEndTime = endDate!!.parseDate(itemView.context)
                    ((Calendar.getInstance().timeInMillis - epgStartTime).toFloat() / (epgEndTime - epgStartTime) * 100).toInt()
                } else 0
            }
        }
    }
}
