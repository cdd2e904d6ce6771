/*
 * Holds an Apollo GraphQL client and opens two websocket subscriptions on it, one for user updates
 * and one for app updates, each returned as an RxJava Flowable. connectWebSocket must run before
 * either subscribe method: it rebuilds the client with the user's headers, socket URL and
 * authorization params, and it sets commonParameters, which both subscribe methods read and which
 * throws while still uninitialized. Each subscribe method keeps its last subscription object, so
 * the next call first unsubscribes the previous one.
 */
package net.brisator.toolidependency.notifications.data.remote.apollo

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.rx2.Rx2Apollo
import com.apollographql.apollo.subscription.SubscriptionConnectionParams
import com.apollographql.apollo.subscription.SubscriptionConnectionParamsProvider
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport
import io.reactivex.Flowable
import java.util.Locale
import javax.inject.Inject
import net.brisator.AppUpdateAddedSubscription
import net.brisator.AppUpdateAddedSubscription.AppUpdateAddedData
import net.brisator.UserUpdateAddedSubscription
import net.brisator.UserUpdateAddedSubscription.UserUpdateAddedData
import net.brisator.common.CommonParameters
import net.brisator.common.Language
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences as UserPreference

class ApolloNotificationsSource @Inject constructor(
        private var apolloClient: ApolloClient,
        private val userPreference: UserPreference) {

    /**
     * Language input sent with every subscription; only connectWebSocket sets it.
     */
    private lateinit var commonParameters : CommonParameters
    /**
     * Last user-update subscription, kept so the next call can unsubscribe it before starting
     * another.
     */
    private lateinit var apolloCallUserNotifications: UserUpdateAddedSubscription
    private lateinit var apolloCallSystemNotifications: AppUpdateAddedSubscription

    fun subscribeOnUserNotifications(): Flowable<Response<UserUpdateAddedData>> {

        if (this::apolloCallUserNotifications.isInitialized)
            apolloClient.subscriptionManager.unsubscribe(apolloCallUserNotifications)

        apolloClient.enableSubscriptions()

        apolloCallUserNotifications = UserUpdateAddedSubscription(commonParameters)

        return Rx2Apollo.from(apolloClient.subscribe(apolloCallUserNotifications))
    }

    fun subscribeOnAppNotifications(): Flowable<Response<AppUpdateAddedData>> {
        if (this::apolloCallSystemNotifications.isInitialized)
            apolloClient.subscriptionManager.unsubscribe(apolloCallSystemNotifications)

        apolloClient.enableSubscriptions()

        apolloCallSystemNotifications = AppUpdateAddedSubscription(commonParameters)

        return Rx2Apollo.from(apolloClient.subscribe(apolloCallSystemNotifications))
    }

    fun connectWebSocket() {
        // Subscriptions are paused while the client is replaced and switched back on at the end.
        apolloClient.disableSubscriptions()

        val apiUrl = userPreference.environment.graphQLSocketURL
        val headers = HeaderFactory.buildHeaders(userPreference)
        val httpClient = ServiceFactory().createHttpClientWithHeaders(headers)

        // The HTTP client and the websocket transport get the same headers. The params are built
        // inside a provider lambda rather than once here, so the access token is read each time
        // Apollo asks for them.
        apolloClient = apolloClient.newBuilder()
                .okHttpClient(httpClient)
                .subscriptionTransportFactory(WebSocketSubscriptionTransport.Factory(apiUrl, ServiceFactory()
                        .createHttpClientWithHeaders(headers)))
                .subscriptionConnectionParams(SubscriptionConnectionParamsProvider { SubscriptionConnectionParams(buildAuthorizationHeaders(userPreference)) })
                .build()

        // The stored language is upper-cased with Locale.ENGLISH so the device locale cannot
        // change the letters, e.g. "en" becomes "EN". A null language falls back to EN, and a
        // value with no matching Language constant makes valueOf throw.
        commonParameters = CommonParameters(Input.optional(Language.valueOf(userPreference.language?.toUpperCase(Locale.ENGLISH) ?: Language.EN.name)))

        apolloClient.enableSubscriptions()
    }

    private fun buildAuthorizationHeaders(userPreference: UserPreference): Map<String, String> {
        // The token is trimmed so surrounding whitespace is not sent in the header.
        return mapOf("Authorization" to userPreference.accessToken.trim())
    }
}
