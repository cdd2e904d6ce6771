/*
 * Fetches the newest notifications by building request headers and a language query map from user
 * preferences, then passing them with the caller's param to the repository.
 */
package net.brisator.toolidependency.notifications.usecase

import io.reactivex.Single

import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.notifications.data.source.remote.model.UserNotificationsResponse
import net.brisator.toolidependency.notifications.params.NotificationsParam
import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class GetUserRecentNotificationsUseCase @Inject constructor(private val notificationsRepository: UserNotificationsRepository,
                                        private val userPreference: UserPreferences)
{
	/**
	 * Both maps are rebuilt from preferences on every call; the language map fills the query-map
	 * slot, not the header slot.
	 */
	fun execute(notificationsParam: NotificationsParam): Single<UserNotificationsResponse> =
		notificationsRepository.getRecentNotifications(
			HeaderFactory.buildHeaders(userPreference),
			HeaderFactory.buildLanguageHeaders(userPreference),
			notificationsParam)
}
