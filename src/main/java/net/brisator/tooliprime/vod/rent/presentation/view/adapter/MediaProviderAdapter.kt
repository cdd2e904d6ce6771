/*
 * Shows media providers as chips in a RecyclerView and keeps one of them selected. The selected
 * item uses view type 2 with a checked chip that cannot be checked again. The other items use type
 * 1, and a click on their chip calls selectPosition. Selection lives both in selectedPosition and
 * in each model's isSelected flag. selectPosition updates both, publishes the position and model
 * on selectionEvents, then rebinds the whole list.
 */
package net.brisator.tooliprime.vod.rent.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.sacaps.toolitv.R
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.tooliprime.vod.rent.presentation.model.MediaProviderUIModel

class MediaProviderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  val selectionEvents = SingleLiveEvent<Pair<Int, MediaProviderUIModel?>>()
  /**
   * -1 means nothing is selected, and clearSelection skips that case.
   */
  private var selectedPosition: Int = -1
  private var mediaProviders: MutableList<MediaProviderUIModel> = mutableListOf()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val hodler = when (viewType) {
      2 -> {
        SelectedViewHolder(
          LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vod_media_provider, parent, false)
        )
      }
      else -> {
        UnselectedViewHolder(
          LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vod_media_provider, parent, false)
        )
      }
    }

    return hodler
  }

  override fun getItemCount() = mediaProviders.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is UnselectedViewHolder -> {
        holder.bind(mediaProviders[position], position)
      }
      is SelectedViewHolder -> {
        holder.bind(mediaProviders[position])
      }
    }
  }

  override fun getItemViewType(position: Int): Int {
    // A null flag counts as unselected.
    return if (mediaProviders[position].isSelected == true) 2 else 1
  }


  private fun clearSelection() {
    if (mediaProviders.isNotEmpty() && selectedPosition != -1) {
      val mediaProvider = mediaProviders[selectedPosition]
      mediaProvider.isSelected = false
      mediaProviders[selectedPosition] = mediaProvider
    }
  }

  fun selectPosition(position: Int) {
    clearSelection()
    selectedPosition = position
    // With an empty list the position is stored but nothing is flagged, published or redrawn. A
    // position outside a non-empty list throws IndexOutOfBoundsException.
    if (mediaProviders.isNotEmpty()) {
      val mediaProvider = mediaProviders[selectedPosition]
      mediaProvider.isSelected = true
      mediaProviders[selectedPosition] = mediaProvider
      selectionEvents.value = Pair(position, mediaProviders[position])
      notifyDataSetChanged()
    }
  }

  /**
   * Keeps the caller's list itself, so later selection changes write into it; by default the first
   * item is selected.
   */
  fun setMediaProviders(mediaProviderUIModels: MutableList<MediaProviderUIModel>, position: Int = 0) {
    mediaProviders.clear()
    mediaProviders = mediaProviderUIModels
    // Resetting to -1 first stops clearSelection from indexing the new list with the old position.
    selectedPosition = -1
    selectPosition(position)
  }

  inner class UnselectedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val chip: Chip = itemView.findViewById<Chip>(R.id.tvMediaProviderItemName)

    fun bind(item: MediaProviderUIModel, position: Int) {
      chip.isChecked = false
      item.provider?.let {
        chip.text = it.provider?.name ?: ""
        chip.setOnClickListener {
          selectPosition(position)
        }
      }
    }
  }

  inner class SelectedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val chip: Chip = itemView.findViewById<Chip>(R.id.tvMediaProviderItemName)

    fun bind(item: MediaProviderUIModel) {
      chip.isChecked = true
      chip.isCheckable = false // selected item can not be selected again
      item.provider?.let { chip.text = it.provider?.name ?: "" }
    }
  }
}
