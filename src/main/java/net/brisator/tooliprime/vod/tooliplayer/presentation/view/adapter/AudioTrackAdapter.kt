/*
 * Shows audio tracks as a RecyclerView list and marks the one whose language equals
 * preferredAudio. Tapping a row makes its language the preferred one, rebinds that row through
 * notifyItemChanged and posts the track to audioSubject, which is how the selection leaves the
 * adapter.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.tooliprime.vod.tooliplayer.track.PlayerTrack

/**
 * preferredAudio may be null, in which case no row starts checked; it is replaced on every tap.
 */
internal class AudioTrackAdapter(
  private val context: Context, private val audios: ArrayList<PlayerTrack>, private var preferredAudio: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  internal val audioSubject: SingleLiveEvent<PlayerTrack> by lazy {
    SingleLiveEvent<PlayerTrack>()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
    bindItem(holder as AudioViewHolder, position)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    createItemHolder(parent, viewType)

  override fun getItemCount(): Int = audios.size

  inner class AudioViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    internal fun bind(audioTrack: PlayerTrack, position: Int) {
      itemView.findViewById<TextView>(R.id.tvItemVodOption).text = audioTrack.label
      itemView.findViewById<LinearLayout>(R.id.llItemVodSettingsOption).setOnClickListener {
        preferredAudio = audioTrack.language
        notifyItemChanged(position)
        audioSubject.postValue(audioTrack)
      }
      // Languages must match exactly, case included, because equals is called with ignoreCase
      // false; a null preference hides every checkmark.
      if (preferredAudio != null) {
        if (audioTrack.language.equals(preferredAudio, false)) itemView.findViewById<ImageView>(
          R.id.ivItemVodCheckedOption
        ).visibility = View.VISIBLE
        else itemView.findViewById<ImageView>(R.id.ivItemVodCheckedOption).visibility = View.INVISIBLE
      } else {
        itemView.findViewById<ImageView>(R.id.ivItemVodCheckedOption).visibility = View.INVISIBLE
      }
      // The final row hides its divider so the list ends without a trailing line.
      if (position == audios.size - 1) itemView.findViewById<View>(R.id.divider).visibility = View.GONE
    }
  }

  /**
   * Inflates each row from the context passed to the constructor, not from the parent's context.
   */
  private fun createItemHolder(parent: ViewGroup, viewType: Int) = AudioViewHolder(
    LayoutInflater.from(context).inflate(
      R.layout.item_vod_settings_option, parent, false
    )
  )

  private fun bindItem(holder: AudioViewHolder, position: Int) =
    holder.bind(audios[position], position)
}

internal typealias VODPlayerAudiosAdapter = AudioTrackAdapter
