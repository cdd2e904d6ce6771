/*
 * Inflates item_system_info into this LinearLayout and fills its title and value TextViews from
 * the two attributes set in XML. Both texts are aligned to the view's start edge.
 */
package net.brisator.tooliprime.system.systemconfiguration.presentation.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.inflateInto

/**
 * Custom widget that present the system information
 */
class SystemConfigurationItem(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    init { applyAttributes(attrs) }

    private fun applyAttributes(attrs: AttributeSet?) {
        // A null attribute set returns before inflation, so the view stays empty.
        attrs ?: return

        /**
         * Inflate our base layout
         */
        inflateInto(this, R.layout.item_system_info)

        /**
         * Set our attributes
         */
        context.obtainStyledAttributes(attrs, R.styleable.SystemConfigurationItem).apply {
            // Indices 0 and 1 follow the order of attributes in
            // R.styleable.SystemConfigurationItem. getString returns null for an attribute that
            // was not set, and the TextView then shows nothing.
            val title = getString(0)
            val description = getString(1)

            /**
             * Let's set it up
             */
            findViewById<TextView>(R.id.textSystemInfoTitle).text = (title)
            findViewById<TextView>(R.id.itemValue).text = (description)
            findViewById<TextView>(R.id.textSystemInfoTitle).textAlignment = TEXT_ALIGNMENT_VIEW_START
            findViewById<TextView>(R.id.itemValue).textAlignment = TEXT_ALIGNMENT_VIEW_START

            // The TypedArray is released only after both strings are read from it.
            recycle()
        }

    }
}
