/*
 * A notification with its update type and an untyped, nullable payload.
 */
package net.brisator.toolidependency.notifications.domain.model

data class ReliableNotification constructor(val updateType: ReliableNotificationType, val payload: Any?)
