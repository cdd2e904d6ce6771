package net.brisator.toolidependency.core.text

/**
 * Relative-day labels of a date compared with today.
 */
enum class RelativeDay {
    YESTERDAY,
    TODAY,
    TOMORROW,
    /**
     * Returned whenever the date is more than one calendar day from today.
     */
    DATE
}
