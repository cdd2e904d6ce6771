package net.brisator.tooliprime.base.utility

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * The scroll view that layouts name for their scrolling content; it behaves as a ScrollView, except
 * that scrolling can be turned off (while a loader covers the content).
 */
class CustomScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var enableScrolling = true

    fun setEnableScrolling(enable: Boolean) {
        enableScrolling = enable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        enableScrolling && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean =
        enableScrolling && super.onTouchEvent(ev)
}
