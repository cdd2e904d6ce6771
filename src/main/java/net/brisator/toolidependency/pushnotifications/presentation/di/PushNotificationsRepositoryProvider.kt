package net.brisator.toolidependency.pushnotifications.presentation.di

import net.brisator.toolidependency.pushnotifications.domain.repository.RegisterPNRepository
import net.brisator.toolidependency.pushnotifications.data.repository.RegisterPNRepositoryImpl

class PushNotificationsRepositoryProvider {

    /**
     * Binds the concrete implementation to the interface, so consumers depend only on
     * RegisterPNRepository.
     */
    fun provideRepository(registerPushNotificationsRepositoryImpl: RegisterPNRepositoryImpl): RegisterPNRepository = registerPushNotificationsRepositoryImpl
}
