package net.brisator.toolidependency.core.utils.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import net.brisator.toolidependency.core.datepattern.DatePatterns

/**
 * A server date (ISO, UTC, with milliseconds) as day, month and year in the device's time zone, for
 * example "2024-05-01T10:00:00.000Z" gives "01 May 2024". Text that does not parse comes back as it
 * is.
 */
fun formatDate(isoDate: String): String {
    return try {
        val parser = SimpleDateFormat(DatePatterns.isoDateTimeMillisZulu, Locale.US).apply {
            timeZone = TimeZone.getTimeZone(DatePatterns.utcZone)
        }
        val date = parser.parse(isoDate) ?: return isoDate
        SimpleDateFormat(DatePatterns.dayMonthYear, Locale.getDefault()).format(date)
    } catch (e: ParseException) {
        isoDate
    }
}
