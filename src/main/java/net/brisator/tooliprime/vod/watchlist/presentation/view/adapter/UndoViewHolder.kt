/*
 * Holds an undo row whose tvUndo click listener is wired once at creation and reports the row's
 * adapter position at the moment of the click.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.adapter

import android.view.View
import android.widget.TextView
import com.sacaps.toolitv.R

class UndoViewHolder(view: View, private val onUndoClicked: (Int) -> Unit) :
    BaseWatchlistViewHolder(view) {

    init {
        itemView.findViewById<TextView>(R.id.tvUndo)
            .setOnClickListener { onUndoClicked(bindingAdapterPosition) }
    }
}
