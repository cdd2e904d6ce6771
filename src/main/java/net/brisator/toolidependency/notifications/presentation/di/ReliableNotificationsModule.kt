/*
 * Dagger module that binds the ReliableNotificationsRepository interface to
 * ReliableNotificationsRepositoryImpl, so the repository injected into the use case is that
 * implementation.
 */
package net.brisator.toolidependency.notifications.presentation.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.notifications.data.ReliableNotificationsRepositoryImpl
import net.brisator.toolidependency.notifications.domain.repository.ReliableNotificationsRepository

@Module
class ReliableNotificationsModule {
    @Provides
    fun provideReliableNotificationsRepository(reliableNotificationsRepositoryImpl: ReliableNotificationsRepositoryImpl): ReliableNotificationsRepository {
        return reliableNotificationsRepositoryImpl
    }
}
