/*
 * Gives every ActivityLifecycleCallbacks method an empty default, so implementers override only
 * the events they use, and super calls such as those in TooliApplication do nothing.
 */
package net.brisator.tooliprime.application.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface ActivityCallbacks: Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
