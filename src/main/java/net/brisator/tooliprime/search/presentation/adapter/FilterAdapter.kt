/*
 * Shows a replaceable list of SearchItem filters as item_filter rows and posts the tapped item to
 * subject. Assigning items redraws every row. Each bound row sets its label and shows its
 * separator on every row but the last.
 */
package net.brisator.tooliprime.search.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.hide
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.search.ui.SearchItem

class FilterAdapter(data: ArrayList<SearchItem>?) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Null is allowed and counts as zero rows. The setter redraws the whole list because no
     * per-item change is tracked.
     */
    var items: ArrayList<SearchItem>?= data
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Created on first access. Each row tap posts the tapped SearchItem here.
     */
    val subject: SingleLiveEvent<SearchItem> by lazy { SingleLiveEvent<SearchItem>() }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
        return FilterViewHolder(
                itemView
        )
    }

    override fun getItemCount() = items?.size?:0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FilterViewHolder
        // Binding only happens for positions below getItemCount, so items is non-null here.
        val item = items!![position]
        viewHolder.bind(item)
    }


    fun hasItems(): Boolean {
        return (items?.size?:0) > 0
    }



    inner class FilterViewHolder(itemView:View ) : RecyclerView.ViewHolder(itemView) {

        init {
            // The position is read when the tap happens, so the posted item matches the row's
            // current place in the list.
            itemView.setOnClickListener { subject.postValue(items!![absoluteAdapterPosition]) }
        }

        fun bind(item: SearchItem){
            // A string resource id and a plain text may both be set; the text wins.
            item.year?.let { itemView.findViewById<TextView>(R.id.filterName).setText(it) }
            item.description?.let { itemView.findViewById<TextView>(R.id.filterName).setText(it) }
            showProgressIfLast()
        }

        // The last item hides its separator view.
        private fun showProgressIfLast() {
            // With three items, position 2 hides the separator. The else branch shows it again
            // because a recycled row may have been hidden earlier.
            if (items!!.size-1 == absoluteAdapterPosition){
                itemView.findViewById<View>(R.id.separator).hide()
            } else {
                itemView.findViewById<View>(R.id.separator).visibility = View.VISIBLE
            }
        }

    }
}
