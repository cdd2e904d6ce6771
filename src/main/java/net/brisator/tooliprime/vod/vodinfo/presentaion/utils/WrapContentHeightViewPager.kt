/*
 * ViewPager whose height follows a page view handed in through setCurrentView. It neither
 * intercepts nor consumes touches, so pages change only from code. Until a page view is set, it
 * measures like a plain ViewPager.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.utils

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

class WrapContentHeightViewPager(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {
    private var contentView: View? = null

    // Sizes the pager to the current page's height plus 50dp.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (contentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // The page is measured with the pager's width spec and an unspecified height, so it
        // reports its natural height.
        contentView!!.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED)
        val contentHeight = if (contentView!!.measuredHeight > 0) contentView?.measuredHeight else 0
        var height =
            contentHeight!! + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                50f,
                getContext().resources.displayMetrics
            ).toInt()
        // Example: a 400px page at density 2 gives 400 + 100 = 500px, which is forced on the pager
        // as an exact height.
        height = MeasureSpec.makeMeasureSpec(
            height,
            MeasureSpec.EXACTLY
        )
        super.onMeasure(widthMeasureSpec, height)
    }

    /**
     * Re-runs measurement so the pager resizes to the newly shown page.
     */
    fun setCurrentView(currentView: View) {
        contentView = currentView
        requestLayout()
    }

    // Swiping between pages is disabled.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    /**
     * Returning false here and in onInterceptTouchEvent lets touches pass to the pages' own views
     * and other handlers.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
