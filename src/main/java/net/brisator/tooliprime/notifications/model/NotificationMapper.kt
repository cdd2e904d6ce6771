/*
 * Converts a remote notification into the UI model, choosing a Today or Earlier label and
 * formatting the date to match that label.
 */
package net.brisator.tooliprime.notifications.model

import android.content.Context
import com.sacaps.toolitv.R
import net.brisator.toolidependency.core.text.DateUtils
import net.brisator.toolidependency.core.text.RelativeDay
import net.brisator.toolidependency.notifications.data.source.remote.model.Notification as NotificationDto

fun NotificationDto.toUiModel(context: Context): NotificationsUiModel {
    val notificationDate = startDate
    val dateLabel = getDateLabel(context, notificationDate)
    // The branch is chosen by comparing label text. Earlier items get an ISO date-time, and
    // today's items get a time-ago string built from the localized unit words.
    val formattedDate = when {

        dateLabel == context.getString(R.string.all_earlier_lbl_title) -> notificationDate?.let {
            DateUtils.toIsoDateTime(it, context)
        }

        notificationDate != null -> DateUtils.formatTimeAgo(notificationDate,
                context,
                context.getString(R.string.all_hour_lbl),
                context.getString(R.string.all_minute_lbl),
                context.getString(R.string.all_hours_lbl),
                context.getString(R.string.all_minutes_lbl),
                context.getString(R.string.all_second_lbl),
                context.getString(R.string.all_seconds_lbl),
                context.getString(R.string.all_ago_lbl))

        else -> null
    }
    // A missing status defaults to READY_FOR_DELIVERY. A known name such as "DELIVERED" maps to
    // its constant, while an unknown name makes valueOf throw.
    return NotificationsUiModel(notificationSubject,
            notificationBody,
            formattedDate,
            dateLabel,
            status?.let { DeliveryStatus.valueOf(it) } ?: DeliveryStatus.READY_FOR_DELIVERY)
}

/**
 * A null date, or any relative day other than TODAY, gets the earlier label, so a null startDate
 * ends with the earlier label and a null formattedDate.
 */
private fun getDateLabel(context: Context, date: String?) =
        when (date?.let { DateUtils.relativeDayFromDefaultFormat(it, context) }) {
            RelativeDay.TODAY -> context.getString(R.string.all_today_lbl_title)
            else -> context.getString(R.string.all_earlier_lbl_title)
        }
