/*
 * Builds and shows AlertDialogs: builder helpers that set title, message and buttons, a
 * single-button custom view, and a custom layout anchored to the bottom with confirm and cancel
 * callbacks. Resource-id variants turn ids into strings and pass them to the string variants.
 * showErrorFor picks a title and message from an exception kind. Button colouring is attached as a
 * show listener, so it only takes effect if set before show(). showAlert shows a MessageDialog on
 * the activity the application reports as current, not on the receiver.
 */
package net.brisator.tooliprime.activityutils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.sacaps.toolitv.R
import kotlin.math.roundToInt
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.tooliprime.application.TooliApplication
import net.brisator.tooliprime.base.presentation.view.custom.dialog.MessageDialog

/**
 * The buttons only exist once the dialog is shown, so colouring runs in the show listener. This
 * replaces any show listener set earlier. The positive button is made red and bold, and the others
 * black2.
 */
fun AlertDialog.changeButtonsColor() = setOnShowListener {
    val firstButton = getButton(AlertDialog.BUTTON_POSITIVE)
    if (firstButton != null) {
        firstButton.setTextColor(ContextCompat.getColor(context, R.color.red))
        firstButton.text = Html.fromHtml("<b> ${firstButton.text} </b>")
    }
    val secondButton = getButton(AlertDialog.BUTTON_NEGATIVE)
    secondButton?.setTextColor(ContextCompat.getColor(context, R.color.black2))
    val thirdButton = getButton(AlertDialog.BUTTON_NEUTRAL)
    thirdButton?.setTextColor(ContextCompat.getColor(context, R.color.black2))
}

/**
 * This mirrors changeButtonsColor but emphasises the negative button in red and bold, leaving
 * positive and neutral in black2.
 */
fun AlertDialog.revertButtonsColors() = setOnShowListener {
    val firstButton = getButton(AlertDialog.BUTTON_NEGATIVE)
    if (firstButton != null) {
        firstButton.setTextColor(ContextCompat.getColor(context, R.color.red))
        firstButton.text = Html.fromHtml("<b> ${firstButton.text} </b>")
    }
    val secondButton = getButton(AlertDialog.BUTTON_POSITIVE)
    secondButton?.setTextColor(ContextCompat.getColor(context, R.color.black2))
    val thirdButton = getButton(AlertDialog.BUTTON_NEUTRAL)
    thirdButton?.setTextColor(ContextCompat.getColor(context, R.color.black2))
}

fun AlertDialog.Builder.showButtonDialog(
    message: String,
    btnText: String,
    onclick: () -> Unit
): AlertDialog {
    // Each of the three padding sides gets the dimen_10dp resource rounded to whole pixels. The
    // bottom padding is zero because the button's top margin provides that gap.
    val tv = TextView(context)
    tv.text = message
    tv.gravity = Gravity.CENTER
    tv.setPaddingRelative(
        context.resources.getDimension(com.sacaps.toolitv.R.dimen.dimen_10dp).roundToInt(),
        context.resources.getDimension(com.sacaps.toolitv.R.dimen.dimen_10dp).roundToInt(),
        context.resources.getDimension(com.sacaps.toolitv.R.dimen.dimen_10dp).roundToInt(),
        0
    )
    val btn = Button(context)
    btn.text = btnText
    btn.setBackgroundResource(com.sacaps.toolitv.R.color.transparent)
    btn.setTextColor(ContextCompat.getColor(context, com.sacaps.toolitv.R.color.red))
    val linearLayout = LinearLayout(context)
    linearLayout.orientation = LinearLayout.VERTICAL
    linearLayout.gravity = Gravity.CENTER
    linearLayout.addView(tv)
    linearLayout.addView(btn)
    // btn.layoutParams is only non-null after addView, which gives the button
    // LinearLayout.LayoutParams. The cast therefore depends on the addView calls above.
    val params = btn.layoutParams as LinearLayout.LayoutParams
    params.setMargins(
        0, context.resources.getDimension(com.sacaps.toolitv.R.dimen.dimen_8dp).roundToInt(), 0, 0
    )
    btn.layoutParams = params
    setView(linearLayout)
    // The dialog is created before the click listener is set, because the listener needs the
    // dialog to dismiss it. A click runs onclick first, then dismiss.
    val dialog = create()
    btn.setOnClickListener {
        onclick.invoke()
        dialog.dismiss()
    }
    dialog.show()
    return dialog
}

