/*
 * Turns strings into time text in two ways: a count of seconds becomes zero-padded hh:mm:ss, and a
 * parsed timestamp becomes either an hour/minute countdown template or a count of seconds
 * remaining. A timestamp that cannot be parsed throws ParseException.
 */
package net.brisator.toolidependency.core.text

import android.content.Context
import net.brisator.toolidependency.core.datepattern.DatePatterns
import net.brisator.toolidependency.core.utils.locale.contextLocale as getContextLocale
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * Formats a duration (i.e. hh:mm:ss) from a string that contains seconds.
 */
fun String.formatDuration(): String {
    val durationSeconds = this.toIntOrNull() ?: return ""
    // Example: "3725" gives 1, 2 and 5, so "01:02:05"; hours may exceed 24.
    val hours = durationSeconds / 3600
    val minutes = durationSeconds / 60 % 60
    val seconds = durationSeconds % 60 % 60
    return "${if (hours < 10) "0$hours" else "$hours"}:${
        if (minutes < 10) "0$minutes" else "$minutes"
    }:${
        if (seconds < 10) "0$seconds" else "$seconds"
    }"
}

fun String.formatCountdown(context: Context): String {
    val duration =
        SimpleDateFormat(
            DatePatterns.isoDateTimeMillisZone,
            context.getContextLocale()
        ).parse(
            this
        ).time - System.currentTimeMillis()
    val timeCalendar = GregorianCalendar()
    timeCalendar[GregorianCalendar.HOUR_OF_DAY] = 0
    timeCalendar[GregorianCalendar.MINUTE] = 0
    timeCalendar[GregorianCalendar.SECOND] = 0
    timeCalendar[GregorianCalendar.MILLISECOND] = 0
    // Midnight plus the remaining milliseconds makes the clock fields read the duration, so 90
    // minutes left shows 1 and 30; a day or more wraps around.
    timeCalendar.timeInMillis = timeCalendar.timeInMillis + duration
    // The quoted %1$s and %2$s pass through literally, leaving a format string that takes two unit
    // labels.
    return SimpleDateFormat(
        "H'%1\$s' m'%2\$s'",
        context.getContextLocale()
    ).format(timeCalendar.time)
}


fun String.secondsUntil(
    context: Context,
    format: String,
    timeZoneId: String = DatePatterns.utcZone
): Long {
    val formatter = SimpleDateFormat(format, context.getContextLocale())
    formatter.timeZone = TimeZone.getTimeZone(timeZoneId)
    // Past times give negative values, and the division truncates toward zero.
    return (formatter.parse(this).time - Calendar.getInstance().timeInMillis) / 1000
}
