package net.brisator.toolidependency.core.datepattern

/**
 * Constants for all supported date/time pattern for formatting APIs
 */
object DatePatterns {
    /**
     * These zone IDs are exposed as utcTimeZone and gmtTimeZone so callers can pass them to
     * TimeZone.getTimeZone.
     */
    const val utcZone = "UTC"
    const val gmtZone = "GMT"

    //Time patterns
    const val time24 = "HH:mm"
    const val time12 = "h:mm a"
    private val time24Gmt = "HH:mm " + gmtZone
    private val time12Gmt = "h:mm a " + gmtZone


    //Date and time patterns
    private val dayMonthTime24 = "d MMM, HH:mm"
    private val monthDayTime24 = "MMM d, HH:mm"
    /**
     * hh pads the hour to two digits (09:05 PM), unlike the single h in time12 (9:05 PM).
     */
    const val dayMonthTime12 = "d MMM, hh:mm a"
    private val monthDayTime12 = "MMM d, hh:mm a"

    // Date only patterns
    private val dayMonth = "d MMM"
    const val monthDay = "MMM d"
    private val weekdayDayMonth = "EEE, dd MMM"
    private val yearMonthDay = "yyyy MMM d"

    // Date patterns with year
    const val isoDate = "yyyy-MM-dd"
    const val dayMonthYear = "dd MMM yyyy"
    const val shortDayMonthYear = "d MMM yyyy"

    // Timestamp patterns
    private val dateTimeStamp = "dd-MMM-yyyy HH:mm:ss"

    // Full date/time with milliseconds, ISO 8601
    const val isoDateTimeMillisZone = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    /**
     * 'Z' is quoted literal text, so the output reads as UTC only when the formatter's zone is set
     * to UTC.
     */
    const val isoDateTimeMillisZulu = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    const val isoDateTimeMillisOffset = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
    const val isoDateTime = "yyyy-MM-dd'T'HH:mm:ss"

    // strftime-style pattern
    private val percentDateTime = "%Y-%m-%d %H:%M:%S"

    // Date only, slash separated
    const val slashDate = "dd/MM/yyyy"


    val utcTimeZone: String
        get() = utcZone

    val gmtTimeZone: String
        get() = gmtZone

    fun getIsoDateTimeMillisZulu() = isoDateTimeMillisZulu

    fun getIsoDateTimeMillisZone() = isoDateTimeMillisZone

    fun getIsoDateTimeMillisOffset() = isoDateTimeMillisOffset

    fun getIsoDateTime() = isoDateTime

    fun getTime24() = time24

    fun getTime12() = time12

    fun getDayMonth() = dayMonth

    fun getMonthDay() = monthDay

    fun getPercentDateTime() = percentDateTime

    fun getShortDayMonthYear() = shortDayMonthYear

    fun getDayMonthYear() = dayMonthYear

    fun getIsoDate() = isoDate

    fun getWeekdayDayMonth() = weekdayDayMonth

    fun getSlashDate() = slashDate

    /**
     * The pattern of the show dates in the live channel lists.
     */
    fun dateTimePattern() = isoDateTimeMillisZulu
}
