/*
 * Records the most recent activity seen on create, start, resume or pause, and whether
 * LiveStreamActivity is currently resumed. The update helpers read that flag to hold back update
 * screens.
 */
package net.brisator.tooliprime.application.lifecycle

import android.app.Activity
import android.os.Bundle
import javax.inject.Inject
import net.brisator.tooliprime.livestream.presentation.view.activity.LiveStreamActivity

class RunningActivityTracker @Inject constructor() : ActivityCallbacks {
    var currentActivity: Activity? = null
        private set
    /**
     * Set to true on LiveStreamActivity's resume and to false on its pause; other activities leave
     * it unchanged.
     */
    var liveStreamActive = false

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        if (activity is LiveStreamActivity) {
            liveStreamActive = true
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // The pausing activity stays recorded, and stop and destroy never clear it.
        currentActivity = activity
        if (activity is LiveStreamActivity) {
            liveStreamActive = false
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }
}
