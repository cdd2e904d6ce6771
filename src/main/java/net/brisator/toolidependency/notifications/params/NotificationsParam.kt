package net.brisator.toolidependency.notifications.params

import com.google.gson.annotations.SerializedName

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
NotificationsParam(@SerializedName("limit") var limit: Int? = null,
                   @SerializedName("startDate") var startDate: String = "",
                   @SerializedName("endDate") var endDate: String? = null)
