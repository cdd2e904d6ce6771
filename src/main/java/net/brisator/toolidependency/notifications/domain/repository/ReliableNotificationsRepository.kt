/*
 * Contract for the two notification streams and for reinitializing the Apollo client they run on;
 * ReliableNotificationsModule binds it.
 */
package net.brisator.toolidependency.notifications.domain.repository

import io.reactivex.Flowable
import net.brisator.toolidependency.notifications.domain.model.ReliableNotification

interface ReliableNotificationsRepository {
    fun subscribeOnUserNotifications(): Flowable<ReliableNotification>
    fun subscribeOnAppNotifications(): Flowable<ReliableNotification>
    fun reInitializeApolloClient()
}
