/*
 * Gives the notifications screen a view-model call that clears notifications by forwarding to the
 * injected use case and returning its result.
 */
package net.brisator.toolidependency.notifications.viewmodel

import net.brisator.toolidependency.notifications.usecase.ClearUserNotificationsUseCase
import net.brisator.toolidependency.base.DisposableViewModel
import javax.inject.Inject

class ClearNotificationsViewModel @Inject constructor(private val clearUserNotificationsUseCase: ClearUserNotificationsUseCase): DisposableViewModel()
{
	fun clearNotifications() = clearUserNotificationsUseCase.execute()
}