fun AlertDialog.Builder.showDialog(
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    positiveButtonListener: DialogInterface.OnClickListener,
    negativeButtonListener: DialogInterface.OnClickListener,
    onDismissFunc: () -> Unit
) {
    setTitle(title)
    setMessage(message)
    setPositiveButton(positiveText, positiveButtonListener)
    setNegativeButton(negativeText, negativeButtonListener)
    // The dismiss listener and the colour listener are both attached before show(). A show
    // listener added after show() would not recolour this showing.
    create().apply {
        this.setOnDismissListener {
            onDismissFunc()
        }
        changeButtonsColor()
        show()
    }
}

fun AlertDialog.Builder.createDialog(
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    positiveButtonListener: DialogInterface.OnClickListener,
    negativeButtonListener: DialogInterface.OnClickListener,
    onDismissFunc: () -> Unit
): Dialog {
    setTitle(title)
    setMessage(message)
    setPositiveButton(positiveText, positiveButtonListener)
    setNegativeButton(negativeText, negativeButtonListener)
    // This matches showDialog but applies no button colouring and does not show the dialog, so the
    // caller must call show().
    return create().apply {
        this.setOnDismissListener {
            onDismissFunc()
        }
    }
}

fun AlertDialog.Builder.showPositiveDialog(
    title: String,
    message: String,
    positiveText: String,
    positiveButtonListener: DialogInterface.OnClickListener,
    isCancelable: Boolean
): AlertDialog {
    setTitle(title)
    setMessage(message)
    setPositiveButton(positiveText, positiveButtonListener)
    // Cancelling with back and with an outside touch both follow isCancelable. They are set just
    // after show(), on the dialog that is already showing.
    return create().apply {
        changeButtonsColor()
        show()
        this.setCancelable(isCancelable)
        this.setCanceledOnTouchOutside(isCancelable)
    }
}

/**
 * A zero id means no resource and becomes an empty string. showCustomErrorDialog then leaves that
 * view's layout text in place. For example, negativeText = 0 keeps the negative button's default
 * label.
 */
fun Context.showResourceDialog(
    @StringRes title: Int = 0,
    @StringRes message: Int = 0,
    @StringRes positiveText: Int = R.string.all_ok_btn_title,
    @StringRes negativeText: Int = R.string.all_cancel_btn_title,
    onDismissFunc: () -> Unit = {},
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
): AlertDialog {
    return this.showCustomErrorDialog(
        if (title != 0) getString(title) else "",
        if (message != 0) getString(message) else "",
        if (positiveText != 0) getString(positiveText) else "",
        if (negativeText != 0) getString(negativeText) else "",
        onDismissFunc,
        onCancel,
        onConfirm
    )
}

fun Context.showCustomErrorDialog(
    title: String = "",
    message: String = "",
    positiveText: String = "",
    negativeText: String = "",
    onDismissFunc: () -> Unit = {},
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
): AlertDialog {
    val builder = AlertDialog.Builder(this)
    // Both click lambdas capture this variable. It is assigned inside apply before show(), so any
    // click after the dialog appears finds it set.
    var alertDialog: AlertDialog? = null
    val mDialogView = LayoutInflater.from(this).inflate(R.layout.layout_custom_error_view, null)
    // Confirm runs onConfirm, then dismisses the dialog. The dismissal also triggers
    // onDismissFunc, so both callbacks run on every button press.
    mDialogView.findViewById<TextView>(R.id.positiveButton).setOnClickListener {
        onConfirm.invoke()
        alertDialog?.dismiss()
    }
    // Empty arguments skip the assignment, leaving the inflated layout's text.
    if (positiveText != "") {
        mDialogView.findViewById<TextView>(R.id.positiveButton).text = positiveText
    }
    mDialogView.findViewById<TextView>(R.id.negativeButton).setOnClickListener {
        onCancel.invoke()
        alertDialog?.dismiss()
    }
    if (negativeText != "") {
        mDialogView.findViewById<TextView>(R.id.negativeButton).text = negativeText
    }
    if (message != "") {
        mDialogView.findViewById<TextView>(R.id.messageText).text = message
    }
    if (title != "") {
        mDialogView.findViewById<TextView>(R.id.titleText).text = title
    }
    builder.setView(mDialogView)
    // This listener fires on every dismissal: button presses, back and outside touches. onCancel,
    // by contrast, runs only for the negative button.
    builder.setOnDismissListener {
        onDismissFunc.invoke()
    }
    return builder.create().apply {
        alertDialog = this
        val bottomSheet = this.window
        // Anchoring the window to the bottom makes the dialog sit like a bottom sheet.
        bottomSheet?.setGravity(Gravity.BOTTOM)
        show()
    }
}

