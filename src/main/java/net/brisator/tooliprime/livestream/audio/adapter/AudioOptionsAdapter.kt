/*
 * Lists audio tracks in a RecyclerView, inflating one row per entry of the shared audios list and
 * marking the selected one with a check image. Tapping a row clears the selected flag on every
 * other entry and sets it on the tapped track. It then refreshes the affected rows and passes the
 * track to the callback.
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
import net.brisator.tooliprime.livestream.options.dialog.AudioOptionsDialog
import net.brisator.tooliprime.livestream.player.presentation.model.PlayerTrackUIModel as PlayerTrackUiModel

class AudioOptionsAdapter(
    private val context: Context,
    val audios: ArrayList<PlayerTrackUiModel>,
    private val callback: AudioOptionsDialog.AudioOptionsCallback
) : RecyclerView.Adapter<AudioOptionsAdapter.AudioViewHolder>() {


    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        holder.bind(audios[position], position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_audio_option, parent, false)
        return AudioViewHolder(view)
    }

    override fun getItemCount(): Int {
        return audios.size;
    }


    inner class AudioViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(trackClass: PlayerTrackUiModel, position: Int) {
            view.findViewById<TextView>(R.id.audioNameTextView).text = trackClass.label
            val layout = view.findViewById<LinearLayout>(R.id.audioMainLayout)
            layout.setOnClickListener {
                // Only one track can be selected at a time
                for (i in audios.indices) {
                    if (audios[i].selected) {
                        audios[i].selected = false
                        notifyItemChanged(i)
                    }
                }
                trackClass.selected = true
                // Rebinds this row so its check image becomes visible; the position is the one
                // captured when bind last ran for this holder.
                notifyItemChanged(position)
                callback.onTrackSelected(trackClass)
            }
            if (trackClass.selected) {
                view.findViewById<ImageView>(R.id.checkImageView).visibility = View.VISIBLE
            } else view.findViewById<ImageView>(R.id.checkImageView).visibility = View.INVISIBLE
        }

    }


}
