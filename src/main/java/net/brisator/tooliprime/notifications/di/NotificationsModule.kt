/*
 * Tells Dagger how to build the notification API service, the repository and the DAO that
 * notification code injects.
 */
package net.brisator.tooliprime.notifications.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.core.db.TooliDatabase
import net.brisator.toolidependency.notifications.data.repository.NotificationRepositoryImpl
import net.brisator.toolidependency.notifications.data.source.local.dao.NotificationsDao
import net.brisator.toolidependency.notifications.data.source.remote.network.retrofit.NotificationsApiService
import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class NotificationsModule {

    /**
     * The base URL is read from the UserPreferences environment each time Dagger calls this, since
     * the method is unscoped.
     */
    @Provides
    fun provideNotificationsApiService(userPreference: UserPreferences): NotificationsApiService {
        return ServiceFactory().createService(NotificationsApiService::class.java, userPreference.environment.middlewareBaseURL)
    }

    /**
     * Binds the repository interface to NotificationRepositoryImpl, which Dagger must be able to
     * construct itself.
     */
    @Provides
    fun provideNotificationRepository(userNotificationRepositoryImp: NotificationRepositoryImpl): UserNotificationsRepository {
        return userNotificationRepositoryImp
    }

    /**
     * Takes the DAO from the injected TooliDatabase.
     */
    @Provides
    fun provideNotificationDao(db: TooliDatabase): NotificationsDao = db.notificationDao()
}
