/*
 * Dagger module that supplies UserBouquetAddonsAPIService, built by ServiceFactory against the
 * middleware base URL of the environment held in UserPreferences.
 */
package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.contract

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.network.UserBouquetAddonsAPIService
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class ServiceProvider() {
    @Provides
    fun createService(userPreference: UserPreferences): UserBouquetAddonsAPIService {
        // A new ServiceFactory is made on each call, and the base URL is read when the service is
        // provided.
        return ServiceFactory().createService(
            UserBouquetAddonsAPIService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }
}
