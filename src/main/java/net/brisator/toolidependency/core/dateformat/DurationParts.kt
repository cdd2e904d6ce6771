package net.brisator.toolidependency.core.dateformat

import java.util.Locale

/**
 * Represents a duration split into time units such as
 * year, month, week, day, hour, and minute.
 */
class DurationParts(
    numberOfYears: Int = 0,
    numberOfMonths: Int = 0,
    numberOfWeeks: Int = 0,
    numberOfDays: Int = 0,
    numberOfHours: Int = 0,
    numberOfMinutes: Int = 0

) {
    private var yearsCount = numberOfYears
    private var monthsCount = numberOfMonths
    private var weeksCount = numberOfWeeks
    private var daysCount = numberOfDays
    private var hoursCount = numberOfHours
    private var minutesCount = numberOfMinutes

    /**
     * Converts the duration parts into a localized, human-readable string.
     *
     * The string includes only the first two non-zero units and uses the
     * singular or plural form depending on the count.
     *
     * Example formats:
     * - "2 years 3 months "
     * - "5 days 4 hours "
     * - "45 minutes "
     *
     * @param locale The locale used for number formatting.
     * @param years The plural form for "years".
     * @param year The singular form for "year".
     * @param months The plural form for "months".
     * @param month The singular form for "month".
     * @param weeks The plural form for "weeks".
     * @param week The singular form for "week".
     * @param days The plural form for "days".
     * @param day The singular form for "day".
     * @param hours The plural form for "hours".
     * @param hour The singular form for "hour".
     * @param minutes The plural form for "minutes".
     * @param minute The singular form for "minute".
     *
     * @return A formatted string representing the duration.
     */
    fun toLocalizedString(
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

        // Units are added from largest to smallest. Zero and negative counts add nothing, so the
        // two units shown are the two largest non-zero ones. For example, 2 years, 0 months and 1
        // week gives "2 years 1 week ".
        val sb = mutableListOf<String>()

        if (yearsCount > 0) {
            if (yearsCount == 1) {
                // Each entry ends with a space, so the result always has a trailing space.
                sb.add(String.format(locale, "%d", yearsCount) + " " + year + " ")
            } else if (yearsCount > 1) {
                sb.add(String.format(locale, "%d", yearsCount) + " " + years + " ")
            }
        }

        if (monthsCount > 0) {
            if (monthsCount == 1) {
                sb.add(String.format(locale, "%d", monthsCount) + " " + month + " ")
            } else if (monthsCount > 1) {
                sb.add(String.format(locale, "%d", monthsCount) + " " + months + " ")
            }
        }

        if (weeksCount > 0) {
            if (weeksCount == 1) {
                sb.add(String.format(locale, "%d", weeksCount) + " " + week + " ")
            } else if (weeksCount > 1) {
                sb.add(String.format(locale, "%d", weeksCount) + " " + weeks + " ")
            }
        }

        if (daysCount > 0) {
            if (daysCount == 1) {
                sb.add(String.format(locale, "%d", daysCount) + " " + day + " ")
            } else if (daysCount > 1) {
                sb.add(String.format(locale, "%d", daysCount) + " " + days + " ")
            }
        }

        if (hoursCount > 0) {
            if (hoursCount == 1) {
                sb.add(String.format(locale, "%d", hoursCount) + " " + hour + " ")
            } else if (hoursCount > 1) {
                sb.add(String.format(locale, "%d", hoursCount) + " " + hours + " ")
            }
        }

        if (minutesCount > 0) {
            if (minutesCount == 1) {
                sb.add(String.format(locale, "%d", minutesCount) + " " + minute + " ")
            } else if (minutesCount > 1) {
                sb.add(String.format(locale, "%d", minutesCount) + " " + minutes + " ")
            }
        }

        // only the first two units are shown
        var result = ""
        // If every count is zero or negative, sb is empty and the result is "".
        for (i in 0 until 2) {
            if (i < sb.size) {
                result += sb[i]
            }
        }

        return result
    }



}
