/*
 * Dagger module that wires the providers feature from the bottom up. It builds ProvidersAPI from
 * the stored environment's base URL, and Dagger builds VideoProviderRepositoryImpl from that. The
 * use case then wraps the repository together with UserPreferences, and the view model wraps the
 * use case.
 */
package net.brisator.toolidependency.vod.provider.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.provider.data.repository.VideoProviderRepositoryImpl
import net.brisator.toolidependency.vod.provider.data.source.remote.ProvidersAPI
import net.brisator.toolidependency.vod.provider.usecase.VideoProviderUseCase
import net.brisator.toolidependency.vod.provider.viewmodel.VideoProvidersViewModel

@Module
class VideoProviderModule {

    /**
     * This method is unscoped, so every injection point gets a new view model instance rather than
     * a shared one.
     */
    @Provides
    fun provideVideoProvidersViewModel(videoProviderUseCase: VideoProviderUseCase): VideoProvidersViewModel
            = VideoProvidersViewModel(videoProviderUseCase)

    /**
     * It asks for the concrete implementation, which the use case's constructor accepts as a
     * VideoProviderRepository.
     */
    @Provides
    fun provideVideoProviderUseCase(videoProviderRepositoryImpl: VideoProviderRepositoryImpl,
                                    userPreference: UserPreferences)
            : VideoProviderUseCase = VideoProviderUseCase(videoProviderRepositoryImpl, userPreference)


    /**
     * The base URL is read once, when the service is created, so an instance that has already been
     * injected keeps the URL from that moment.
     */
    @Provides
    fun provideProvidersAPI(userPreference: UserPreferences)
            : ProvidersAPI = ServiceFactory().createService(ProvidersAPI::class.java, userPreference.environment.middlewareBaseURL)


}
