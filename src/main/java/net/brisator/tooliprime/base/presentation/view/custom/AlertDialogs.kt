/*
 * Builds and shows modal alert dialogs from any screen. showMessage, showConfirmDialog and
 * showPositiveDialog all forward to showTitledConfirmDialog, passing null for the parts they leave
 * out. The themed helpers use MaterialAlertDialogBuilder directly, and the three-button and
 * dismissible variants build their own AppCompat dialog. Each AppCompat path creates the dialog,
 * applies changeButtonsColor or revertButtonsColors to it, and only then calls show(). In those
 * paths, button clicks go through private handlers that dismiss the dialog and call the caller's
 * View.OnClickListener with a null View, so listeners passed here must not use their argument.
 * Where the context is null, nothing is shown.
 */
package net.brisator.tooliprime.base.presentation.view.custom

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.sacaps.toolitv.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.brisator.tooliprime.activityutils.changeButtonsColor
import net.brisator.tooliprime.activityutils.revertButtonsColors

object AlertDialogs {

    /*
     * Message dialogs
     */

    fun showMessage(
        context: Context,
        message: String?,
        positiveButtonText: String
    ) = showTitledConfirmDialog(context, null, message, positiveButtonText, null, null, null)

    /**
     * The title is always null here, and revertColors is passed through so callers can pick the
     * alternate button colouring that showTitledConfirmDialog applies.
     */
    fun showConfirmDialog(
        context: Context,
        message: String?,
        positiveButtonText: String?,
        negativeButtonText: String?,
        clickListenerPositiveButton: View.OnClickListener?,
        clickListenerNegativeButton: View.OnClickListener?,
        revertColors: Boolean = false
    ) = showTitledConfirmDialog(
        context,
        null,
        message,
        positiveButtonText,
        negativeButtonText,
        clickListenerPositiveButton,
        clickListenerNegativeButton,
        revertColors
    )

