/*
 * Declares the notification operations the use cases call: reading a stored list, fetching recent
 * or older pages from the network, and clearing notifications.
 */
package net.brisator.toolidependency.notifications.repository

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.notifications.data.source.remote.model.Notification as NotificationDto
import net.brisator.toolidependency.notifications.data.source.remote.model.UserNotificationsResponse
import net.brisator.toolidependency.notifications.params.NotificationsParam

interface UserNotificationsRepository
{
	fun getStoredNotifications(): Single<List<NotificationDto>>
	// The caller supplies the headers, the query map and the param, whose cursor fields pick the
	// page.
	fun getRecentNotifications(
		headers: HashMap<String, String>,
		queryMap: HashMap<String, String>,
		param: NotificationsParam): Single<UserNotificationsResponse>
	// Takes the same inputs as getRecentNotifications; the callers differ only in which
	// NotificationsParam fields they fill.
	fun loadMoreNotifications(
		headers: HashMap<String, String>,
		queryMap: HashMap<String, String>,
		param: NotificationsParam): Single<UserNotificationsResponse>
	fun clearNotifications()
}
