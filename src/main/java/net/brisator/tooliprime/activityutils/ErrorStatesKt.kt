/*
 * Turns each error state of a screen into its text or icon resource. The Context form reads the
 * string through getString. The Fragment form goes through the host activity and falls back to an
 * empty string or 0 while the fragment has no activity. The plain-argument forms only forward to
 * the matching extension. The see-all helpers at the end reuse the Fragment message forms as their
 * error codes and return fixed colour resources. Nothing here holds state, so the functions can be
 * called in any order.
 */
package net.brisator.tooliprime.activityutils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.sacaps.toolitv.R

/*
 * The texts and icons of the error states, for activities and other contexts, for fragments, and in
 * argument form (name(this)) for callers that pass the activity or fragment in. A fragment that is
 * not attached gets an empty text or 0 for the icon, as with the getActivity* helpers.
 */

fun Context.getTimeOutMessage(): String = getString(R.string.all_error_msg_time_out)

/**
 * activity is null before the fragment is attached and after it is detached; the Elvis operator
 * then yields an empty string instead of throwing, so callers must accept a blank message.
 */
fun Fragment.getTimeOutMessage(): String = activity?.getTimeOutMessage() ?: ""

@JvmName("getTimeOutMessageOf")
fun getTimeOutMessage(context: Context): String = context.getTimeOutMessage()

/**
 * The Fragment plain form would clash in the same way with the Fragment extension of the same
 * name, so it needs its own second suffix.
 */
@JvmName("getTimeOutMessageOfFragment")
fun getTimeOutMessage(fragment: Fragment): String = fragment.getTimeOutMessage()

/**
 * Uses the same string resource that unavailableErrorDialog shows as its message, so the inline
 * state and the dialog read alike.
 */
fun Context.getServerDownMessage(): String = getString(R.string.all_error_msg_server_down)

fun Fragment.getServerDownMessage(): String = activity?.getServerDownMessage() ?: ""

@JvmName("getServerDownMessageOf")
fun getServerDownMessage(context: Context): String = context.getServerDownMessage()

@JvmName("getServerDownMessageOfFragment")
fun getServerDownMessage(fragment: Fragment): String = fragment.getServerDownMessage()

/**
 * Uses the same text that setInternetErrorVisible puts in its snackbar.
 */
fun Context.getNoInternetMessage(): String = getString(R.string.all_error_msg_no_internet_connection)

fun Fragment.getNoInternetMessage(): String = activity?.getNoInternetMessage() ?: ""

@JvmName("getNoInternetMessageOf")
fun getNoInternetMessage(context: Context): String = context.getNoInternetMessage()

@JvmName("getNoInternetMessageOfFragment")
fun getNoInternetMessage(fragment: Fragment): String = fragment.getNoInternetMessage()

fun Context.getNoDataMessage(): String = getString(R.string.all_error_msg_no_data)

fun Fragment.getNoDataMessage(): String = activity?.getNoDataMessage() ?: ""

@JvmName("getNoDataMessageOf")
fun getNoDataMessage(context: Context): String = context.getNoDataMessage()

@JvmName("getNoDataMessageOfFragment")
fun getNoDataMessage(fragment: Fragment): String = fragment.getNoDataMessage()

/**
 * Shares its string with generalErrorDialog's message, and it is also what firstPageErrorCode
 * returns.
 */
fun Context.getUnexpectedErrorMessage(): String = getString(R.string.all_error_msg_unexpected_error)

fun Fragment.getUnexpectedErrorMessage(): String = activity?.getUnexpectedErrorMessage() ?: ""

@JvmName("getUnexpectedErrorMessageOf")
fun getUnexpectedErrorMessage(context: Context): String = context.getUnexpectedErrorMessage()

@JvmName("getUnexpectedErrorMessageOfFragment")
fun getUnexpectedErrorMessage(fragment: Fragment): String = fragment.getUnexpectedErrorMessage()

fun Context.getTimeOutTitle(): String = getString(R.string.all_error_title_time_out)

fun Fragment.getTimeOutTitle(): String = activity?.getTimeOutTitle() ?: ""

@JvmName("getTimeOutTitleOf")
fun getTimeOutTitle(context: Context): String = context.getTimeOutTitle()

@JvmName("getTimeOutTitleOfFragment")
fun getTimeOutTitle(fragment: Fragment): String = fragment.getTimeOutTitle()

/**
 * Uses the same title resource as unavailableErrorDialog.
 */
fun Context.getServerDownTitle(): String = getString(R.string.all_error_title_server_down)

fun Fragment.getServerDownTitle(): String = activity?.getServerDownTitle() ?: ""

@JvmName("getServerDownTitleOf")
fun getServerDownTitle(context: Context): String = context.getServerDownTitle()

@JvmName("getServerDownTitleOfFragment")
fun getServerDownTitle(fragment: Fragment): String = fragment.getServerDownTitle()

fun Context.getNoInternetTitle(): String = getString(R.string.all_no_internet_title)

fun Fragment.getNoInternetTitle(): String = activity?.getNoInternetTitle() ?: ""

@JvmName("getNoInternetTitleOf")
fun getNoInternetTitle(context: Context): String = context.getNoInternetTitle()

@JvmName("getNoInternetTitleOfFragment")
fun getNoInternetTitle(fragment: Fragment): String = fragment.getNoInternetTitle()

