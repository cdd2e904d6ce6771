package net.brisator.tooliprime.activityutils

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.sacaps.toolitv.R

/**
 * The error dialogs a screen shows when loading fails: something went wrong, the service is not
 * available, or the account may not see the content. Each one has a single dismiss button; the
 * caller shows it.
 */
fun Activity.generalErrorDialog(): AlertDialog =
    errorDialog(R.string.all_error_title_general, R.string.all_error_msg_unexpected_error)

fun Activity.unavailableErrorDialog(): AlertDialog =
    errorDialog(R.string.all_error_title_server_down, R.string.all_error_msg_server_down)

fun Activity.accessDeniedErrorDialog(): AlertDialog =
    errorDialog(R.string.all_error_title_access_denied, R.string.all_error_msg_access_denied)

private fun Activity.errorDialog(@StringRes title: Int, @StringRes message: Int): AlertDialog =
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.all_dismiss_btn_title) { dialog, _ -> dialog.dismiss() }
        .create()

/**
 * Shows the no-internet message at the bottom of [activity], or takes away the one shown there.
 */
fun setInternetErrorVisible(activity: Activity, visible: Boolean) {
    val content = activity.findViewById<View>(android.R.id.content) ?: return
    (content.getTag(R.id.internetErrorSnackbar) as? Snackbar)?.dismiss()
    val shown = if (visible) {
        activity.showDismissableSnackbar(content, activity.getString(R.string.all_error_msg_no_internet_connection))
    } else null
    content.setTag(R.id.internetErrorSnackbar, shown)
}

/**
 * Why renting failed: the user's plan does not allow it, there are not enough coins, or the
 * payment card was refused.
 */
fun Fragment.getPlanErrorMessage(): String = getString(R.string.vod_rent_screen_error_msg_plan)

fun Fragment.getCoinErrorMessage(): String = getString(R.string.vod_rent_screen_error_msg_coins)

fun Fragment.getCardErrorMessage(): String = getString(R.string.vod_rent_screen_error_msg_card)

/**
 * Why unlocking failed: the title is not found, or it could not be unlocked right now.
 */
fun Fragment.getNotFoundErrorMessage(): String = getString(R.string.vod_unlock_screen_error_msg_not_found)

fun Fragment.getUpdateErrorMessage(): String = getString(R.string.vod_unlock_screen_error_msg_update)
