package net.brisator.tooliprime.livestream.epg.presentation.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import io.rmiri.skeleton.SkeletonViewGroup
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.livestream.channelinfo.presentation.ChannelInfoPresenter
import net.brisator.toolidependency.livestream.epgsupportedchannels.data.source.remote.model.EpgSupportedChannelsResponse
import com.sacaps.toolitv.R.id
import net.brisator.tooliprime.activityutils.ImageLoadCallback
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.loadImageWithCallback
import net.brisator.tooliprime.activityutils.show

/**
 * RecyclerView adapter for displaying a filtered list of EPG-supported channels.
 * Handles user interaction to select a channel and live filtering by channel name.
 */
class EpgChannelAdapter(private val channelInfoViewModel: ChannelInfoPresenter) : RecyclerView.Adapter<EpgChannelAdapter.ChannelViewHolder>(), Filterable {

	private var allChannels: ArrayList<EpgSupportedChannelsResponse.Result>? = null
	private var channelId: String? = null
	private var channelName: String? = null
	var selectedChannelId: String = ""

	private var channelFilter = ChannelFilter()
	var filteredChannels: ArrayList<EpgSupportedChannelsResponse.Result>? =
		ArrayList()

	// Emits the channel that was clicked
	val channelSource by lazy { SingleLiveEvent<EpgSupportedChannelsResponse.Result>() }

	/**
	 * Binds data to the provided ViewHolder at the specified position.
	 */
	override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
		holder.bind(position)
	}

	/**
	 * Inflates a layout and creates a new ViewHolder for channel items.
	 */
	override fun onCreateViewHolder(
		parent: ViewGroup, viewType: Int
	): ChannelViewHolder {
		return ChannelViewHolder(
			LayoutInflater.from(parent.context).inflate(
				R.layout.item_epg_supported_channel, parent, false
			)
		)
	}

	/**
	 * ViewHolder for a single channel item. Binds data to views and handles user interactions.
	 */
	inner class ChannelViewHolder(val view: View) : RecyclerView.ViewHolder(
		view
	) {

		private val logoView: ImageView = itemView.findViewById(id.imgChannelLogo)
		private val nameView: TextView = itemView.findViewById(id.txtChannelName)
		private val selectedIndicator: ImageView = itemView.findViewById(id.imgSelected)
		private val favoriteIndicator: ImageView = itemView.findViewById(id.imgFavorite)
		private val itemContainer: LinearLayout = itemView.findViewById(id.layoutChannel)

		/**
		 * Binds a channel's data to the view UI.
		 *
		 * @param position The position of the channel in the list.
		 */
		fun bind(position: Int) {
			// position always indexes filteredChannels, the same list getItemCount measures, never
			// allChannels.
			val channelToDisplay = filteredChannels!![position]

			// onLoadFailed shows the skeleton and hides the logo, and onLoaded does the reverse, so
			// only one of the two is visible at a time.
			logoView.loadImageWithCallback(filteredChannels!![position].logo!!, object : ImageLoadCallback {
				override fun onLoadFailed() {
					logoView.hide()
					view.findViewById<SkeletonViewGroup>(id.skeletonLogo).show()
				}

				override fun onLoaded() {
					logoView.show()
					view.findViewById<SkeletonViewGroup>(id.skeletonLogo).hide()
				}
			})

			nameView.text = filteredChannels!![position].channelName!!
			val isViewingCurrentChannel =
				(channelInfoViewModel.currentChannelId2 == channelToDisplay.channelId)

			// Show the indicator for the view model's current channel
			if (isViewingCurrentChannel) selectedIndicator.visibility = View.VISIBLE else selectedIndicator.visibility = View.GONE

			itemContainer.setOnClickListener {
				// Reads adapterPosition when clicked, not the bound position, so the emitted
				// channel matches the row's current place if the list changed after binding.
				val clickedPosition = adapterPosition
				if (clickedPosition != RecyclerView.NO_POSITION) {
					channelSource.value = filteredChannels!![clickedPosition]
				}
			}

			// This background highlight follows selectedChannelId, set by the caller.
			// selectedIndicator follows the presenter's current channel instead, so the two can
			// mark different rows.
			val bgRes = if (channelToDisplay.channelId == selectedChannelId) {
				R.color.scarlet_transparent_20
			} else {
				R.color.dark
			}

			itemContainer.setBackgroundResource(bgRes)

			// Visibility is set both ways on every bind because recycled rows keep their previous
			// state.
			favoriteIndicator.setVisibility(
				if (channelInfoViewModel.isChannelFollowed(channelToDisplay.channelId)) View.VISIBLE else View.GONE
			)
		}
	}

	/**
	 * Sets the list of channels and initializes filtered data.
	 *
	 * @param data All available channels.
	 * @param channelId ID of the channel.
	 * @param channelName Name of the channel.
	 */
	fun setChannels(
		data: ArrayList<EpgSupportedChannelsResponse.Result>?,
		channelId: String,
		channelName: String
	) {
		this.allChannels = data
		this.channelId = channelId

		this.channelName = channelName

		// Copies the items into the adapter's own list instead of keeping a reference to data, so
		// clearing filteredChannels never empties allChannels. data must be non-null.
		filteredChannels!!.clear()
		filteredChannels!!.addAll(data!!)
		notifyDataSetChanged()
	}

	/**
	 * Custom filter to enable searching channels by name.
	 */
	override fun getFilter(): Filter {
		return channelFilter
	}

	/**
	 * Returns total number of filtered items.
	 */
	override fun getItemCount(): Int {
		return filteredChannels!!.size
	}

	/**
	 * Filtering logic for the RecyclerView.
	 * Filters channels by name matching the query.
	 */
	inner class ChannelFilter : Filter() {
		override fun performFiltering(constraint: CharSequence?): FilterResults {
			// A null or empty query restores every channel. Otherwise matching is a
			// case-insensitive substring test, so "bc" matches "ABC News".
			val newChannels: ArrayList<EpgSupportedChannelsResponse.Result>
			if (constraint == null || constraint.isEmpty()) {
				newChannels = ArrayList(allChannels!!)

			} else {
				newChannels =
					allChannels?.filter { it.channelName!!.contains(constraint.toString(), ignoreCase = true) }
						as ArrayList<EpgSupportedChannelsResponse.Result>
			}

			val results = FilterResults()
			results.values = newChannels
			results.count = newChannels.size
			return results
		}

		/**
		 * Replaces filteredChannels with the list computed by performFiltering, then refreshes.
		 */
		override fun publishResults(constraint: CharSequence?, results: FilterResults) {
			@Suppress("UNCHECKED_CAST")
			filteredChannels = results.values as ArrayList<EpgSupportedChannelsResponse.Result>
			notifyDataSetChanged()
		}
	}

}

private val ChannelInfoPresenter.currentChannelId2 get() = currentChannelId
