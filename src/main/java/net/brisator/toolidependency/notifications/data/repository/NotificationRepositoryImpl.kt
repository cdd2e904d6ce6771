/*
 * Serves user notifications by fetching pages from the remote source and copying each fetched page
 * into the local store, while stored notifications are read from the local store only. Both fetch
 * methods pass headers, query params and the NotificationsParam straight to the remote source, and
 * getRecentNotifications first fills in defaults on that param. The local write sits inside the
 * map of the returned Single. It therefore happens only after the caller subscribes and the fetch
 * succeeds; a failed fetch stores nothing.
 */
package net.brisator.toolidependency.notifications.data.repository

import io.reactivex.Single
import net.brisator.toolidependency.core.utils.date.currentTimestamp
import net.brisator.toolidependency.notifications.data.source.local.dao.NotificationLocalDataSource
import net.brisator.toolidependency.notifications.data.source.remote.NotificationsRemoteSource
import net.brisator.toolidependency.notifications.data.source.remote.model.Notification as NotificationDto
import net.brisator.toolidependency.notifications.data.source.remote.model.UserNotificationsResponse
import net.brisator.toolidependency.notifications.params.NotificationsParam
import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository
import javax.inject.Inject

/**
 * Page size applied to a recent fetch when the request has no end date.
 */
private const val RECENT_MESSAGE_COUNT = 20

class NotificationRepositoryImpl @Inject constructor(
    private val remoteDataSource: NotificationsRemoteSource,
    private val localDataSource: NotificationLocalDataSource
) : UserNotificationsRepository {

    override fun getStoredNotifications(): Single<List<NotificationDto>> {
        return localDataSource.getNotifications()
    }


    override fun getRecentNotifications(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        notificationsParam: NotificationsParam
    ): Single<UserNotificationsResponse> {

        // apply changes the caller's NotificationsParam object in place, so these defaults stay on
        // it after the call.
        notificationsParam.apply {
            // To load recent notifications we only need up to
            // RECENT_MESSAGE_COUNT amount
            if (this.startDate.isEmpty()) this.startDate = currentTimestamp()
            // The limit is only forced when endDate is null, so a bounded date range keeps
            // whatever limit the caller set.
            if (this.endDate == null) this.limit = RECENT_MESSAGE_COUNT
        }

        return remoteDataSource.fetchUserNotifications(headers, queryParams, notificationsParam)
            .map {
                // storeNotifications returns without waiting for the write, and the response
                // passes through unchanged.
                localDataSource.storeNotifications(it.notificationResult)
                it
            }
    }

    override fun clearNotifications() {
        localDataSource.clearNotifications()
    }


    /**
     * Unlike getRecentNotifications, the param is sent exactly as given, with no defaults filled
     * in.
     */
    override fun loadMoreNotifications(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        notificationsParam: NotificationsParam
    ): Single<UserNotificationsResponse> {
        return remoteDataSource.fetchUserNotifications(headers, queryParams, notificationsParam)
            .map {
                localDataSource.storeNotifications(it.notificationResult)
                it
            }
    }

}
