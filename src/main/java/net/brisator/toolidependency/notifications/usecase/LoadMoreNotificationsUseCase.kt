/*
 * Requests an older page of notifications, building the same headers and language query map from
 * user preferences as the recent fetch and forwarding the caller's param.
 */
package net.brisator.toolidependency.notifications.usecase

import io.reactivex.Single

import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.notifications.data.source.remote.model.UserNotificationsResponse
import net.brisator.toolidependency.notifications.params.NotificationsParam
import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class LoadMoreNotificationsUseCase @Inject constructor(private val userNotificationsRepository: UserNotificationsRepository,
                                   private val userPreference: UserPreferences)
{
	/**
	 * Preferences are read again on each call, so a changed language or header value applies to
	 * the next page request.
	 */
	fun execute(notificationsParam: NotificationsParam): Single<UserNotificationsResponse> =
		userNotificationsRepository.loadMoreNotifications(
			HeaderFactory.buildHeaders(userPreference),
			HeaderFactory.buildLanguageHeaders(userPreference),
			notificationsParam)
}
