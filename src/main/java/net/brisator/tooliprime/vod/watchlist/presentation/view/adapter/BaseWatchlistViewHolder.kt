package net.brisator.tooliprime.vod.watchlist.presentation.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder pattern for watchlist items.
 */
sealed class BaseWatchlistViewHolder(view: View) : RecyclerView.ViewHolder(view)
