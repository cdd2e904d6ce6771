package net.brisator.toolidependency.core.text

import android.content.Context
import android.view.View
import net.brisator.toolidependency.core.dateformat.DateFormatter
import net.brisator.toolidependency.core.utils.date.formatTime
import net.brisator.toolidependency.core.datepattern.DatePatterns
import net.brisator.toolidependency.core.utils.locale.contextLocale
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Throws ParseException when the string does not match format; timeZoneId applies only to fields
 * the pattern leaves without a zone.
 */
fun String.parseToMillis(context: Context, format: String = DatePatterns.isoDateTimeMillisZone, timeZoneId: String = DatePatterns.utcZone): Long {
    return with(SimpleDateFormat(format, context.contextLocale())) {
        timeZone = TimeZone.getTimeZone(timeZoneId)
        parse(this@parseToMillis).time
    }
}

/**
 * Parses this string with [DatePatterns.isoDateTimeMillisZone] in
 * [timeZoneId] and returns the millisecond timestamp. This is the inverse
 * of [formatDateInZone].
 */
@Throws(ParseException::class)
fun String.parseToMillisInZone(timeZoneId: String = DatePatterns.utcZone): Long {
    // Uses the default locale, not the context locale, so it matches strings written by
    // formatDateInZone.
    return with(SimpleDateFormat(DatePatterns.isoDateTimeMillisZone)) {
        timeZone = TimeZone.getTimeZone(timeZoneId)
        parse(this@parseToMillisInZone).time
    }
}

/**
 * Call form of [String.parseToMillisInZone] that takes the date string as its argument.
 */
@Throws(ParseException::class)
fun parseToMillisInZone(date: String): Long = date.parseToMillisInZone()

/**
 * Parses this string with [DatePatterns.isoDateTimeMillisOffset] and returns Unix time in **seconds**.
 */
fun String.parseToUnixSeconds(context: Context, timeZoneId: String = DatePatterns.utcZone): Long {
    with(SimpleDateFormat(DatePatterns.isoDateTimeMillisOffset, context.contextLocale())) {
        timeZone = TimeZone.getTimeZone(timeZoneId)
        // Integer division truncates toward zero, so 1,500 ms becomes 1 s.
        return parse(this@parseToUnixSeconds).time / 1000
    }
}

/**
 * Formats a [Date] with [DatePatterns.isoDateTimeMillisZone] in [timeZoneId].
 */
fun Date.formatDateInZone(timeZoneId: String = DatePatterns.utcZone): String =
    with(SimpleDateFormat(DatePatterns.isoDateTimeMillisZone)) {
        timeZone = TimeZone.getTimeZone(timeZoneId)
        format(this@formatDateInZone)
    }

/**
 * Call form of [Date.formatDateInZone] that takes the date as its argument.
 */
fun formatDateInZone(date: Date): String = date.formatDateInZone()


/**
 * Calendar days from [today] to this date, -1, 0 or 1 across month and year ends; null when
 * further apart.
 */
private fun Calendar.daysFrom(today: Calendar): Int? = (-1..1).firstOrNull { offset ->
    val day = today.clone() as Calendar
    day.add(Calendar.DAY_OF_YEAR, offset)
    DateFormatter.isSameDay(day.timeInMillis, timeInMillis)
}

/**
 * Name of the [RelativeDay] of this [DatePatterns.isoDateTimeMillisZone] date,
 * compared by calendar day with today.
 */
fun String.relativeDayName(context: Context): String {
    val date = Calendar.getInstance()
    date.timeInMillis = parseToMillis(context, DatePatterns.isoDateTimeMillisZone)
    val today = Calendar.getInstance()
    // Whole calendar days, so March 31 against today, April 1, gives YESTERDAY, and March 5
    // against April 5 gives DATE.
    return when (date.daysFrom(today)) {
        -1 -> RelativeDay.YESTERDAY.name
        0 -> RelativeDay.TODAY.name
        1 -> RelativeDay.TOMORROW.name
        else -> RelativeDay.DATE.name
    }
}

/**
 * The same name for callers that pass the date as an argument.
 */
@JvmName("relativeDayNameOf")
fun relativeDayName(date: String, context: Context): String = date.relativeDayName(context)

/**
 * [RelativeDay] of this date given in [fromFormat].
 */
