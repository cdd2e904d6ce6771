/*
 * Dagger wiring for the chain from view model to use case, repository and API. No provider is
 * scoped, so each injection builds new instances.
 */
package net.brisator.toolidependency.vod.rent.videoprovider.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.rent.videoprovider.data.repository.VideoProviderRepositoryImpl
import net.brisator.toolidependency.vod.rent.videoprovider.data.source.remote.VideoProviderAPI
import net.brisator.toolidependency.vod.rent.videoprovider.usecase.VideoProviderUseCase
import net.brisator.toolidependency.vod.rent.videoprovider.viewmodel.VideoProviderViewModel

@Module
class VideoProviderModule {

    @Provides
    fun provideVideoProviderViewModel(videoProviderUseCase: VideoProviderUseCase): VideoProviderViewModel {
        return VideoProviderViewModel(videoProviderUseCase)
    }

    @Provides
    fun provideVideoProviderUseCase(videoProviderRepositoryImpl: VideoProviderRepositoryImpl, userPreference : UserPreferences): VideoProviderUseCase {
        return VideoProviderUseCase(videoProviderRepositoryImpl, userPreference)
    }

    @Provides
    fun provideVideoProviderApi(userPreference : UserPreferences): VideoProviderAPI {
        // The base URL is read from the user's environment when this provider runs, so a later
        // change to the environment reaches only APIs built after it.
        return ServiceFactory().createService(VideoProviderAPI::class.java, userPreference.environment.middlewareBaseURL)
    }
}
