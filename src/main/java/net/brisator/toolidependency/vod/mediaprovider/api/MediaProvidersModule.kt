/*
 * Registers the media-provider network service and repository with Dagger, so the use cases
 * receive MediaProvidersRepository while the implementation stays MediaProvidersRepositoryImpl.
 */
package net.brisator.toolidependency.vod.mediaprovider.api

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.mediaprovider.data.api.MediaProvidersService
import net.brisator.toolidependency.vod.mediaprovider.data.repository.MediaProvidersRepositoryImpl
import net.brisator.toolidependency.vod.mediaprovider.repository.MediaProvidersRepository

@Module
class MediaProvidersModule {
    /**
     * Unscoped, so Dagger calls this for each injection and reads the base URL from the
     * environment that is current at that moment.
     */
    @Provides
    fun provideMediaProvidersService(userPreference: UserPreferences): MediaProvidersService =
            ServiceFactory().createService(MediaProvidersService::class.java, userPreference.environment.middlewareBaseURL)
    @Provides
    fun provideMediaProvidersRepository(mediaProvidersRepository: MediaProvidersRepositoryImpl): MediaProvidersRepository =
            mediaProvidersRepository

}
