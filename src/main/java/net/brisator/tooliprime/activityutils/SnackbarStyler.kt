/*
 * Positions and styles snackbars as half-screen-width cards in a bottom corner, with a background
 * resource, dark text and a leading icon. They differ in duration and corner. The start-corner
 * variants cast the layout params to CoordinatorLayout.LayoutParams, so the view's snackbar parent
 * must be a CoordinatorLayout. The end-corner variant casts to FrameLayout.LayoutParams and needs
 * a FrameLayout parent. All of them cast the view's context to Activity to read the screen width.
 * The two action helpers at the end resolve resources and apply the action text and colour.
 */
package net.brisator.tooliprime.activityutils

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.sacaps.toolitv.R

/**
 * Stays until dismissed in code, since LENGTH_INDEFINITE is fixed and no action is added.
 */
fun View.createIndefiniteBottomStartSnackbar(
    message: String,
    backgroundRes: Int,
    iconRes: Int
): Snackbar {
    val duration = Snackbar.LENGTH_INDEFINITE
    val snack = Snackbar.make(this, message, duration)
    val params: CoordinatorLayout.LayoutParams
    snack.view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    snack.view.setBackgroundResource(backgroundRes)
    // The params object is the view's own, so edits here and the width set below land on the same
    // instance. Reassigning it at the end makes the view request a new layout.
    params = snack.view.layoutParams as CoordinatorLayout.LayoutParams
    params.gravity = Gravity.START or Gravity.BOTTOM
    // The margin of 40 is in raw pixels, not dp.
    params.marginStart = 40
    // getDimension returns pixels, and dividing by density turns them back into the dp number used
    // as pixels. For example, 48dp at density 2 gives 96 / 2 = 48 px.
    params.bottomMargin =
        (resources.getDimension(R.dimen.live_stream_channel_info_snack_bar_margin_bottom) / resources.displayMetrics.density).toInt()
    // This replaces the earlier MATCH_PARENT: the card is half of getScreenWidth(), e.g. 1920
    // gives 960.
    snack.view.layoutParams.width = (context as Activity).getScreenWidth() / 2
    snack.view.layoutParams = params
    val textView: TextView = snack.view.findViewById<View>(R.id.snackbar_text) as TextView
    textView.setTextColor(ContextCompat.getColor(context, R.color.black2))
    // The icon sits at the start of the text. The zeros leave the other three sides without a
    // drawable.
    textView.setCompoundDrawablesWithIntrinsicBounds(
        iconRes, 0, 0, 0
    )
    textView.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.dimen_6dp)

    textView.maxLines = 2
    snack.show()
    return snack
}

/**
 * Same layout as createIndefiniteBottomStartSnackbar, but the duration is chosen by the caller and
 * defaults to LENGTH_LONG.
 */
fun View.createBottomStartSnackbar(
    message: String,
    backgroundRes: Int,
    iconRes: Int,
    duration: Int = Snackbar.LENGTH_LONG
): Snackbar {
    val snack = Snackbar.make(this, message, duration)
    snack.view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    snack.view.setBackgroundResource(backgroundRes)
    val params: CoordinatorLayout.LayoutParams = snack.view.layoutParams as CoordinatorLayout.LayoutParams
    params.gravity = Gravity.START or Gravity.BOTTOM
    params.marginStart = 40
    params.bottomMargin =
        (resources.getDimension(R.dimen.live_stream_channel_info_snack_bar_margin_bottom) / resources.displayMetrics.density).toInt()
    snack.view.layoutParams.width = (context as Activity).getScreenWidth() / 2
    snack.view.layoutParams = params
    val textView: TextView = snack.view.findViewById<View>(R.id.snackbar_text) as TextView
    textView.setTextColor(ContextCompat.getColor(context, R.color.black2))
    textView.setCompoundDrawablesWithIntrinsicBounds(
        iconRes, 0, 0, 0
    )
    textView.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.dimen_6dp)
    textView.maxLines = 2
    snack.show()
    return snack
}

/**
 * Mirrors the start variant in the bottom-end corner, with fixed pixel margins of 40 at the end
 * and 80 at the bottom. It sets no line limit, so Material's default applies.
 */
fun View.createBottomEndSnackbar(
    message: String,
    backgroundRes: Int,
    iconRes: Int,
    duration: Int
): Snackbar {
    val snack = Snackbar.make(this, message, duration)
    snack.view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    snack.view.setBackgroundResource(backgroundRes)
    val params: FrameLayout.LayoutParams
    params = snack.view.layoutParams as FrameLayout.LayoutParams
    params.gravity = Gravity.END or Gravity.BOTTOM
    params.marginEnd = 40
    params.bottomMargin = 80

    snack.view.layoutParams.width = (context as Activity).getScreenWidth() / 2
    snack.view.layoutParams = params
    val textView: TextView = snack.view.findViewById<View>(R.id.snackbar_text) as TextView
    textView.setTextColor(ContextCompat.getColor(context, R.color.black2))
    textView.setCompoundDrawablesWithIntrinsicBounds(
        iconRes, 0, 0, 0
    )
    textView.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.dimen_6dp)
    snack.show()
    return snack
}

/**
 * Resolves the action label and colour from resources before delegating. Without a colour
 * argument, R.color.snackbar_action_color is used.
 */
fun Snackbar.setActionFromResource(
    actionStringResId: Int,
    @ColorRes actionColorResId: Int = R.color.snackbar_action_color,
    listener: (view: View) -> Unit,
) {
    setActionWithTextColor(
        view.resources.getString(actionStringResId),
        view.resources.getColor(actionColorResId),
        listener
    )
}

fun Snackbar.setActionWithTextColor(
    action: String,
    @ColorInt color: Int?,
    listener: (view: View) -> Unit,
) {
    setAction(action, listener)
    // A null colour leaves the theme's action text colour unchanged.
    if (color != null) {
        setActionTextColor(color)
    }
}
