/*
 * Converts between dates and strings with SimpleDateFormat and builds a new formatter on every
 * call. Server timestamps are parsed or produced in the DatePatterns.gmtZone zone or with
 * Locale.ENGLISH. Display formatting uses the device's default zone and the app locale when a
 * context is given.
 */
package net.brisator.toolidependency.core.utils.date

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import net.brisator.toolidependency.core.datepattern.DatePatterns
import net.brisator.toolidependency.core.text.reformatDate as reformatDateTo
import net.brisator.toolidependency.core.utils.locale.LocaleUtils

/**
 * Returns whole seconds from this date until endDate, or -1 if endDate is past, more than six
 * hours away or fails to parse. For example, 90,500 ms ahead gives 90, 21,600 s gives 21600 and
 * 21,601 s gives -1.
 */
fun Date.secondsUntil(endDate: String): Long {
    try {
        val isoTimeFormat = SimpleDateFormat(DatePatterns.isoDateTimeMillisZone, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone(DatePatterns.gmtZone)
        }

        val dateEnd = isoTimeFormat.parse(endDate)
        val diffTime = dateEnd.time - this.time
        val diffSeconds = diffTime / 1000

        // Max 6hrs
        if (diffSeconds > 6 * 3600) {
            return -1
        }

        // The check uses diffTime, not diffSeconds, so a moment less than one second in the past
        // still gives -1 rather than 0.
        return if (diffTime < 0) -1 else diffSeconds
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return -1
}

/**
 * Uses format24 when the device is set to 24-hour time and format12 otherwise; both branches end
 * in formatWithLocale.
 */
fun Date.formatTime(context: Context?, format24: String, format12: String): String {
    return if (android.text.format.DateFormat.is24HourFormat(context)) {
        formatDate(context, format24)
    } else {
        formatDateLocalized(context, format12)
    }
}

fun Date.formatDate(context: Context?, format: String): String {
    return formatWithLocale(context, format)
}

fun Date.formatDateLocalized(context: Context?, format: String): String {
    return formatWithLocale(context, format)
}

private fun Date.formatWithLocale(context: Context?, format: String): String {
    // A null context falls back to Locale.getDefault().
    val locale = if (context == null) null else LocaleUtils.getLocale(context)
    val dateFormat = SimpleDateFormat(format, locale ?: Locale.getDefault())
    // Output is in the device's default zone, unlike the GMT parsing in secondsUntil.
    dateFormat.timeZone = TimeZone.getDefault()

    return dateFormat.format(this)
}

fun currentTimestamp(): String {
    val rightNow = Calendar.getInstance(Locale.ENGLISH).time
    // Locale.ENGLISH keeps the output independent of the device locale.
    val formatter = SimpleDateFormat(DatePatterns.isoDateTime, Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone(DatePatterns.gmtZone)
    }
    return formatter.format(rightNow)
}

/**
 * Reformats this date, given in the default ISO form with milliseconds and zone, to [outputFormat].
 */
fun String.reformatDate(context: Context, outputFormat: String): String =
    reformatDateTo(context, toFormat = outputFormat)

/**
 * Parses an isoDateTimeMillisZulu timestamp and returns it in slashDate form; a string that does
 * not match makes parse throw, and nothing here catches it.
 */
fun reformatDate(date: String): String {
    val parsedDate = SimpleDateFormat(DatePatterns.isoDateTimeMillisZulu, Locale.ENGLISH).parse(date)
    return SimpleDateFormat(DatePatterns.slashDate, Locale.ENGLISH).format(parsedDate)
}
