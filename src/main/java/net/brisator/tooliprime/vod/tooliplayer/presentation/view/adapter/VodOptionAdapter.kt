/*
 * Shows subtitle tracks in a RecyclerView, marks the chosen one with a check icon, and reports
 * clicks through the selection SingleLiveEvent. A click stores the track's language as
 * preferredSubtitle and rebinds every row, so the check mark moves to the new row. When there is
 * no preference, the row whose label equals the localized none-button title is checked instead.
 * Rows are bound from the subtitles list by position, and item count follows its size.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sacaps.toolitv.R

import kotlinx.android.synthetic.main.item_vod_settings_option.view.*

import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.tooliprime.vod.tooliplayer.track.PlayerTrack

class VodOptionAdapter(
    private val context: Context,
    private val subtitles: ArrayList<PlayerTrack>,
    private var preferredSubtitle: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each click sets this event once with the clicked track; observers receive the track itself,
     * not its position.
     */
    val selection: SingleLiveEvent<PlayerTrack> by lazy { SingleLiveEvent<PlayerTrack>() }

    /**
     * The cast holds because inflateViewHolder is the only creator of holders and it always
     * returns OptionViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindItem(holder as OptionViewHolder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        inflateViewHolder(parent,viewType)

    fun bindItem(
        holder: OptionViewHolder,
        position: Int
    ) {
        val video = subtitles[position]

        holder.bind(video, position)
    }

    fun inflateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OptionViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_vod_settings_option, parent, false)
        return OptionViewHolder(view)
    }

    inner class OptionViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(videoTrack: PlayerTrack, position: Int) {
            view.tvItemVodOption.text = videoTrack.label

            //Listening to the clicks
            view.llItemVodSettingsOption.setOnClickListener {
                onOptionClicked(videoTrack)
            }

            if (preferredSubtitle != null) {
                // Matching is a case-sensitive substring test, so a preference of "en" checks a
                // track whose language is "en-US"; a track with a null language never matches.
                if (videoTrack.language.contains(preferredSubtitle!!)) {
                    view.ivItemVodCheckedOption.visibility = View.VISIBLE
                } else {
                    view.ivItemVodCheckedOption.visibility = View.INVISIBLE
                }
            } else {
                // With no preference, the check is chosen by comparing the visible label, which is
                // localized text.
                if (videoTrack.label == view.context.getString(R.string.all_none_btn_title)) {
                    view.ivItemVodCheckedOption.visibility = View.VISIBLE
                } else {
                    view.ivItemVodCheckedOption.visibility = View.INVISIBLE
                }
            }

            // The last option has no divider below it
            if (position == subtitles.size - 1)
                view.findViewById<View>(R.id.divider).visibility = View.GONE
        }

        /**
         * A track with a null language sets the preference to null, so after the refresh the check
         * falls back to the row labelled with the none-button title.
         */
        private fun onOptionClicked(videoTrack: PlayerTrack) {
            selection.value = videoTrack
            preferredSubtitle = videoTrack.language
            // Rebinds all rows so that only rows matching the new preference show the check.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return subtitles.size
    }
}

/**
 * Another name for the same adapter type; it adds no behavior.
 */
typealias VODPlayerSubtitlesAdapter = VodOptionAdapter

/**
 * A track without a language contains nothing.
 */
private fun String?.contains(other: String) = this?.contains(other, false) ?: false
