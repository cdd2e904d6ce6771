package net.brisator.toolidependency.core.common;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when scrolling comes within visibleThreshold items of the list end. The
 * RecyclerView must use a LinearLayoutManager, because onScrolled casts to it.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private final int startingPageIndex = 0;
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    /**
     * Call this when the data is replaced, so the next item count is treated as the first page
     * again.
     */
    public void reset() {
        this.previousTotalItemCount = 0;
        this.loading = true;
        this.currentPage =0;
        this.visibleItemCount=0;
        this.firstVisibleItem=0;
        this.totalItemCount =0;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) view.getLayoutManager();
        visibleItemCount = view.getChildCount();
        totalItemCount = mLayoutManager.getItemCount();
        firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        checkLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * Example: with 20 items, 5 visible and the first visible at 10, 20 - 5 = 15 <= 10 + 5, so
     * page currentPage + 1 is requested.
     */
    private void checkLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list shrank, for example after a clear, so paging restarts. An empty list waits for
        // its first load.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // The count grew while loading, so the requested page has arrived.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            previousTotalItemCount++;
            onLoadMore(currentPage + 1, totalItemCount);
            loading = true;
        }
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount);
}
