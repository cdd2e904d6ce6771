/*
 * Extends LinearLayoutManager with an on/off flag that can stop the list from scrolling, while
 * layout itself is unchanged.
 */
package net.brisator.tooliprime.base.presentation.view.custom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CustomLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverse: Boolean
) :
    LinearLayoutManager(context, orientation, reverse) {

    /**
     * When false, both canScroll checks report false; when true, the parent's orientation decides.
     */
    private var scrollEnabled: Boolean = true

    fun setScrollEnabled(flag: Boolean) {
        scrollEnabled = flag
    }

    override fun canScrollVertically(): Boolean {
        return scrollEnabled && super.canScrollVertically()
    }

    override fun canScrollHorizontally(): Boolean {
        return scrollEnabled && super.canScrollHorizontally()
    }
}
