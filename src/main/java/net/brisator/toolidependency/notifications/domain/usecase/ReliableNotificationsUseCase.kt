/*
 * A thin domain layer that passes each call straight to ReliableNotificationsRepository without
 * adding logic. The view model calls reInitializeApolloClient before it subscribes again, so the
 * new streams run on the reinitialized client.
 */
package net.brisator.toolidependency.notifications.domain.usecase

import io.reactivex.Flowable
import javax.inject.Inject
import net.brisator.toolidependency.notifications.domain.model.ReliableNotification
import net.brisator.toolidependency.notifications.domain.repository.ReliableNotificationsRepository

class ReliableNotificationsUseCase @Inject constructor(private val reliableNotificationsRepository: ReliableNotificationsRepository) {
    fun subscribeOnUserNotifications(): Flowable<ReliableNotification> {
        return reliableNotificationsRepository.subscribeOnUserNotifications()
    }

    fun subscribeOnAppNotifications(): Flowable<ReliableNotification> {
        return reliableNotificationsRepository.subscribeOnAppNotifications()
    }

    fun reInitializeApolloClient() {
        reliableNotificationsRepository.reInitializeApolloClient()
    }
}
