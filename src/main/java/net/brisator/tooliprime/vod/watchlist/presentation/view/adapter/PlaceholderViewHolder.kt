/*
 * A bare RecyclerView holder that wraps a view and binds nothing.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
