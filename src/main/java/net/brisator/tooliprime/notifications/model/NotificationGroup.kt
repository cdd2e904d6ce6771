/*
 * Three buckets for grouping notifications: earlier, today, or none.
 */
package net.brisator.tooliprime.notifications.model

enum class NotificationGroup {
    EARLIER,
    TODAY,
    NONE
}