fun String.relativeDayOf(context: Context, fromFormat: String): RelativeDay {
    val date = Calendar.getInstance()
    date.timeInMillis = parseToMillis(context, fromFormat)
    val today = Calendar.getInstance()
    // Same calendar-day comparison as relativeDayName.
    return when (date.daysFrom(today)) {
        -1 -> RelativeDay.YESTERDAY
        0 -> RelativeDay.TODAY
        1 -> RelativeDay.TOMORROW
        else -> RelativeDay.DATE
    }
}

/**
 * [RelativeDay] of this date given in [DatePatterns.isoDateTime].
 */
fun String.relativeDayFromDefaultFormat(context: Context): RelativeDay {
    val date = Calendar.getInstance()
    date.timeInMillis = parseToMillis(context, DatePatterns.isoDateTime)
    val today = Calendar.getInstance()
    // Same calendar-day comparison as relativeDayName.
    return when (date.daysFrom(today)) {
        -1 -> RelativeDay.YESTERDAY
        0 -> RelativeDay.TODAY
        1 -> RelativeDay.TOMORROW
        else -> RelativeDay.DATE
    }
}

/**
 * Any ParseException propagates to the caller.
 */
fun String.parseDate(context: Context, format: String, timeZoneId: String): Date {
    with(SimpleDateFormat(format, context.contextLocale())) {
        timeZone = TimeZone.getTimeZone(timeZoneId)
        return parse(this@parseDate)
    }
}

/**
 * Reformats this date from [fromFormat] in [timeZoneId] to [toFormat].
 */
fun String.reformatDate(
    context: Context,
    fromFormat: String = DatePatterns.isoDateTimeMillisZone,
    toFormat: String,
    timeZoneId: String = DatePatterns.utcZone
): String {
    val date = with(SimpleDateFormat(fromFormat, context.contextLocale())) {
        timeZone = TimeZone.getTimeZone(timeZoneId)
        parse(this@reformatDate)
    }
    // The output formatter keeps the default time zone, so 10:00 parsed as UTC is shown in
    // device-local time.
    return SimpleDateFormat(toFormat, context.contextLocale()).format(date)
}

/**
 * Parses this string with [format] in [timeZoneId], then formats the time
 * with [format24] or [format12].
 */
fun String.formatByClockStyle(
    context: Context,
    format: String = DatePatterns.isoDateTimeMillisZone,
    format24: String = DatePatterns.time24,
    format12: String = DatePatterns.time12,
    timeZoneId: String = DatePatterns.utcZone
): String {
    val date: Date =
        with(SimpleDateFormat(format, context.contextLocale())) {
            timeZone = TimeZone.getTimeZone(timeZoneId)
            parse(this@formatByClockStyle)
        }

    return date.formatTime(context, format24, format12)
}

fun String.addSecondsToDate(context: Context, seconds: Long): String {
    val sdf = SimpleDateFormat(DatePatterns.isoDateTimeMillisOffset, context.contextLocale())
    // No zone is set, so parsing and formatting both use the default zone; dividing by 1000 and
    // multiplying back drops the sub-second part.
    val now = sdf.parse(this).time / 1000 + seconds
    return sdf.format(Date(now * 1000))
}

