/*
 * Builds and shows Material snackbars for common screen messages: no connection, server down, a
 * free-text message with a dismiss button, or a message with a caller-supplied action. Each of
 * these makes the snackbar with Snackbar.make, stretches it to full width and allows up to three
 * lines of text before showing it. The styled variants hand off to the positioning helpers in
 * SnackbarStyler. The remaining functions are alternate forms (extension, argument or object) that
 * forward to the main functions, so each behaviour is defined in one place.
 */
package net.brisator.tooliprime.activityutils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.sacaps.toolitv.R

/**
 * Shown from the given view, which Snackbar.make uses to find a parent, so the Activity receiver
 * itself is not read. By default it stays on screen until its dismiss action is tapped.
 */
fun Activity.showNoInternetSnackbar(
    view: View,
    duration: Int = Snackbar.LENGTH_INDEFINITE,
) {
    val errorMsg = view.resources.getString(R.string.all_error_msg_no_internet_connection)
    val snackbar = Snackbar.make(view, errorMsg, duration)
    // The action text comes from a string resource, coloured scarlet, and tapping it dismisses the
    // snackbar.
    snackbar.setActionFromResource(
        R.string.all_dismiss_btn_title,
        R.color.color_scarlet
    ) { snackbar.dismiss() }
    // Full width overrides the default snackbar width, and three lines let long translated
    // messages show without cutting them off at Material's default line limit.
    snackbar.view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    // The message TextView is looked up by the Material id; the cast throws if that view is
    // absent.
    val tv = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
    tv.maxLines = 3
    snackbar.show()
}

fun Activity.showServerDownSnackbar(
    view: View,
    duration: Int = Snackbar.LENGTH_INDEFINITE,
) {
    val errorMsg = view.resources.getString(R.string.all_error_msg_server_down)
    val snackbar = Snackbar.make(view, errorMsg, duration)
    snackbar.setActionFromResource(
        R.string.all_dismiss_btn_title,
        R.color.color_scarlet
    ) { snackbar.dismiss() }
    snackbar.view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    val tv = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
    tv.maxLines = 3
    snackbar.show()
}

/**
 * Same layout as the error snackbars above, but with the caller's text. The snackbar is returned
 * so the caller can dismiss it early.
 */
fun Activity.showDismissableSnackbar(
    view: View,
    message: String,
    duration: Int = Snackbar.LENGTH_INDEFINITE,
): Snackbar {
    val snackbar = Snackbar.make(view, message, duration)
    snackbar.setActionFromResource(
        R.string.all_dismiss_btn_title,
        R.color.color_scarlet
    ) { snackbar.dismiss() }
    snackbar.view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    val tv = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
    tv.maxLines = 3
    snackbar.show()
    return snackbar
}

/**
 * Not an Activity extension, so it can be called with just a view. The action text uses the
 * default action colour from setActionFromResource, and the listener ignores the clicked view and
 * only runs the action.
 */
fun showSnackbarWithAction(
    view: View,
    message: String,
    actionResId: Int,
    action: () -> Unit,
    duration: Int = Snackbar.LENGTH_INDEFINITE,
): Snackbar {
    val snackbar = Snackbar.make(view, message, duration)
    snackbar.setActionFromResource(actionResId) { action() }
    snackbar.view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    val tv = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
    tv.maxLines = 3
    snackbar.show()
    return snackbar
}

fun Activity.showDismissableSnackbarWithMessage(
    view: View,
    message: String,
    duration: Int = Snackbar.LENGTH_INDEFINITE,
): Snackbar = showDismissableSnackbar(view, message, duration)

/**
 * The snackbar is docked at the bottom end. A duration of 3000 is passed to Snackbar.make as a
 * custom length in milliseconds, so it shows for three seconds.
 */
fun Activity.showStyledSnackbar(
    view: View,
    message: String,
    backgroundRes: Int,
    iconRes: Int,
): Snackbar {
    val duration = 3000
    return view.createBottomEndSnackbar(message, backgroundRes, iconRes, duration)
}

/**
 * No duration is passed, so createBottomStartSnackbar's default of LENGTH_LONG applies, docked at
 * the bottom start.
 */
fun Activity.showShortStyledSnackbar(
    view: View,
    message: String,
    backgroundRes: Int,
    iconRes: Int,
): Snackbar {
    return view.createBottomStartSnackbar(message, backgroundRes, iconRes)
}

/**
 * Extension form of [showSnackbarWithAction], on the view the snackbar is shown from.
 */
@JvmName("showSnackbarWithActionOn")
fun View.showSnackbarWithAction(
    message: String,
    actionResId: Int,
    action: () -> Unit,
    duration: Int = Snackbar.LENGTH_INDEFINITE,
): Snackbar = showSnackbarWithAction(this, message, actionResId, action, duration)

/**
 * The same snackbar with the action; the name some screens use.
 */
fun View.showMessageWithAction(message: String, actionResId: Int, action: () -> Unit): Snackbar =
    showSnackbarWithAction(this, message, actionResId, action)

/**
 * Argument form of [showDismissableSnackbar].
 */
@JvmName("showDismissableSnackbarOf")
fun showDismissableSnackbar(
    activity: Activity,
    view: View,
    message: String,
    duration: Int = Snackbar.LENGTH_INDEFINITE,
): Snackbar = activity.showDismissableSnackbar(view, message, duration)

/**
 * The JVM name is needed because the extension showStyledSnackbar compiles to a static method with
 * this same parameter list (Activity, View, String, int, int). Without it the two would clash.
 */
@JvmName("showStyledSnackbarOf")
fun showStyledSnackbar(activity: Activity, view: View, message: String, backgroundRes: Int, iconRes: Int): Snackbar =
    activity.showStyledSnackbar(view, message, backgroundRes, iconRes)

/**
 * A dismissable message; the name some screens use for [showDismissableSnackbar].
 */
fun showMessage(activity: Activity, view: View, message: String): Snackbar =
    activity.showDismissableSnackbar(view, message)

/**
 * Object form of [showSnackbarWithAction], for callers that call it on SnackbarHelper.
 */
object SnackbarHelper {

    // The fully qualified call is required. An unqualified showSnackbarWithAction here would
    // resolve to this member and recurse forever.
    fun showSnackbarWithAction(
        view: View,
        message: String,
        actionResId: Int,
        action: () -> Unit,
        duration: Int = Snackbar.LENGTH_INDEFINITE,
    ): Snackbar = net.brisator.tooliprime.activityutils.showSnackbarWithAction(view, message, actionResId, action, duration)
}
