package net.brisator.toolidependency.core.text

/**
 * Relative-day labels of a date compared with today.
 */
enum class RelativeDay {
    YESTERDAY,
    TODAY,
    TOMORROW,
    /**
     * Returned whenever the day-of-month difference from today falls outside -1..1.
     */
    DATE
}