fun String.formatTimeAgo(
    context: Context,
    hourStr: String,
    minuteStr: String,
    hoursStr: String,
    minutesStr: String,
    secondStr: String,
    secondsStr: String,
    agoStr: String
): String {
    // The input is read as GMT, while now is the device clock.
    val date = parseDate(context, DatePatterns.isoDateTime, DatePatterns.gmtZone)
    val now = Calendar.getInstance().timeInMillis
    val parsedMills = date.time
    // Integer division: 119 s gives 1 minute and 0 hours, and 90 minutes gives 1 hour.
    val elapsed = (now - parsedMills) / 1000L
    val minutes = elapsed / 60L
    val hours = minutes / 60L

    return if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            when {
                // Hours are checked before minutes, so 90 minutes reads as 1 hour.
                hours in 2L..23L -> "$hours $hoursStr $agoStr"
                hours == 1L -> "$hours $hourStr $agoStr"
                hours > 23L -> isoDateTime(context)

                minutes > 1L -> "$minutes $minutesStr $agoStr"
                minutes == 1L -> "1 $minuteStr $agoStr"

                // A future date gives a negative elapsed value and falls through to the one-second
                // text below.
                minutes < 1L && elapsed > 1L -> "$elapsed $secondsStr $agoStr"
                elapsed <= 1L -> "1 $secondStr $agoStr"

                else -> isoDateTime(context)
            }
        } else {
            when {
                // In this branch, 1 and 11..23 hours take hourStr, and 2..10 take hoursStr.
                hours == 1L || hours in 11L..23L -> String.format("$agoStr %d $hourStr", hours)
                hours in 2L..10L -> String.format("$agoStr %d $hoursStr", hours)
                hours > 23L -> isoDateTime(context)

                // Minutes follow the same split: 2..10 take minutesStr, and 11 and above take
                // minuteStr.
                minutes in 2L..10L -> String.format("$agoStr %d $minutesStr", minutes)
                minutes >= 11L -> String.format("$agoStr %d $minuteStr", minutes)
                minutes == 1L -> "$agoStr \u0661 $minuteStr" // Arabic number

                // The labels are spliced into the format string, so any '%' in them is read as a
                // format specifier.
                minutes < 1L && elapsed > 1L -> String.format("$agoStr %d $secondsStr", elapsed)
                elapsed <= 1L -> "$agoStr \u0661 $secondStr" // Arabic number

                else -> isoDateTime(context)
            }
        }
}

/**
 * Parses this "yyyy-MM-dd'T'HH:mm:ss" date and formats it with
 * [DatePatterns.isoDateTimeMillisZone].
 */
fun String.isoDateTime(context: Context): String {
    // Input is parsed as UTC by parseToMillis but formatted in the default zone and locale.
    val simpleDateFormat = SimpleDateFormat(DatePatterns.isoDateTimeMillisZone)
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = parseToMillis(context, "yyyy-MM-dd'T'HH:mm:ss")
    return simpleDateFormat.format(calendar.time)
}

fun String.subtractOneSecond(): String {
    val sdf = SimpleDateFormat(DatePatterns.isoDateTime, Locale.ENGLISH)
    // Parse and format share the default zone, so the text round-trips, with any sub-second part
    // dropped.
    val onSecondEarlier = sdf.parse(this).time / 1000 - 1
    return sdf.format(Date(onSecondEarlier * 1000))
}

fun String.addOneSecond(): String {
    val sdf = SimpleDateFormat(DatePatterns.isoDateTime, Locale.ENGLISH)
    val onSecondLater = sdf.parse(this).time / 1000 + 1
    return sdf.format(Date(onSecondLater * 1000))
}

fun String.daysBetween(endDate: String, context: Context): Long {
    val sDate = parseDate(context, DatePatterns.isoDateTime, DatePatterns.gmtZone)
    val eDate = endDate.parseDate(context, DatePatterns.isoDateTime, DatePatterns.gmtZone)
    // Every division truncates toward zero, so 47 hours gives 1 day, and an endDate before this
    // one gives a negative result.
    val duration = (eDate.time - sDate.time) / 1000
    val min = duration / 60
    val hours = min / 60
    return hours / 24
}

/**
 * Object form of the date helpers above, for callers that pass the date text in.
 */
object DateUtils {

    fun subtractOneSecond(date: String): String = date.subtractOneSecond()

    fun addOneSecond(date: String): String = date.addOneSecond()

    fun toIsoDateTime(date: String, context: Context): String = date.isoDateTime(context)

    fun relativeDayFromDefaultFormat(date: String, context: Context): RelativeDay =
        date.relativeDayFromDefaultFormat(context)

    fun formatTimeAgo(
        date: String,
        context: Context,
        hourStr: String,
        minuteStr: String,
        hoursStr: String,
        minutesStr: String,
        secondStr: String,
        secondsStr: String,
        agoStr: String
    ): String = date.formatTimeAgo(context, hourStr, minuteStr, hoursStr, minutesStr, secondStr, secondsStr, agoStr)
}

/**
 * Call form of [String.daysBetween] that takes the start date as its argument.
 */
@JvmName("daysBetweenOf")
fun daysBetween(startDate: String, endDate: String, context: Context): Long = startDate.daysBetween(endDate, context)
