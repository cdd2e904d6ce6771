package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.contract

import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.network.UserBouquetAddonsAPIService
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class ServiceProvider() {
    /**
     * Builds a new API client on every call, pointed at the middleware base URL of the environment
     * held in the given preferences.
     */
    fun createService(userPreference: UserPreferences): UserBouquetAddonsAPIService {
        return ServiceFactory().createService(
            UserBouquetAddonsAPIService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }
}
