/*
 * Retrofit declaration of the user-notifications endpoint, which sends headers, query parameters
 * and a JSON body in one POST.
 */
package net.brisator.toolidependency.notifications.data.source.remote.network.retrofit

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.notifications.data.source.remote.model.UserNotificationsResponse
import net.brisator.toolidependency.notifications.params.NotificationsParam
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface NotificationsApiService {

    /**
     * The leading slash resolves this path from the base URL's host root. Any path segment in the
     * base URL is dropped.
     */
    @POST("/mobile/notification/getUserNotification")
    fun getUserNotifications(
        @HeaderMap headerMap: HashMap<String, String>, @QueryMap queryParams: HashMap<String, String>,
        @Body notificationsParam: NotificationsParam
    ): Single<UserNotificationsResponse>

}
