/*
 * Small view helpers: inflating layouts, showing and hiding views, tap and text-change listeners,
 * a short click lock, and lookups of common error titles and messages from the view's context.
 * Many helpers come in pairs, an extension and a plain function that forwards to it. @JvmName
 * keeps their compiled static signatures apart. The null-accepting forms do nothing when given
 * null.
 */
package net.brisator.tooliprime.activityutils

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.LayoutRes
import com.sacaps.toolitv.R
import net.brisator.tooliprime.base.presentation.view.custom.LoadingButton
import net.brisator.tooliprime.base.utility.ActionCallback

/**
 * The two-argument inflate attaches the inflated layout to this group right away.
 */
fun ViewGroup.inflateInto(@LayoutRes layout: Int) {
    LayoutInflater.from(context).inflate(layout, this)
}

/**
 * The JVM name avoids a clash with the extension above, which compiles to the same static
 * signature.
 */
@JvmName("inflateIntoOf")
fun inflateInto(group: ViewGroup, @LayoutRes layout: Int) = group.inflateInto(layout)

/**
 * Passing false returns the inflated view unattached, but with layout params generated for this
 * group.
 */
fun ViewGroup.createView(@LayoutRes layout: Int): View {
    return LayoutInflater.from(context).inflate(layout, this, false)
}

fun LayoutInflater.inflateLayout(@LayoutRes layout: Int, container: ViewGroup?): View =
    inflate(layout, container, false)

/**
 * False uses GONE rather than INVISIBLE, so the view also gives up its space in the layout.
 */
fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

fun show(view: View?) {
    view?.visibility = View.VISIBLE
}

fun hide(view: View?) {
    view?.visibility = View.GONE
}

/**
 * Extension forms of [show], [hide] and [setVisible]; a null view is left alone.
 */
@JvmName("showReceiver")
fun View?.show() = show(this)

@JvmName("hideReceiver")
fun View?.hide() = hide(this)

@JvmName("setVisibleOf")
fun setVisible(view: View?, visible: Boolean) {
    view?.setVisible(visible)
}

/**
 * The function form of the [isVisible] property.
 */
@JvmName("isVisibleNow")
fun View.isVisible(): Boolean = isVisible

/**
 * Enables clicks on this view again; a null view is left alone.
 */
fun View?.setClickEnabled() {
    this?.isClickable = true
}

/**
 * True only for VISIBLE, so both INVISIBLE and GONE count as hidden. The ancestors' visibility is
 * not checked.
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

// Notifies on both press and release; the touch event is never consumed.
fun View.setOnTapListener(listener: ActionCallback) {
    setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
            listener.onAction()
        }
        // Returning false lets the view's click and other listeners still receive the gesture, so
        // a tap usually fires the callback twice.
        false
    }
}

fun EditText.addAfterTextChangedListener(cb: (text: String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Runs after every change, including programmatic setText, with the whole current text.
        override fun afterTextChanged(s: Editable?) {
            cb(s.toString())
        }
    })
}

/**
 * Disabling also changes the enabled drawable state. It is re-enabled 500 ms later through the
 * view's message queue.
 */
fun View.disableDoubleClick() {
    this.isEnabled = false
    postDelayed({ this.isEnabled = true }, 500)
}

/**
 * Toggles isClickable instead of isEnabled, so the button's enabled state is left untouched during
 * the 500 ms lock.
 */
fun LoadingButton.disableDoubleClick() {
    this.isClickable = false
    postDelayed({ this.isClickable = true }, 500)
}

/**
 * Argument form of [disableDoubleClick].
 */
@JvmName("disableDoubleClickOf")
fun disableDoubleClick(view: View) = view.disableDoubleClick()

/**
 * Each lookup resolves against the view's context, so the current locale and configuration apply.
 */
fun View.getTimeoutMessage(): String = context.getString(R.string.all_error_msg_time_out)
fun View.getServerDownMessage(): String = context.getString(R.string.all_error_msg_server_down)
fun View.getNoInternetMessage(): String = context.getString(R.string.all_error_msg_no_internet_connection)
fun View.getNoDataMessage(): String = context.getString(R.string.all_error_msg_no_data)
fun View.getUnexpectedErrorMessage(): String = context.getString(R.string.all_error_msg_unexpected_error)

fun View.getTimeoutTitle(): String = context.getString(R.string.all_error_title_time_out)
fun View.getServerDownTitle(): String = context.getString(R.string.all_error_title_server_down)
fun View.getNoInternetTitle(): String = context.getString(R.string.all_no_internet_title)
fun View.getGeneralErrorTitle(): String = context.getString(R.string.all_error_title_general)
