package net.brisator.toolidependency.notifications.usecase

import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository

class ClearUserNotificationsUseCase(private val userNotificationsRepository: UserNotificationsRepository)
{
	/**
	 * Returns Unit; the repository gives no result or completion to observe.
	 */
	fun execute() = userNotificationsRepository.clearNotifications()
}
