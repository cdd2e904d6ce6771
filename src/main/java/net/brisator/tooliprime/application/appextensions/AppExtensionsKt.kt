/*
 * Update-check and lifecycle-registration helpers that work on the application's injected fields.
 * On foreground, the app asks the update view model for a check, passing the fixed version and the
 * detected device type. It then observes the optional and force update streams, and each non-null
 * update launches AppUpdateActivity unless LiveStreamActivity is resumed. On background, both
 * streams are reset.
 */
package net.brisator.tooliprime.application.appextensions

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
import net.brisator.toolidependency.core.update.domain.model.AppUpdate
import net.brisator.toolidependency.core.update.domain.model.DeviceType
import net.brisator.tooliprime.application.TooliApplication
import net.brisator.tooliprime.application.lifecycle.ActivityCounter
import net.brisator.tooliprime.appupdate.presentation.view.activity.AppUpdateActivity

/**
 * Reports ANDROID_TV only in television UI mode; every other mode maps to ANDROID.
 */
fun TooliApplication.detectDeviceType(): DeviceType = (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).let {
    when (it.currentModeType) {
        UI_MODE_TYPE_TELEVISION -> DeviceType.ANDROID_TV
        else -> DeviceType.ANDROID
    }
}

fun TooliApplication.observeAppUpdates() {
    checkForUpdates()
    observeUpdates()
}

fun TooliApplication.checkForUpdates() {
    firebaseViewModel.checkForUpdate(getAppVersion(), detectDeviceType())
}

fun TooliApplication.resetUpdateState() {
    firebaseViewModel.getForceUpdates().resetState()
    firebaseViewModel.optionalUpdates.resetState()
}

fun TooliApplication.observeUpdates() {
    observeOnOptionalAppUpdate()
    observeOnForceAppUpdate()
}

fun TooliApplication.observeOnOptionalAppUpdate() {
    firebaseViewModel.optionalUpdates.observe {
        it?.run {
            // A null update is ignored, and the update screen is held back while a live stream is
            // resumed.
            if (!isActivityRunning()) {
                startOptionalUpdateActivity(this)
            }
        }
    }
}

fun TooliApplication.observeOnForceAppUpdate() {
    firebaseViewModel.getForceUpdates().observe {
        it?.run {
            if (!isActivityRunning()) {
                startForceUpdateActivity(this)
            }
        }
    }
}

/**
 * True only between LiveStreamActivity's resume and its pause.
 */
fun TooliApplication.isActivityRunning(): Boolean = runningActivityListener.liveStreamActive

fun TooliApplication.startOptionalUpdateActivity(appUpdate: AppUpdate) {
    startActivity(AppUpdateActivity.newIntent(baseContext, 602, appUpdate).apply {
        // This flag is required because the activity is started from the application context
        // rather than from an activity.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    })
}

fun TooliApplication.startForceUpdateActivity(appUpdate: AppUpdate) {
    startActivity(AppUpdateActivity.newIntent(applicationContext, 601, appUpdate).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    })
}

fun TooliApplication.registerForegroundTracker() {
    // The application itself receives the counter's foreground and background callbacks.
    registerActivityLifecycleCallbacks(ActivityCounter(this))
}

fun TooliApplication.registerRunningActivityTracker() {
    registerActivityLifecycleCallbacks(runningActivityListener)
}

/**
 * Holds the same literal as the component builder in TooliApplication; changing one does not
 * change the other.
 */
private fun getAppVersion(): String = "2.12.1"
