/*
 * Dagger module that creates the DynamicContentAPIService through ServiceFactory, pointed at the
 * middleware base URL of the environment stored in UserPreferences.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.providers

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.dynamiccontent.data.source.remote.network.DynamicContentAPIService
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class DynamicContentModule {

    /**
     * Unscoped, so Dagger runs this on every injection and reads the environment's URL each time.
     */
    @Provides
    fun provideDynamicContentService(userPreference: UserPreferences): DynamicContentAPIService =
        ServiceFactory().createService(
            DynamicContentAPIService::class.java,
            userPreference.environment.middlewareBaseURL
        )
}
