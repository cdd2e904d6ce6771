/*
 * Exposes clearing notifications as an injectable use case that forwards straight to the
 * repository and returns its result.
 */
package net.brisator.toolidependency.notifications.usecase

import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository
import javax.inject.Inject

class ClearUserNotificationsUseCase @Inject constructor(private val userNotificationsRepository: UserNotificationsRepository)
{
	fun execute() = userNotificationsRepository.clearNotifications()
}
