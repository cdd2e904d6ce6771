/*
 * A RecyclerView adapter base that keeps items in a list and handles optional header and footer
 * rows. Subclasses supply item views, holders and binding, and receive list indexes already
 * shifted past a header. For paging, a caller attaches an EndlessScrollListener through
 * addLoadMoreListener. When it fires and enough rows exist, the footer is shown and the caller's
 * listener is asked to load. The caller then appends with addItems and removes the footer with
 * hideFooter.
 */
package net.brisator.tooliprime.base.presentation.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A base implementation for an adapter to show list data.
 */
abstract class BaseListAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Changing this list directly does not notify RecyclerView; only addItems and setFooterEnabled
     * send notifications.
     */
    val dataItems : MutableList<T> = ArrayList()

    private var hasHeader = false
    private var hasFooter = false

    protected abstract fun createItemView(parent: ViewGroup): View

    protected abstract fun createItemViewHolder(itemView: View): RecyclerView.ViewHolder

    protected abstract fun bindItem(holder: RecyclerView.ViewHolder, itemPosition: Int)

    /**
     * Minimum number of non-header rows before a load is requested; for example, with a threshold
     * of 20 and 15 rows, onLoadMore does nothing.
     */
    protected abstract val loadMoreThreshold: Int

    open fun createHeaderView(parent: ViewGroup) = View(parent.context)

    open fun createHeaderViewHolder(itemView: View): RecyclerView.ViewHolder = ItemViewHolder(itemView)

    open fun createFooterView(parent: ViewGroup) = View(parent.context)

    open fun createFooterViewHolder(itemView: View): RecyclerView.ViewHolder = ItemViewHolder(itemView)

    /**
     * Header and footer use negative view types; any other value is an item row's own position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            FOOTER_POSITION -> createFooterViewHolder(createFooterView(parent))
            HEADER_POSITION -> createHeaderViewHolder(createHeaderView(parent))
            else -> createItemViewHolder(createItemView(parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemPosition: Int) {
        if (isHeaderPosition(itemPosition) || isFooterPosition(itemPosition)) return
        // For example, with a header, adapter position 3 maps to dataItems index 2.
        val index = if (hasHeader) itemPosition - 1 else itemPosition
        bindItem(holder, index)
    }

    /**
     * For example, 10 items with only a footer enabled give 11 rows.
     */
    override fun getItemCount(): Int {
        return when {
            (hasFooter && hasHeader) -> dataItems.size + 2
            (!hasFooter && !hasHeader) -> dataItems.size
            else -> dataItems.size + 1
        }
    }

    /**
     * Item rows use their position as the view type, so it never clashes with the negative header
     * or footer values. Holders are pooled per view type, so an item holder is only reused at the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderPosition(position) -> HEADER_POSITION
            isFooterPosition(position) -> FOOTER_POSITION
            else -> position
        }
    }

    private fun isHeaderPosition(position: Int) = position == 0 && hasHeader

    /**
     * itemCount already includes the footer, so the footer is always the last row.
     */
    private fun isFooterPosition(position: Int) = position == itemCount - 1 && hasFooter

    fun setFooterEnabled(enabled: Boolean) {
        hasFooter = enabled

        // The row count changes by one, so the whole data set is refreshed.
        notifyDataSetChanged()
    }

    fun addLoadMoreListener(onLoadMoreListener: OnLoadMoreListener, recyclerView: RecyclerView,
                            linearLayoutManager: LinearLayoutManager) {
        recyclerView.addOnScrollListener(
            object : EndlessScrollListener(linearLayoutManager) {
                private var lastCount = 0

                override fun onLoadMore() {
                    // Counts rows without the header but with a footer if one is shown; for
                    // example, 20 items with no header or footer give 20, which meets a threshold
                    // of 20.
                    lastCount = if (hasHeader) {
                        itemCount - 1
                    } else {
                        itemCount
                    }

                    if (lastCount >= loadMoreThreshold) {
                        // The footer is shown before the request goes out, so it appears while the
                        // next page loads.
                        setFooterEnabled(true)
                        onLoadMoreListener.onLoadMore()
                    }
                }
            }
        )
    }

    fun removeLoadMoreListeners(recyclerView: RecyclerView) {
        // This removes every scroll listener on the RecyclerView, including ones not added by this
        // adapter.
        recyclerView.clearOnScrollListeners()
    }

    val items: MutableList<T>
        get() = dataItems

    /**
     * Notifies from the row after the previous last item, so only the appended range is inserted.
     */
    fun addItems(newItems: List<T>) {
        // With a header and 10 items, the new rows are inserted starting at position 11.
        val size = if (hasHeader) dataItems.size + 1 else dataItems.size
        dataItems.addAll(newItems)
        notifyItemRangeInserted(size, newItems.size)
    }

    fun hideFooter() {
        setFooterEnabled(false)
    }

    private inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {

        const val HEADER_POSITION = -1
        const val FOOTER_POSITION = -2
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
