/*
 * Adapter for a list that mixes movie rows and undo rows, where each view type is the layout
 * resource id itself. getItemViewType picks the layout from the item's class, onCreateViewHolder
 * inflates that id and builds a holder for it, and onBindViewHolder fills only movie holders that
 * sit over a MovieItem. The items list is public and mutable, and data exposes the same list.
 * Callers change it and notify the adapter themselves, because nothing here does.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.tooliprime.vod.watchlist.presentation.model.EmptyItem
import net.brisator.tooliprime.vod.watchlist.presentation.model.MovieItem
import net.brisator.tooliprime.vod.watchlist.presentation.model.WatchlistItem

class MixedWatchlistAdapter(
    private val onItemClicked: (Int, Movie) -> Unit,
    private val onDeleteItemClicked: (Int, Movie) -> Unit,
    private val onUndoClicked: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<WatchlistItem>()

    /**
     * The same rows under the name the movies watch list uses.
     */
    val data: ArrayList<WatchlistItem>
        get() = items

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return createWatchlistViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because every holder this adapter creates comes from
        // createHolderForLayout, which returns only BaseWatchlistViewHolder subclasses.
        bindWatchlistViewHolder(holder as BaseWatchlistViewHolder, position)
    }

    fun createWatchlistViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseWatchlistViewHolder {
        val layoutRes = resolveLayout(viewType)
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutRes, parent, false)
        return createHolderForLayout(viewType, view)
    }

    /**
     * Movie rows are given title_item_vod as their type, which has no branch of its own, so they
     * reach MovieViewHolder through else.
     */
    private fun createHolderForLayout(
        viewType: Int,
        view: View
    ): BaseWatchlistViewHolder = when (viewType) {
        R.layout.item_movie_watch_list -> MovieViewHolder(view, onItemClicked, onDeleteItemClicked)
        R.layout.item_undo_watch_list -> UndoViewHolder(view, onUndoClicked)
        else -> MovieViewHolder(view, onItemClicked, onDeleteItemClicked)
    }

    override fun getItemViewType(position: Int): Int {
        // An EmptyItem gives item_undo_watch_list, and a MovieItem or any other item gives
        // title_item_vod. A position past the end of items throws here.
        val item = items[position]
        if (item is MovieItem) {
            return R.layout.title_item_vod
        } else if (item is EmptyItem) {
            return R.layout.item_undo_watch_list
        }
        return R.layout.title_item_vod
    }

    fun bindWatchlistViewHolder(holder: BaseWatchlistViewHolder, position: Int) {
        bindItem(holder, position)
    }

    // The view type is the layout resource itself
    private fun resolveLayout(viewType: Int): Int {
        return viewType
    }

    private fun bindItem(
        holder: BaseWatchlistViewHolder,
        position: Int
    ) {
        // Undo holders get nothing here, because their click listener was set once when they were
        // created.
        if (holder is MovieViewHolder) {
            val titleItem = items[position]
            when (titleItem) {
                is MovieItem -> holder.bind(titleItem.movie)
                else -> {}
            }
        }
    }
}
