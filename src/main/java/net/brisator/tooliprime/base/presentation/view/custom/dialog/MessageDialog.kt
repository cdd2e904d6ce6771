package net.brisator.tooliprime.base.presentation.view.custom.dialog

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.sacaps.toolitv.R

/**
 * A dialog with a title, a message and an OK button that closes it. Text set later replaces text
 * set earlier.
 */
class MessageDialog private constructor(private val builder: AlertDialog.Builder) {

    fun setTitle(@StringRes titleRes: Int) {
        builder.setTitle(titleRes)
    }

    fun setTitle(title: String) {
        builder.setTitle(title)
    }

    fun setMessage(@StringRes messageRes: Int) {
        builder.setMessage(messageRes)
    }

    fun setMessage(message: String) {
        builder.setMessage(message)
    }

    fun show() {
        builder.setPositiveButton(R.string.all_ok_btn_title, null).show()
    }

    companion object {
        fun create(activity: Activity): MessageDialog = MessageDialog(AlertDialog.Builder(activity))
    }
}
