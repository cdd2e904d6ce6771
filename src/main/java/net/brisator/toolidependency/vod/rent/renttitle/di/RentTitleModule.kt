/*
 * Dagger module that assembles the rental feature. The API is built against the middleware base
 * URL held in user preferences. The repository implementation comes from its @Inject constructor
 * and is passed to the use case together with those preferences. The view model combines that use
 * case with an UnlockedVideoInteractor, which must be available elsewhere in the component. No
 * provider here carries a scope annotation, so each injection builds new instances.
 */
package net.brisator.toolidependency.vod.rent.renttitle.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.unlockedvideo.data.di.UnlockedVideoRepositoryImpl
import net.brisator.toolidependency.unlockedvideo.data.remote.api.UnlockedVideoApi
import net.brisator.toolidependency.unlockedvideo.domain.UnlockedVideoInteractor
import net.brisator.toolidependency.unlockedvideo.domain.repository.UnlockedVideoRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.rent.renttitle.presentation.viewmodel.RentTitleViewModel
import net.brisator.toolidependency.vod.rent.renttitle.data.repository.RentTitleRepositoryImpl
import net.brisator.toolidependency.vod.rent.renttitle.data.source.remote.RentTitleAPI
import net.brisator.toolidependency.vod.rent.renttitle.usecase.RentTitleUseCase

@Module
class RentTitleModule {
    fun provideUnlockedVideoRepository(unlockedVideoRepositoryImpl: UnlockedVideoRepositoryImpl): UnlockedVideoRepository {
        return unlockedVideoRepositoryImpl
    }

    fun provideUnlockedVideoApi(userPreference: UserPreferences): UnlockedVideoApi {
        return ServiceFactory().createService(
            UnlockedVideoApi::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }

    /**
     * A new ServiceFactory is made per call, and the base URL is read from the current environment
     * at injection time, so an environment change affects only APIs built after it.
     */
    @Provides
    fun provideRentTitleApi(userPreference: UserPreferences): RentTitleAPI {
        return ServiceFactory().createService(
            RentTitleAPI::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }

    @Provides
    fun provideRentTitleUseCase(
        rentTitleRepositoryImpl: RentTitleRepositoryImpl, userPreference: UserPreferences
    ): RentTitleUseCase {
        return RentTitleUseCase(rentTitleRepository = rentTitleRepositoryImpl, userPreference = userPreference)
    }

    /**
     * Constructs the view model directly rather than through an Android ViewModelProvider, so each
     * injection yields a fresh instance whose resources start empty.
     */
    @Provides
    fun provideRentTitleViewModel(
        rentTitleUseCase: RentTitleUseCase, unlockedVideoUseCase: UnlockedVideoInteractor
    ): RentTitleViewModel {
        return RentTitleViewModel(
            rentTitleUseCase = rentTitleUseCase, unlockedVideoUseCase = unlockedVideoUseCase
        )
    }
}
