/*
 * Shows selectable video qualities, each with a label, an HD badge and a checkmark for
 * preferredVideoTrack. Each tap sets the track on selectionSubject, stores it as preferred and
 * calls notifyDataSetChanged, so every row reruns updateCheckmark against the new choice.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.tooliplayer.data.model.PlayerVideoTrack

internal class VideoQualityAdapter(
  private val qualities: ArrayList<PlayerVideoTrack>,
  private var preferredVideoTrack: PlayerVideoTrack
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  internal val selectionSubject: SingleLiveEvent<PlayerVideoTrack> by lazy {
    SingleLiveEvent<PlayerVideoTrack>()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
    bindItem(holder as VideoQualityViewHolder, position)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    createItemHolder(parent, viewType)

  override fun getItemCount(): Int = qualities.size

  inner class VideoQualityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    internal fun bind(videoPlayerTrack: PlayerVideoTrack, position: Int) {

      // With a null label the row keeps whatever text and badge visibility the inflated or
      // recycled view already has.
      videoPlayerTrack.label?.let { trackLabel ->
        if (trackLabel.contains(
            itemView.context.getString(R.string.all_auto_btn_title), false
          )
        ) {
          // Any label containing the localized auto title, case included, is shown as just that
          // title; other labels get a p suffix, so 480 shows as 480p.
          itemView.findViewById<TextView>(R.id.tvItemVodOption).text =
            itemView.context.getString(R.string.all_auto_btn_title)
        } else {
          itemView.findViewById<TextView>(R.id.tvItemVodOption).text = String.format("%sp", trackLabel)
        }

        // The HD badge shows only for purely numeric labels of 720 and up: "1080" shows it, while
        // "480", "720p" and the auto entry hide it.
        itemView.findViewById<TextView>(R.id.qualityHDTextView).visibility = View.INVISIBLE
        val trackQuality = trackLabel.toIntOrNull()
        trackQuality?.let { quality ->
          if (quality >= 720) itemView.findViewById<TextView>(R.id.qualityHDTextView).visibility =
            View.VISIBLE
          else itemView.findViewById<TextView>(R.id.qualityHDTextView).visibility = View.INVISIBLE
        }
      }

      itemView.findViewById<LinearLayout>(R.id.llItemVodSettingsOption).setOnClickListener {
        // The track is set on selectionSubject before the preferred track changes and the rows
        // rebind.
        selectionSubject.setValue(videoPlayerTrack)
        preferredVideoTrack = videoPlayerTrack
        // Every row is rebound because the previously checked track can sit at any position.
        notifyDataSetChanged()
      }


      updateCheckmark(
        preferredVideoTrack, videoPlayerTrack, itemView.context.resources.getString(
          R.string.all_auto_btn_title
        )
      )

      // The last row drops its divider.
      if (position == qualities.size - 1) itemView.findViewById<View>(R.id.divider).visibility = View.GONE
    }

    /**
     * Rows match the selection by bitrate first, then must agree on being the auto entry, judged
     * by exact equality with the auto title rather than by contains. With equal bitrates, an auto
     * row is checked only when the selection is auto, and a non-auto row only when the selection
     * is not auto. Unequal bitrates always hide the mark.
     */
    private fun updateCheckmark(selected: PlayerVideoTrack, track: PlayerVideoTrack, autoLabel: String) {
      val checkmarkImageView = itemView.findViewById<ImageView>(R.id.ivItemVodCheckedOption)
      if (track.bitrate == selected.bitrate) {
        if (track.label == autoLabel) {
          if (selected.label == autoLabel) checkmarkImageView.visibility = View.VISIBLE
          else checkmarkImageView.visibility = View.INVISIBLE
        } else {
          if (selected.label == autoLabel) checkmarkImageView.visibility = View.INVISIBLE
          else checkmarkImageView.visibility = View.VISIBLE
        }
      } else checkmarkImageView.visibility = View.INVISIBLE
    }
  }

  /**
   * Inflates from the parent's context, so the adapter holds no Context of its own.
   */
  private fun createItemHolder(parent: ViewGroup, viewType: Int) = VideoQualityViewHolder(
    LayoutInflater.from(parent.context).inflate(
      R.layout.item_vod_quality_option, parent, false
    )
  )

  private fun bindItem(holder: VideoQualityViewHolder, position: Int) {
    val quality = qualities[position]
    holder.bind(quality, position)
  }
}

internal typealias VODPlayerQualitiesAdapter = VideoQualityAdapter
