/*
 * Dagger module binding RegisterPNRepository to RegisterPNRepositoryImpl. Any injected
 * RegisterPNRepository, such as the one SavePNTokenUseCase receives, is therefore the
 * implementation, built with its own injected PNDataSource.
 */
package net.brisator.toolidependency.pushnotifications.presentation.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.pushnotifications.domain.repository.RegisterPNRepository
import net.brisator.toolidependency.pushnotifications.data.repository.RegisterPNRepositoryImpl

@Module
class PushNotificationsRepositoryProvider {

    @Provides
    fun provideRepository(registerPushNotificationsRepositoryImpl: RegisterPNRepositoryImpl): RegisterPNRepository = registerPushNotificationsRepositoryImpl
}
