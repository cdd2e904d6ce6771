/*
 * Turns per-activity start and stop events into app-level foreground and background signals by
 * counting started activities.
 */
package net.brisator.tooliprime.application.lifecycle

import android.app.Activity

class ActivityCounter(
    private val callbacks: Callbacks
) : ActivityCallbacks {

    /**
     * Started minus stopped; only the changes to 1 and to 0 are reported.
     */
    private var startedCount = 0

    override fun onActivityStarted(activity: Activity) {
        // Example: A starts (1, onForeground), B starts (2), A stops (1), B stops (0,
        // onBackground).
        startedCount++
        if (isFirstStartedActivity()) {
            callbacks.onForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (hasNoStartedActivities()) {
            callbacks.onBackground()
        }
    }

    private fun hasNoStartedActivities(): Boolean = startedCount == 0

    private fun isFirstStartedActivity(): Boolean = startedCount == 1

    interface Callbacks {
        fun onForeground()
        fun onBackground()
    }

}
