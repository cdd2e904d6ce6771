/*
 * Holds a single process-wide Context in a companion field that init overwrites on each call.
 */
package net.brisator.toolidependency.base.app.context

import android.content.Context

class ContextHolder {

    companion object {
        private var context: Context? = null

        fun init(ctx: Context) {
            context = ctx
        }
    }
}
