// Stand-in for the Giphy UI SDK's GPHMediaView (com.giphy.sdk:ui, which no registry here serves): the GifView that
// media lists use.
package com.giphy.sdk.ui.views

import android.content.Context
import android.util.AttributeSet

open class GPHMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GifView(context, attrs)
