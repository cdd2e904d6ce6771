/*
 * Converts between the stored entity and the remote DTO in both directions, field by field, with
 * actions converted element by element. The constructors take positional arguments, so the
 * argument order must match the target class. Subject and body are both String?, so swapping them
 * would still compile.
 */
package net.brisator.toolidependency.notifications.data.source.local.mapper

import net.brisator.toolidependency.notifications.data.source.local.entity.ActionEntity
import net.brisator.toolidependency.notifications.data.source.local.entity.NotificationEntity
import net.brisator.toolidependency.notifications.data.source.remote.model.Actions as NotificationAction
import net.brisator.toolidependency.notifications.data.source.remote.model.Notification as NotificationDto

/**
 * A null actions list stays null, and a non-null list is mapped one action at a time.
 */
internal fun NotificationEntity.map(): NotificationDto {
    return NotificationDto(
        id,
        notificationSubject,
        notificationBody,
        ttl,
        actions?.map { it.toNotificationAction() },
        startDate,
        status
    )
}

internal fun ActionEntity.toNotificationAction(): NotificationAction {
    return NotificationAction(title, type, link)
}


/**
 * The inverse of map, using the same field order so a round trip keeps every value.
 */
internal fun NotificationDto.toEntityNotification(): NotificationEntity {
    return NotificationEntity(
        id,
        notificationSubject,
        notificationBody,
        ttl,
        actions?.map { it.toEntityAction() },
        startDate,
        status
    )
}

internal fun NotificationAction.toEntityAction(): ActionEntity {
    return ActionEntity(title, type, link)
}
