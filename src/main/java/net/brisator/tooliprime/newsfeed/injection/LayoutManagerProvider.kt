package net.brisator.tooliprime.newsfeed.injection

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Returns a new vertical LinearLayoutManager on every call, because one instance can be attached
 * to only one RecyclerView.
 */
class LayoutManagerProvider {
    fun createLayoutManager(context: Context): LinearLayoutManager {
        return LinearLayoutManager(context)
    }
}
