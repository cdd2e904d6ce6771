/*
 * Remote data source that passes a notifications request straight to the injected Retrofit service
 * and returns its Single. It adds no caching, mapping or threading.
 */
package net.brisator.toolidependency.notifications.data.source.remote

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.notifications.data.source.remote.model.UserNotificationsResponse
import net.brisator.toolidependency.notifications.data.source.remote.network.retrofit.NotificationsApiService
import net.brisator.toolidependency.notifications.params.NotificationsParam
import javax.inject.Inject

class NotificationsRemoteSource @Inject constructor(private val notificationsApiService: NotificationsApiService) {

    /**
     * The request is sent only when the returned Single is subscribed. Failures come through that
     * Single rather than being thrown here.
     */
    fun fetchUserNotifications(
        headers: HashMap<String, String>, queryParams: HashMap<String, String>,
        notificationsParam: NotificationsParam
    ): Single<UserNotificationsResponse> =
        notificationsApiService.getUserNotifications(headers, queryParams, notificationsParam)

}
