/*
 * A SkeletonViewGroup that can only be built from XML, because its one constructor needs both a
 * context and attributes.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.views.custom

import android.content.Context
import android.util.AttributeSet
import io.rmiri.skeleton.SkeletonViewGroup

class CustomSkeletonGroup: SkeletonViewGroup {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // does not call the parent's detach handling
    override fun onDetachedFromWindow() {
    }
}
