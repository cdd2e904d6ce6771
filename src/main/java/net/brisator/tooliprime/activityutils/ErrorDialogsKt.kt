package net.brisator.tooliprime.activityutils

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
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