fun Context.getNoDataTitle(): String = getString(R.string.all_error_title_no_data)

fun Fragment.getNoDataTitle(): String = activity?.getNoDataTitle() ?: ""

@JvmName("getNoDataTitleOf")
fun getNoDataTitle(context: Context): String = context.getNoDataTitle()

@JvmName("getNoDataTitleOfFragment")
fun getNoDataTitle(fragment: Fragment): String = fragment.getNoDataTitle()

/**
 * Uses the same title resource as generalErrorDialog.
 */
fun Context.getGeneralErrorTitle(): String = getString(R.string.all_error_title_general)

fun Fragment.getGeneralErrorTitle(): String = activity?.getGeneralErrorTitle() ?: ""

@JvmName("getGeneralErrorTitleOf")
fun getGeneralErrorTitle(context: Context): String = context.getGeneralErrorTitle()

@JvmName("getGeneralErrorTitleOfFragment")
fun getGeneralErrorTitle(fragment: Fragment): String = fragment.getGeneralErrorTitle()

/**
 * The receiver is not read, because the id is a constant from R. The time-out, server-down and
 * general icons all return the same drawable, so a screen cannot tell those three states apart by
 * their icon alone.
 */
@DrawableRes
fun Context.getTimeOutIconRes(): Int = R.drawable.ic_stream_general_error

/**
 * Returns 0 while the fragment is detached, even though the resource needs no context; 0 is the
 * value Android uses for no resource (Resources.ID_NULL).
 */
@DrawableRes
fun Fragment.getTimeOutIconRes(): Int = activity?.getTimeOutIconRes() ?: 0

@JvmName("getTimeOutIconResOf")
@DrawableRes
fun getTimeOutIconRes(context: Context): Int = context.getTimeOutIconRes()

@JvmName("getTimeOutIconResOfFragment")
@DrawableRes
fun getTimeOutIconRes(fragment: Fragment): Int = fragment.getTimeOutIconRes()

@DrawableRes
fun Context.getServerDownIconRes(): Int = R.drawable.ic_stream_general_error

@DrawableRes
fun Fragment.getServerDownIconRes(): Int = activity?.getServerDownIconRes() ?: 0

@JvmName("getServerDownIconResOf")
@DrawableRes
fun getServerDownIconRes(context: Context): Int = context.getServerDownIconRes()

@JvmName("getServerDownIconResOfFragment")
@DrawableRes
fun getServerDownIconRes(fragment: Fragment): Int = fragment.getServerDownIconRes()

/**
 * Besides no data, no-connection is the only kind with an icon of its own.
 */
@DrawableRes
fun Context.getNoConnectionIconRes(): Int = R.drawable.ic_chat_internet_error

@DrawableRes
fun Fragment.getNoConnectionIconRes(): Int = activity?.getNoConnectionIconRes() ?: 0

@JvmName("getNoConnectionIconResOf")
@DrawableRes
fun getNoConnectionIconRes(context: Context): Int = context.getNoConnectionIconRes()

@JvmName("getNoConnectionIconResOfFragment")
@DrawableRes
fun getNoConnectionIconRes(fragment: Fragment): Int = fragment.getNoConnectionIconRes()

@DrawableRes
fun Context.getGeneralErrorIconRes(): Int = R.drawable.ic_stream_general_error

@DrawableRes
fun Fragment.getGeneralErrorIconRes(): Int = activity?.getGeneralErrorIconRes() ?: 0

@JvmName("getGeneralErrorIconResOf")
@DrawableRes
fun getGeneralErrorIconRes(context: Context): Int = context.getGeneralErrorIconRes()

@JvmName("getGeneralErrorIconResOfFragment")
@DrawableRes
fun getGeneralErrorIconRes(fragment: Fragment): Int = fragment.getGeneralErrorIconRes()

@DrawableRes
fun Context.getNoDataIconRes(): Int = R.drawable.ic_error_black_no_data

@DrawableRes
fun Fragment.getNoDataIconRes(): Int = activity?.getNoDataIconRes() ?: 0

@JvmName("getNoDataIconResOf")
@DrawableRes
fun getNoDataIconRes(context: Context): Int = context.getNoDataIconRes()

@JvmName("getNoDataIconResOfFragment")
@DrawableRes
fun getNoDataIconRes(fragment: Fragment): Int = fragment.getNoDataIconRes()

/*
 * The see-all sheet's error states: the tint of the error icon and the error's code, per kind.
 */

@ColorRes
fun firstPageErrorIconColor(fragment: Fragment): Int = R.color.red

/**
 * The code shown for a failed first page is the unexpected-error message text, so it is empty when
 * the fragment is detached.
 */
fun firstPageErrorCode(fragment: Fragment): String = fragment.getUnexpectedErrorMessage()

@ColorRes
fun noConnectionErrorIconColor(fragment: Fragment): Int = R.color.white

/**
 * Uses the no-internet message; its icon tint is R.color.white, while the first-page and server
 * kinds use R.color.red.
 */
fun noConnectionErrorCode(fragment: Fragment): String = fragment.getNoInternetMessage()

@ColorRes
fun serverErrorIconColor(fragment: Fragment): Int = R.color.red

/**
 * The colour helpers never read their fragment argument; only these code helpers depend on whether
 * the fragment is attached.
 */
fun serverErrorCode(fragment: Fragment): String = fragment.getServerDownMessage()
