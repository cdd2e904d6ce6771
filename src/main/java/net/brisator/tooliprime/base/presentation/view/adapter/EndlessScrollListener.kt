/*
 * Scroll listener that calls onLoadMore when the first visible row comes within visibleThreshold
 * of the last visible window of rows. After firing, it stays quiet until the layout manager
 * reports more items than it last recorded. loading starts true, so the first scroll with any rows
 * records the count and can fire in that same call.
 */
package net.brisator.tooliprime.base.presentation.view.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager, private val
visibleThreshold: Int = 0) : RecyclerView.OnScrollListener() {
    private var previousTotalItemCount = 0
    private var loading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = recyclerView.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // For example, with 30 items, 8 attached children and first visible 22, 30 - 8 = 22 ≤ 22 +
        // 0, so it fires.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
            onLoadMore()
            loading = true
        }
    }

    abstract fun onLoadMore()
}
