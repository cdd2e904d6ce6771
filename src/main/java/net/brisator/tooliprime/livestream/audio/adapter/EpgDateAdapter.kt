/*
 * Shows the list of EPG dates, using one layout for the selected date and another for every other
 * date. Each row's view type is the ordinal of EPGDate.SelectionState, derived from isSelected, so
 * new data must be supplied through submitList. Rows match by friendlyDate and count as changed
 * when any field differs. A date whose isSelected flips therefore gets a new view type and a
 * holder of the other kind. Row clicks only report the position to onItemClickListener, which must
 * be assigned before the first click.
 */
package net.brisator.tooliprime.livestream.audio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EPGDate

class EpgDateAdapter : ListAdapter<EPGDate, RecyclerView.ViewHolder>(EpgDateDiffCallback) {

    object EpgDateDiffCallback : DiffUtil.ItemCallback<EPGDate>() {
        /**
         * Items count as the same when they show the same date. Content changes are judged
         * by full equality.
         */
        override fun areItemsTheSame(oldItem: EPGDate, newItem: EPGDate) =
            oldItem.friendlyDate == newItem.friendlyDate

        override fun areContentsTheSame(oldItem: EPGDate, newItem: EPGDate) =
            oldItem == newItem
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which
     * happens on the first click if no listener was set.
     */
    lateinit var onItemClickListener: (Int) -> Unit

    override fun getItemViewType(position: Int): Int {
        return when (currentList[position].isSelected) {
            true -> EPGDate.SelectionState.SELECTED.ordinal
            false -> EPGDate.SelectionState.UNSELECTED.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the SELECTED ordinal gets the unselected layout.
        return when (viewType == EPGDate.SelectionState.SELECTED.ordinal) {
            true -> {
                SelectedDateViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.viewholder_epg_selected_date, parent, false)
                )
            }

            false -> {
                UnselectedDateViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.viewholder_epg_unselected_date, parent, false)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SelectedDateViewHolder -> holder.bind(currentList[position])
            is UnselectedDateViewHolder -> holder.bind(currentList[position])
        }

        // The position is the one from this bind. The listener is set again each time the row is
        // rebound.
        holder.itemView.setOnClickListener { view -> onItemClicked(this, position, view) }
    }

    private fun onItemClicked(it: EpgDateAdapter, position: Int, view: View?) {
        it.onItemClickListener.invoke(position)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    class SelectedDateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(epgDate: EPGDate) {
            itemView.findViewById<TextView>(R.id.tvSelectedDate).text =
                epgDate.friendlyDate
        }
    }

    class UnselectedDateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(epgDate: EPGDate) {
            itemView.findViewById<TextView>(R.id.tvUnselectedDate).text =
                epgDate.friendlyDate
        }
    }
}
