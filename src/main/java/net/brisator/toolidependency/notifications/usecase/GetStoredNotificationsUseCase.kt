/*
 * Wraps the repository's stored-notifications read as an injectable use case; the Single passes
 * through unchanged, so the caller picks schedulers and subscribes.
 */
package net.brisator.toolidependency.notifications.usecase

import io.reactivex.Single

import net.brisator.toolidependency.notifications.data.source.remote.model.Notification as NotificationDto
import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository
import javax.inject.Inject

class GetStoredNotificationsUseCase @Inject constructor(private val userNotificationsRepository: UserNotificationsRepository)
{
	fun execute(): Single<List<NotificationDto>> = userNotificationsRepository.getStoredNotifications()
}