    /**
     * Only the positive listener is required here. No negative text or listener is passed, and
     * revertColors is left false, so the default changeButtonsColor path is used.
     */
    fun showPositiveDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveText: String?,
        clickListenerPositiveButton: View.OnClickListener
    ) = showTitledConfirmDialog(
        context,
        title,
        message,
        positiveText,
        null,
        clickListenerPositiveButton,
        null
    )

    /**
     * Unlike the AppCompat helpers, this listener is a DialogInterface.OnClickListener that
     * receives the dialog and button index directly. No button colour helper is applied, so the
     * look comes only from themeResId.
     */
    fun showDialogWithTheme(
        context: Context?,
        message: String?,
        positiveButtonText: String?,
        negativeText: String?,
        themeResId: Int,
        clickListenerPositiveButton: DialogInterface.OnClickListener
    ) {
        // With a null context nothing is built. The negative button gets a null listener, so
        // tapping it just closes the dialog, as AlertDialog buttons do by default.
        context?.let { ctx ->
            MaterialAlertDialogBuilder(ctx, themeResId)
                .setMessage(message)
                .setPositiveButton(
                    positiveButtonText,
                    clickListenerPositiveButton
                )
                .setNegativeButton(negativeText, null)
                .show()
        }
    }

    /**
     * Same as showDialogWithTheme, with a title added above the message.
     */
    fun showDialogWithThemeAndTitle(
        context: Context?,
        title: String?,
        message: String?,
        positiveButtonText: String?,
        negativeText: String?,
        themeResId: Int,
        clickListenerPositiveButton: DialogInterface.OnClickListener
    ) {
        context?.let { ctx ->
            MaterialAlertDialogBuilder(ctx, themeResId)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                    positiveButtonText,
                    clickListenerPositiveButton
                )
                .setNegativeButton(negativeText, null)
                .show()
        }
    }

    /**
     * Shared builder behind showMessage, showConfirmDialog and showPositiveDialog. Both click
     * handlers dismiss first and then notify the listener, so a listener that opens another dialog
     * does so after this one has been asked to close.
     */
    fun showTitledConfirmDialog(
        context: Context?,
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        clickListenerPositiveButton: View.OnClickListener?,
        clickListenerNegativeButton: View.OnClickListener?,
        revertColors: Boolean = false
    ) {
        // run yields the created but not yet shown dialog, or null when context is null; the safe
        // calls below then turn that null into a no-op.
        val alertDialog = context?.run {
            // The dialog style id is resolved through the imported com.sacaps.toolitv.R class.
            val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Light_Dialog)
            builder.setPositiveButton(positiveText) { dialogInterface, which ->
                onPositiveClick(clickListenerPositiveButton, dialogInterface, which)
            }
            builder.setNegativeButton(negativeText) { dialogInterface, which ->
                onNegativeClick(clickListenerNegativeButton, dialogInterface, which)
            }
            builder.setTitle(title)
            builder.setMessage(message)
            builder.create()
        }

        // revertColors defaults to false, so callers get changeButtonsColor unless they opt in.
        // Either helper runs on the created dialog before it is shown.
        if (revertColors) {
            alertDialog?.revertButtonsColors()
        } else {
            alertDialog?.changeButtonsColor()
        }
        alertDialog?.show()
    }

    /**
     * Unlike showTitledConfirmDialog, each of the three handlers calls the listener before
     * dismissing. There is no title, and revertColors is not offered, so changeButtonsColor is
     * always applied.
     */
    fun showThreeButtonDialog(
        context: Context?,
        message: String?,
        positiveText: String?,
        neutralText: String?,
        negativeText: String?,
        clickListenerPositiveButton: View.OnClickListener?,
        clickListenerNeutralButton: View.OnClickListener?,
        clickListenerNegativeButton: View.OnClickListener?
    ) {

        val alertDialog = context?.run {
            val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Light_Dialog)
            builder.setPositiveButton(positiveText) { dialogInterface, which ->
                onThreeButtonPositive(clickListenerPositiveButton, dialogInterface, which)
            }
            builder.setNeutralButton(neutralText) { dialogInterface, which ->
                onNeutralClick(clickListenerNeutralButton, dialogInterface, which)
            }
            builder.setNegativeButton(negativeText) { dialogInterface, which ->
                onThreeButtonNegative(clickListenerNegativeButton, dialogInterface, which)
            }
            builder.setMessage(message)
            builder.create()
        }

        alertDialog?.changeButtonsColor()
        alertDialog?.show()
    }

    /**
     * Adds control over outside-touch dismissal and, on the positive path, a toast after the
     * listener runs. The negative path goes through onCancelClick, which calls the listener and
     * then dismisses.
     */
    fun showDismissibleDialog(
        ctx: Context?,
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        clickListenerPositiveButton: View.OnClickListener?,
        clickListenerNegativeButton: View.OnClickListener?,
        revertColors: Boolean = false,
        dismissible: Boolean = false
    ) {
        val alertDialog = ctx?.run {

            val builder = AlertDialog.Builder(ctx, R.style.Base_Theme_AppCompat_Light_Dialog)
            with(builder) {
                // The positive path runs the listener, then dismisses, then shows a "DONE" toast
                // with the same context.
                setPositiveButton(positiveText) { dialogInterface, which ->
                    onPositiveClickWithToast(
                            clickListenerPositiveButton,
                            ctx,
                            dialogInterface,
                            which
                    )
                }
                setNegativeButton(negativeText) { dialogInterface, which ->
                    onCancelClick(
                            clickListenerNegativeButton,
                            dialogInterface,
                            which
                    )
                }
                setTitle(title)
                setMessage(message)
            }
            builder.create()
        }?.apply {
            // Touches outside the dialog close it only when dismissible is true. Cancelling with
            // back is left at the builder default.
            setCanceledOnTouchOutside(dismissible)
        }

        if (revertColors) {
            alertDialog?.revertButtonsColors()
        } else {
            alertDialog?.changeButtonsColor()
        }
        alertDialog?.show()
    }

    /**
     * Dismisses before calling the listener, which receives null as its View; with a null listener
     * only the dismissal happens.
     */
    private fun onPositiveClick(
        clickListenerPositiveButton: View.OnClickListener?,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        dialogInterface.dismiss()
        clickListenerPositiveButton?.onClick(null)
    }

    private fun onNegativeClick(
        clickListenerNegativeButton: View.OnClickListener?,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        dialogInterface.dismiss()
        clickListenerNegativeButton?.onClick(null)
    }

    /**
     * Shared order for onThreeButtonPositive, onNeutralClick and onThreeButtonNegative: the
     * listener runs first with a null View, then the dialog is dismissed, so the dialog is still
     * showing while the listener runs.
     */
    private fun onThreeButtonPositive(
        clickListenerPositiveButton: View.OnClickListener?,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        clickListenerPositiveButton?.onClick(null)
        dialogInterface.dismiss()
    }

    private fun onNeutralClick(
        clickListenerNeutralButton: View.OnClickListener?,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        clickListenerNeutralButton?.onClick(null)
        dialogInterface.dismiss()
    }

    private fun onThreeButtonNegative(
        clickListenerNegativeButton: View.OnClickListener?,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        clickListenerNegativeButton?.onClick(null)
        dialogInterface.dismiss()
    }

    /**
     * A null listener still dismisses and shows the toast, so "DONE" appears even when no action
     * was attached. The toast text is a fixed literal, not a string resource.
     */
    private fun onPositiveClickWithToast(
        clickListenerPositiveButton: View.OnClickListener?,
        context: Context,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        clickListenerPositiveButton?.onClick(null)
        dialogInterface.dismiss()
        Toast.makeText(context, "DONE", Toast.LENGTH_LONG).show()
    }

    private fun onCancelClick(
        clickListenerNegativeButton: View.OnClickListener?,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        clickListenerNegativeButton?.onClick(null)
        dialogInterface.dismiss()
    }


}