fun Context.showErrorFor(exception: TooliException?) {
    // A null exception, or any kind not listed here, shows nothing. NETWORK, HTTP and SERVER_DOWN
    // share one server-down message.
    when (exception?.kind) {
        TooliException.Kind.NETWORK, TooliException.Kind.HTTP, TooliException.Kind.SERVER_DOWN -> {
            showResourceDialog(
                message = com.sacaps.toolitv.R.string.all_error_msg_server_down,
                title = com.sacaps.toolitv.R.string.all_error_title_server_down,
                positiveText = com.sacaps.toolitv.R.string.all_ok_btn_title,
                negativeText = 0,
            )
        }
        TooliException.Kind.TIME_OUT -> {
            showResourceDialog(
                message = com.sacaps.toolitv.R.string.all_error_msg_time_out,
                title = com.sacaps.toolitv.R.string.all_error_title_time_out,
                positiveText = com.sacaps.toolitv.R.string.all_ok_btn_title,
                negativeText = 0,
            )
        }
        TooliException.Kind.UNEXPECTED -> {
            showResourceDialog(
                message = com.sacaps.toolitv.R.string.all_error_msg_unexpected_error,
                title = com.sacaps.toolitv.R.string.all_error_title_general,
                positiveText = com.sacaps.toolitv.R.string.all_ok_btn_title,
                negativeText = 0,
            )
        }
        else -> {}
    }
}

fun Context.showAlert(
    @StringRes titleRes: Int = 0,
    titleString: String = "",
    @StringRes messageRes: Int = 0,
    msgString: String = ""
) {
    // The cast throws if the application class is not TooliApplication.
    val application = applicationContext as TooliApplication
    // Nothing is shown when no current activity is reported.
    application.runningActivityListener.currentActivity?.let {
        val messageDialog = MessageDialog.create(it)
        if (titleRes != 0) messageDialog.setTitle(titleRes)
        // The string forms are applied after the resource forms, so a non-empty string replaces a
        // resource title or message given in the same call.
        if (titleString != "") messageDialog.setTitle(titleString)
        if (messageRes != 0) messageDialog.setMessage(messageRes)
        if (msgString != "") messageDialog.setMessage(msgString)
        messageDialog.show()
    }
}

/*
 * Argument forms (name(builder, ...)) of the builder helpers above.
 */

@JvmName("showDialogOf")
fun showDialog(
    builder: AlertDialog.Builder,
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    positiveButtonListener: DialogInterface.OnClickListener,
    negativeButtonListener: DialogInterface.OnClickListener,
    onDismissFunc: () -> Unit
) = builder.showDialog(title, message, positiveText, negativeText, positiveButtonListener, negativeButtonListener, onDismissFunc)

/**
 * This argument form just forwards to the builder extension. It needs its own JVM name because
 * both forms would otherwise compile to the same static signature.
 */
@JvmName("createDialogOf")
fun createDialog(
    builder: AlertDialog.Builder,
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    positiveButtonListener: DialogInterface.OnClickListener,
    negativeButtonListener: DialogInterface.OnClickListener,
    onDismissFunc: () -> Unit
): Dialog = builder.createDialog(title, message, positiveText, negativeText, positiveButtonListener, negativeButtonListener, onDismissFunc)
