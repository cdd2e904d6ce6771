package net.brisator.tooliprime.activityutils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.sacaps.toolitv.R
import net.brisator.toolidependency.usermanagement.session.SessionViewModel

/**
 * Tells the user that their account type has changed. The dialog is returned so that the caller
 * shows one at a time.
 */
fun createAccountTypeSwitchedDialog(context: Context): AlertDialog =
    AlertDialog.Builder(context)
        .setMessage(R.string.account_type_switched_msg)
        .setPositiveButton(R.string.all_ok_btn_title, null)
        .show()

/**
 * Tells the user that their account has been deleted. OK clears the user's data and opens the app
 * again from its start.
 */
fun showUserDeletedAlert(activity: Activity, sessionViewModel: SessionViewModel) {
    AlertDialog.Builder(activity)
        .setMessage(R.string.user_deleted_msg)
        .setCancelable(false)
        .setPositiveButton(R.string.all_ok_btn_title) { _, _ ->
            sessionViewModel.clearUserData()
            activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
                activity.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
        }
        .show()
}

/**
 * Tells the user that the chosen video quality is beyond what their account includes.
 */
fun showManageAccountAlert(activity: Activity) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.manage_account_alert_title)
        .setMessage(R.string.manage_account_alert_msg)
        .setPositiveButton(R.string.all_ok_btn_title, null)
        .show()
}
