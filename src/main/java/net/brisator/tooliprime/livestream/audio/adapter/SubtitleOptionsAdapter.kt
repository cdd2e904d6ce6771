/*
 * Shows subtitle tracks as a list of rows, each with a name and a check mark, and handles the
 * choice of one. Each bound row gets a click listener. It reports the track through the callback,
 * then moves the selected flag in the shared subtitles list onto the clicked track and asks for
 * the changed rows to be rebound, which redraws the check marks from those flags.
 */
package net.brisator.tooliprime.livestream.audio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sacaps.toolitv.R

import net.brisator.tooliprime.livestream.player.presentation.model.PlayerTrackUIModel as PlayerTrackUiModel
import net.brisator.tooliprime.livestream.options.dialog.SubtitleOptionsSheet

class SubtitleOptionsAdapter(
    private val context: Context,
    val subtitles: ArrayList<PlayerTrackUiModel>,
    private val callback: SubtitleOptionsSheet.SubtitleOptionsCallback,
) :
    RecyclerView.Adapter<SubtitleOptionsAdapter.SubtitleViewHolder>() {
    override fun onBindViewHolder(holder: SubtitleViewHolder, position: Int) {
        // The position is kept by the row's click listener so it can refresh this row after a
        // selection.
        holder.bind(subtitles[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubtitleViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_subtitle_option, parent, false)
        return SubtitleViewHolder(view)
    }

    override fun getItemCount(): Int = subtitles.size

    inner class SubtitleViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(trackClass: PlayerTrackUiModel, position: Int) {
            view.findViewById<TextView>(R.id.subtitleNameTextView).apply {
                text = trackClass.label
            }
            view.findViewById<LinearLayout>(R.id.subtitleMainLayout)
                .apply {
                    setOnClickListener {
                        callback.onSubtitleSelected(trackClass)
                        // Only the clicked track stays selected
                        for (i in 0..subtitles.size - 1) {
                            subtitles[i].also { track ->
                                if (track.selected) {
                                    track.selected = false
                                    notifyItemChanged(i)
                                }
                            }
                        }
                        // Flags are cleared before this one is set, so a track that was already
                        // selected still ends selected. For example, with rows A (selected), B and
                        // C, clicking C clears A and refreshes row 0, then sets C and refreshes
                        // row 2.
                        trackClass.selected = true
                        notifyItemChanged(position)
                    }
                }
            if (trackClass.selected) {
                view.findViewById<ImageView>(R.id.checkImageView).apply {
                    visibility = View.VISIBLE
                }
            } else {
                view.findViewById<ImageView>(R.id.checkImageView).apply {
                    // Using INVISIBLE rather than GONE keeps the icon's space in the row.
                    visibility = View.INVISIBLE
                }
            }
        }
    }
}
