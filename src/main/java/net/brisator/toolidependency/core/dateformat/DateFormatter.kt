package net.brisator.toolidependency.core.dateformat

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.core.datepattern.DatePatterns
import net.brisator.toolidependency.core.utils.locale.LocaleUtils
import net.brisator.toolidependency.core.text.RelativeDay

object DateFormatter {

    /**
     * Format given duration in seconds to something like "1 year 2 months "
     */
    fun formatDuration(
        duration: Long,
        locale: Locale,
        years: String,
        year: String,
        months: String,
        month: String,
        weeks: String,
        week: String,
        days: String,
        day: String,
        hours: String,
        hour: String,
        minutes: String,
        minute: String
    ): String {
        // Uses fixed calendar units: a 360-day year, a 30-day month and a 7-day week. Leftover
        // seconds are dropped. For example, 3,000,000 s becomes 0 years, 1 month (2,592,000), 4
        // days (345,600), 17 hours (61,200) and 20 minutes. Only the first two are shown, giving
        // "1 month 4 days ".
        var value = duration

        //get the years in seconds
        val secondsInYear = 30 * 24 * 60 * 60 * 12L

        // Calculate years
        val fullYears = (value / secondsInYear).toInt()
        // A negative duration leaves every count negative, and toLocalizedString then returns "".
        value %= secondsInYear

        // Get the months in seconds
        val secondsInMonth = secondsInYear / 12

        // Calculate months
        val fullMonths = (value / secondsInMonth).toInt()
        value %= secondsInMonth

        //get the days
        var secondsInDays = secondsInMonth / 30

        // Calculate days
        val totalDays = (value / secondsInDays).toInt()

        // Calculate weeks
        val fullWeeks = totalDays / 7
        // get the rest
        val restOfDays = totalDays % 7

        // Days already split into weeks and days, so only the sub-day remainder is carried on to
        // hours.
        value %= secondsInDays

        //get the hours
        var secondsInHours = secondsInDays / 24

        //calculate hours
        val fullHours = (value / secondsInHours).toInt()
        value %= secondsInHours

        //get the minutes
        var secondsInMinutes = secondsInHours / 60

        //calculate minutes
        val fullMinutes = (value / secondsInMinutes).toInt()


        // Weeks take the place of a separate day count, so the days value is only 0 to 6.
        return DurationParts(
            numberOfYears = fullYears,
            numberOfMonths = fullMonths,
            numberOfWeeks = fullWeeks,
            numberOfDays = restOfDays,
            numberOfHours = fullHours,
            numberOfMinutes = fullMinutes
        ).toLocalizedString(
            locale = locale,
            years = years,
            year = year,
            months = months,
            month = month,
            weeks = weeks,
            week = week,
            days = days,
            day = day,
            hours = hours,
            hour = hour,
            minutes = minutes,
            minute = minute
        )


    }

    /**
     * Format time only according to system 12/24 setting.
     */
    fun formatTime(timestamp: Long, context: Context?): String {
        // No zone is passed, so both branches use the device's default time zone.
        return if (DateFormat.is24HourFormat(context))
            formatTime24(timestamp, context)
        else
            formatTime12(timestamp, context)
    }

    /**
     * Format time only to 24 hour format.
     */
    fun formatTime24(timestamp: Long, context: Context?, timeZoneId: String = ""): String {
        return formatWithPattern(timestamp, context, DatePatterns.getTime24(), timeZoneId)
    }

    /**
     * Format time only to 12 hour format.
     */
    fun formatTime12(timestamp: Long, context: Context?, timeZoneId: String = ""): String {
        return formatWithPattern(timestamp, context, DatePatterns.getTime12(), timeZoneId)
    }

    private fun formatWithPattern(
        timestamp: Long, context: Context?, pattern: String,
        timeZoneId: String
    ): String {
        // With no context, no locale is looked up and the default locale is passed to SimpleDateFormat.
        val locale = if (context == null) Locale.getDefault() else LocaleUtils.getLocale(context)
        val formatter = SimpleDateFormat(pattern, locale)
        // An empty ID means the default zone. TimeZone.getTimeZone falls back to GMT for an
        // unknown ID.
        if (timeZoneId.isEmpty()) {
            formatter.timeZone = TimeZone.getDefault()
        } else {
            formatter.timeZone = TimeZone.getTimeZone(timeZoneId)
        }
        return formatter.format(Date(timestamp))
    }

    /**
     * Format short date: day first for Arabic, month first otherwise.
     */
    fun formatShortDate(timestamp: Long, context: Context): String {
        val locale = LocaleUtils.getLocale(context)

        // The day-first pattern is used only when the language code equals the name of
        // Language.ar.
        return if (locale.language == Language.ar.name) {
            SimpleDateFormat(DatePatterns.getDayMonth(), locale).format(Date(timestamp))
        } else {
            SimpleDateFormat(DatePatterns.getMonthDay(), locale).format(Date(timestamp))
        }
    }

    /**
     * Return true if the two timestamps fall on the same calendar day.
     * @param date1: The first date
     * @param date2: The second date
     */
    fun isSameDay(date1: Long, date2: Long): Boolean {
        // Both calendars use the default time zone and locale, so "same day" depends on the
        // device's zone.
        val cal1 = Calendar.getInstance()
        cal1.time = Date(date1)
        val cal2 = Calendar.getInstance()
        cal2.time = Date(date2)
        return cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
    }


    /**
     * This will check if the timestamp is yesterday, today or tomorrow
     */
    fun relativeDayName(timestamp: Long): String {
        val todayDate = Calendar.getInstance()
        val yesterdayDate = Calendar.getInstance()
        // Calendar.add rolls over month and year boundaries, so the 1st of a month correctly
        // yields the last day of the previous month.
        yesterdayDate.add(Calendar.DAY_OF_MONTH, -1)
        val tomorrowDate = Calendar.getInstance()
        tomorrowDate.add(Calendar.DAY_OF_MONTH, 1)

        // The three days are distinct, so at most one branch can match and the check order does
        // not change the result.
        return when {
            // yesterday
            isSameDay(timestamp, yesterdayDate.timeInMillis) -> {
                RelativeDay.YESTERDAY.name
            }
            // today
            isSameDay(timestamp, todayDate.timeInMillis) -> {
                RelativeDay.TODAY.name
            }
            // tomorrow
            isSameDay(timestamp, tomorrowDate.timeInMillis) -> {
                RelativeDay.TOMORROW.name
            }
            else -> RelativeDay.DATE.name
        }
    }

    //get seconds elapsed from given timestamp until now
    fun elapsedSeconds(lastDate: Long) = (Date().time - lastDate) / 1000
}
