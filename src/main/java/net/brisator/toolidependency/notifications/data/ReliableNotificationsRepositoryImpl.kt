/*
 * Adapts the Apollo notification source to the repository interface, turning each GraphQL
 * subscription stream into a stream of ReliableNotification.
 */
package net.brisator.toolidependency.notifications.data

import io.reactivex.Flowable
import javax.inject.Inject
import net.brisator.toolidependency.notifications.data.remote.apollo.ApolloNotificationsSource
import net.brisator.toolidependency.notifications.domain.model.ReliableNotification
import net.brisator.toolidependency.notifications.domain.model.ReliableNotificationType
import net.brisator.toolidependency.notifications.domain.repository.ReliableNotificationsRepository

/**
 * Maps the two GraphQL subscriptions to ReliableNotification. An update with no data is dropped,
 * and an update type the app does not know becomes UNKNOWN.
 */
class ReliableNotificationsRepositoryImpl @Inject constructor(
    private val apolloNotificationsSource: ApolloNotificationsSource
) : ReliableNotificationsRepository {

    /**
     * Only updates whose data and userUpdateAdded are both present pass the filter, so the
     * non-null assertions in map hold for each item that reaches it.
     */
    override fun subscribeOnUserNotifications(): Flowable<ReliableNotification> =
        apolloNotificationsSource.subscribeOnUserNotifications()
            .filter { it.data?.userUpdateAdded != null }
            .map { it.data!!.userUpdateAdded!!.run { toReliableNotification(updateType, payload) } }

    /**
     * The same shape as the user stream, keyed on appUpdateAdded.
     */
    override fun subscribeOnAppNotifications(): Flowable<ReliableNotification> =
        apolloNotificationsSource.subscribeOnAppNotifications()
            .filter { it.data?.appUpdateAdded != null }
            .map { it.data!!.appUpdateAdded!!.run { toReliableNotification(updateType, payload) } }

    override fun reInitializeApolloClient() {
        apolloNotificationsSource.connectWebSocket()
    }

    /**
     * Constants are checked in declaration order, and the first whose value equals updateType
     * wins; a null updateType matches only a constant whose value is null. payload is passed
     * through as it is.
     */
    private fun toReliableNotification(updateType: String?, payload: Any?): ReliableNotification =
        ReliableNotification(
            ReliableNotificationType.values().firstOrNull { it.value == updateType } ?: ReliableNotificationType.UNKNOWN,
            payload
        )
}
