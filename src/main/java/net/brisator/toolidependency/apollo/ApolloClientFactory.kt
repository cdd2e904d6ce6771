/*
 * Builds the Apollo GraphQL client in two steps from the user's preferences. createApolloBuilder
 * sets the HTTP endpoint, a disk HTTP cache, OkHttp clients that carry the header map, a websocket
 * subscription transport and a single-thread dispatcher. buildApolloClient then adds
 * per-connection subscription params to that builder and builds it, so the builder from the first
 * method is passed into the second.
 */
package net.brisator.toolidependency.apollo

import android.app.Application
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.cache.http.ApolloHttpCache
import com.apollographql.apollo.cache.http.DiskLruHttpCacheStore
import com.apollographql.apollo.subscription.SubscriptionConnectionParams
import com.apollographql.apollo.subscription.SubscriptionConnectionParamsProvider
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport
import java.io.File
import java.util.concurrent.Executors
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class ApolloClientFactory {

    fun createApolloBuilder(application: Application, userPreference: UserPreferences): ApolloClient.Builder {
        // Both URLs are read once here, so a later environment change only takes effect on a newly
        // created builder.
        val httpURL = userPreference.environment.graphQLHTTPURL
        val socketURL = userPreference.environment.graphQLSocketURL
        val headersMap = HeaderFactory.buildHeaders(userPreference)
        // HTTP queries and the websocket transport get separate OkHttp clients built from the same
        // header map.
        val httpClient = ServiceFactory().createHttpClientWithHeaders(headersMap)
        val socketClient = ServiceFactory().createHttpClientWithHeaders(headersMap)
        val subscriptionTransportFactory = WebSocketSubscriptionTransport.Factory(socketURL, socketClient)

        return ApolloClient.builder()
                .serverUrl(httpURL)
                .httpCache(ApolloHttpCache(getCacheStore(application)))
                .okHttpClient(httpClient)
                .subscriptionTransportFactory(subscriptionTransportFactory)
                // Stopping, starting and subscribing run in the order the app calls them: a stop
                // handed to a pool could end after the next start and refuse the subscriptions.
                // One background thread keeps that order off the main thread.
                .dispatcher(Executors.newSingleThreadExecutor())
    }

    fun buildApolloClient(builder: ApolloClient.Builder, userPreference: UserPreferences): ApolloClient {
        // The lambda runs getHeadersMap when Apollo invokes the provider, so the access token is
        // read then and not when the client is built.
        val headersMapFactory = SubscriptionConnectionParamsProvider {
            SubscriptionConnectionParams(getHeadersMap(userPreference))
        }
        return builder
                .subscriptionConnectionParams(headersMapFactory)
                .build()
    }

    private fun getCacheStore(application: Application) : DiskLruHttpCacheStore {
        val cacheDirectory = File(application.cacheDir, "apolloCache")
        // The maximum cache size is 1024 × 1024 = 1,048,576 bytes (1 MiB); toLong binds to the
        // second 1024, which makes the product a Long.
        return DiskLruHttpCacheStore(cacheDirectory, 1024 * 1024.toLong())

    }

    private fun getHeadersMap(userPreference: UserPreferences): Map<String, String> {
        // Surrounding whitespace is stripped, and no scheme prefix is added to the token.
        return mapOf("Authorization" to userPreference.accessToken.trim())
    }

}
