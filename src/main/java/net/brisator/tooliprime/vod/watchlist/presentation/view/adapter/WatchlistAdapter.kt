/*
 * Adapter for series watch list rows and undo rows, using each layout resource id as its view
 * type. Control runs through getItemViewType, then createWatchlistViewHolder, which inflates that
 * id and picks UndoViewHolder or VodItemViewHolder, then bindWatchlistViewHolder, which fills
 * series rows. The public items list is the only state. Callers edit it and notify the adapter,
 * and every position read here indexes straight into it.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.vod.model.Series
import net.brisator.tooliprime.vod.watchlist.presentation.model.EmptyItem
import net.brisator.tooliprime.vod.watchlist.presentation.model.SeriesItem
import net.brisator.tooliprime.vod.watchlist.presentation.model.WatchlistItem

class WatchlistAdapter(
    private val onItemClicked: (Int, Series) -> Unit,
    private val onDeleteItemClicked: (Int, Series) -> Unit,
    private val onUndoClicked: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Positions from RecyclerView index directly into this list, so each change must be paired
     * with the matching notify call. With a stale size, items[position] throws.
     */
    val items = ArrayList<WatchlistItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return createWatchlistViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The cast holds because every holder this adapter creates comes from
        // createHolderForLayout, which returns only BaseWatchlistViewHolder subclasses.
        bindWatchlistViewHolder(holder as BaseWatchlistViewHolder, position)
    }

    fun createWatchlistViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseWatchlistViewHolder {
        val layoutRes = resolveLayout(viewType)
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutRes, parent, false)
        return createHolderForLayout(viewType, view)
    }

    /**
     * Any view type other than the undo layout builds a VodItemViewHolder, so title_item_vod and
     * any unknown id share one holder class.
     */
    private fun createHolderForLayout(
        viewType: Int,
        view: View,
    ): BaseWatchlistViewHolder = when (viewType) {
        R.layout.item_undo_watch_list -> UndoViewHolder(view, onUndoClicked)
        R.layout.title_item_vod -> VodItemViewHolder(view, onItemClicked, onDeleteItemClicked)
        else -> VodItemViewHolder(view, onItemClicked, onDeleteItemClicked)
    }

    /**
     * SeriesItem and any unknown item map to title_item_vod, and EmptyItem maps to the undo
     * layout. The returned id is inflated directly as the layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        if (item is SeriesItem) {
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
        position: Int,
    ) {
        // Only a VodItemViewHolder over a SeriesItem is bound, using its series; undo rows keep
        // their inflated layout.
        if (holder is VodItemViewHolder) {
            val seriesItem = items[position]
            when (seriesItem) {
                is SeriesItem -> holder.bind(seriesItem.series)
                else -> {}
            }
        }
    }
}
