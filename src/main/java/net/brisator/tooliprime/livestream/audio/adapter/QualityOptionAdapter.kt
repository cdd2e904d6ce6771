/*
 * Lists playback quality options and tracks which one is selected. Each row shows "Auto" or a
 * height such as "1080p", an HD badge from 720 upward, and a check mark when the option is both
 * selected and allowed for the account. A click on an allowed option clears the isSelected flag on
 * every model in the shared list, marks the clicked one, and redraws the changed rows.
 * callback.onTrackSelected then receives the clicked model, whether it is allowed or not. The list
 * is held by reference, so the caller and getQualities see these in-place changes.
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
import net.brisator.tooliprime.livestream.player.presentation.model.PlayerQualityUIModel as PlayerQualityUiModel
import net.brisator.tooliprime.livestream.options.dialog.QualityOptionsDialog.QualityOptionsCallback

class QualityOptionAdapter(
    private val context: Context,
    private val qualities: ArrayList<PlayerQualityUiModel>,
    private val callback: QualityOptionsCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast holds because createQualityViewHolder is the only source of holders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindQuality(holder as QualityViewHolder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createQualityViewHolder(parent, viewType)

    /**
     * This returns the adapter's own list, including any selection changes made by clicks.
     */
    fun getQualities(): ArrayList<PlayerQualityUiModel> {
        return qualities
    }

    fun bindQuality(viewHolder: QualityViewHolder, position: Int) {
        val qualityModel: PlayerQualityUiModel = qualities[position]
        viewHolder.bind(qualityModel, position)
    }

    fun createQualityViewHolder(parent: ViewGroup, viewType: Int): QualityViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_quality_option, parent, false)
        return QualityViewHolder(view)
    }

    override fun getItemCount(): Int {
        return qualities.size
    }

    inner class QualityViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val optionView: View = view

        fun bind(trackUIModel: PlayerQualityUiModel, integer: Int) {
            // Only a plain integer parses: "1080" gives 1080, while "720p" or "Auto" give null.
            val quality = trackUIModel.label.toIntOrNull()
            // Labels containing the localized auto text, or any label that is not a plain integer,
            // are shown as the auto text.
            if (trackUIModel.label.contains(context.getString(R.string.all_auto_btn_title)) || quality == null) {
                optionView.findViewById<TextView>(R.id.qualityNameTextView).text =
                    context.getString(R.string.all_auto_btn_title)
            } else {
                optionView
                    .findViewById<TextView>(R.id.qualityNameTextView)
                    .text = "${quality}p"
            }
            // For non-numeric labels the HD badge is hidden.
            optionView.findViewById<TextView>(R.id.qualityHDTextView).visibility = View.INVISIBLE
            quality?.let {
                // The threshold is inclusive: 720 and 1080 show the badge, 480 does not.
                if (quality >= 720) optionView.findViewById<TextView>(
                    R.id.qualityHDTextView
                ).visibility =
                    View.VISIBLE else optionView.findViewById<TextView>(R.id.qualityHDTextView).visibility =
                    View.INVISIBLE
            }
            optionView.findViewById<LinearLayout>(R.id.qualityMainLayout)
                .setOnClickListener { view -> onQualityClicked(trackUIModel, integer, view) }
            // A selected option the account is not allowed to use shows no check mark.
            if (trackUIModel.isSelected && trackUIModel.isAccountAllowed) optionView.findViewById<ImageView>(
                R.id.checkImageView
            ).visibility =
                View.VISIBLE else optionView.findViewById<ImageView>(R.id.checkImageView).visibility =
                View.INVISIBLE
        }

        private fun onQualityClicked(model: PlayerQualityUiModel, position: Int, view: View?) {
            // When the option is not allowed, the current selection is left untouched.
            if (model.isAccountAllowed) {
                // Clearing every selected entry, not just the first, leaves the clicked model as
                // the only selected one.
                for (index in 0..qualities.size - 1) {
                    if (qualities[index].isSelected) {
                        qualities[index].isSelected = false
                        notifyItemChanged(index)
                    }
                }
                model.isSelected = true
                // This uses the position captured at bind time, which matches the model's index
                // only while the list is not reordered.
                notifyItemChanged(position)
            }
            callback.onTrackSelected(model)
        }
    }
}
