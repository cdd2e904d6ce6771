package net.brisator.tooliprime.activityutils

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.sacaps.toolitv.R

/**
 * Shows a message with an OK button, and a cancel button when negativeText is given. okListener
 * runs when OK is pressed; cancel only closes the dialog. A title of 0 shows none.
 */
fun Context.showDialog(
    @StringRes title: Int = 0,
    @StringRes message: Int,
    @StringRes positiveText: Int = R.string.all_ok_btn_title,
    @StringRes negativeText: Int = 0,
    okListener: () -> Unit
): AlertDialog = showDialog(
    title = if (title != 0) getString(title) else "",
    message = getString(message),
    positiveText = getString(positiveText),
    negativeText = if (negativeText != 0) getString(negativeText) else "",
    okListener = okListener
)

/**
 * Text form of the dialog above; an empty title or negativeText leaves that part out.
 */
fun Context.showDialog(
    title: String = "",
    message: String,
    positiveText: String = getString(R.string.all_ok_btn_title),
    negativeText: String = "",
    okListener: () -> Unit
): AlertDialog {
    val builder = AlertDialog.Builder(this, R.style.AlertDialogStyleThemeNotTransparentDark)
    if (title.isNotEmpty()) builder.setTitle(title)
    builder.setMessage(message)
    builder.setPositiveButton(positiveText) { _, _ -> okListener() }
    if (negativeText.isNotEmpty()) builder.setNegativeButton(negativeText) { dialog, _ -> dialog.dismiss() }
    return builder.create().apply { show() }
}
