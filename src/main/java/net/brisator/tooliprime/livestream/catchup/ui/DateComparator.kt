/*
 * Orders date strings by parsing both with the given pattern and comparing their epoch
 * milliseconds.
 */
package net.brisator.tooliprime.livestream.catchup.ui

import java.text.SimpleDateFormat
import java.util.Comparator

class DateComparator<T>(private val format : String) : Comparator<T> {

    override fun compare(first: T, second: T): Int {
        // Each item is cast to String, so a non-string T throws ClassCastException, and text that
        // does not fit the pattern throws ParseException.
        return compareValues(
            SimpleDateFormat(format).parse(
                first as String
            )?.time,
            SimpleDateFormat(format).parse(
                second as String
            )?.time
        )
    }
}
