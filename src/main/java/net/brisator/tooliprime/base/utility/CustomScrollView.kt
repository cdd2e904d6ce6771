package net.brisator.tooliprime.base.utility

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * The scroll view that layouts name for their scrolling content; it behaves as a ScrollView.
 */
class CustomScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr)
