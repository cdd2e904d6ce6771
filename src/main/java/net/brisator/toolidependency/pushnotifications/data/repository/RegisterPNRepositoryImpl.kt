/*
 * Implements RegisterPNRepository by passing saveToken straight to PNDataSource.
 * PushNotificationsRepositoryProvider binds this class to the interface.
 */
package net.brisator.toolidependency.pushnotifications.data.repository

import net.brisator.toolidependency.pushnotifications.domain.repository.RegisterPNRepository
import net.brisator.toolidependency.pushnotifications.data.remote.PNDataSource
import javax.inject.Inject

class RegisterPNRepositoryImpl @Inject constructor(
        private val registerPNDataSource: PNDataSource
) : RegisterPNRepository {
    override fun saveToken(token: String) {
        registerPNDataSource.saveToken(token)
    }
}
