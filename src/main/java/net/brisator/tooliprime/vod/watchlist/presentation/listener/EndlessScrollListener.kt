package net.brisator.tooliprime.vod.watchlist.presentation.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * An OnScrollListener that loads more items when last item is visible.
 */
abstract class EndlessScrollListener
/**
 * Initializes a new instance of the [EndlessScrollListener] class with the specified [LinearLayoutManager].
 *
 * @param layoutManager The [LinearLayoutManager] that is used for the RecyclerView
 */(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    /**
     * Called when [RecyclerView] has been scrolled. This will be called after the scroll has completed.
     *
     * This callback will also be called if visible item range changes after a layout calculation.
     * In that case, dx and dy will be 0.
     *
     * @param recyclerView The [RecyclerView] which scrolled.
     * @param dx The amount of horizontal scroll.
     * @param dy The amount of vertical scroll.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // This runs on every scroll callback while the last item stays visible, including layout
        // passes with dx and dy of 0, so onLoadMore can be called many times for the same end of
        // list.
        if (isLastItemVisible) {
            onLoadMore()
        }
    }

    /**
     * Whether last item of the [RecyclerView] is visible.
     *
     * @return True, if the last item is visible.
     */
    private val isLastItemVisible: Boolean
        get() {
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

            // Example: 10 attached children starting at position 30 of 40 items gives 40 >= 40, so
            // the end is reached. A first position of -1 means nothing is laid out, and that case
            // never triggers a load.
            return visibleItemCount + firstVisibleItemPosition >= totalItemCount
                    && firstVisibleItemPosition >= 0
        }

    /**
     * Called when the last item is visible.
     */
    abstract fun onLoadMore()
}
