/*
 * Dagger module for the unlocked-video feature. It builds the Retrofit UnlockedVideoApi against
 * the middleware base URL held in UserPreferences. It also binds the UnlockedVideoRepository
 * interface to its injected implementation, so consumers depend only on the interface.
 */
package net.brisator.toolidependency.unlockedvideo.api

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.unlockedvideo.data.di.UnlockedVideoRepositoryImpl
import net.brisator.toolidependency.unlockedvideo.data.remote.api.UnlockedVideoApi
import net.brisator.toolidependency.unlockedvideo.domain.repository.UnlockedVideoRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class UnlockedVideoModule {

    @Provides
    fun provideUnlockedVideoApi(userPreference: UserPreferences): UnlockedVideoApi {
        // The provider is unscoped, so each injection builds a new service from the environment
        // stored at that moment.
        return ServiceFactory().createService(UnlockedVideoApi::class.java, userPreference.environment.middlewareBaseURL)
    }

    @Provides
    fun provideUnlockedVideoRepository(unlockedVideoRepositoryImpl: UnlockedVideoRepositoryImpl): UnlockedVideoRepository {
        return unlockedVideoRepositoryImpl
    }
}
