package net.brisator.toolidependency.notifications.presentation.di

import net.brisator.toolidependency.notifications.data.ReliableNotificationsRepositoryImpl
import net.brisator.toolidependency.notifications.domain.repository.ReliableNotificationsRepository

/**
 * Binds the repository interface to ReliableNotificationsRepositoryImpl, so every request for the
 * interface receives that implementation.
 */
class ReliableNotificationsModule {
    fun provideReliableNotificationsRepository(reliableNotificationsRepositoryImpl: ReliableNotificationsRepositoryImpl): ReliableNotificationsRepository {
        return reliableNotificationsRepositoryImpl
    }
}
