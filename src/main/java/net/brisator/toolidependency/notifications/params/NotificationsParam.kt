package net.brisator.toolidependency.notifications.params

import com.google.b.a.c_2

/**
 * Request body param to use for retrieving a page of notifications.
 * 1. [limit] can be used to control how many results are returned.
 * 2. [startDate] is used as pagination cursor (i.e. date of the earliest loaded notification).
 * 3. [endDate] is used when fetching recent notifications. It is set from the date of the latest
 * loaded notification.
 */
data class
/**
 * startDate is never null and stays empty when there is no cursor. limit and endDate default to
 * null.
 */
NotificationsParam(@c_2(a = "limit") var limit: Int? = null,
                   @c_2(a = "startDate") var startDate: String = "",
                   @c_2(a = "endDate") var endDate: String? = null)
