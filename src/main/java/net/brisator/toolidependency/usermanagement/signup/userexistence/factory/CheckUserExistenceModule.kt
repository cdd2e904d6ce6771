/*
 * Dagger module that wires the existence-check feature from the network service up to the view
 * model. Each provider feeds the next: the service builds the repository, then the repository and
 * the preferences build the use case, then the use case builds the view model. No provider has a
 * scope annotation, so Dagger creates a new instance for each injection.
 */
package net.brisator.toolidependency.usermanagement.signup.userexistence.factory

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.usecase.CheckUserExistenceUseCase
import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.repository.CheckUserExistenceRepository
import net.brisator.toolidependency.usermanagement.signup.userexistence.presentation.viewmodel.CheckUserExistenceViewModel
import net.brisator.toolidependency.usermanagement.signup.userexistence.data.repository.CheckUserExistenceRepositoryImpl
import net.brisator.toolidependency.usermanagement.signup.userexistence.data.network.CheckUserExistenceApiService

@Module
class CheckUserExistenceModule
{
    @Provides
    fun provideApiService(userPreference: UserPreferences) : CheckUserExistenceApiService
    {
        // The base URL is read from the preferences' current environment only when the service is
        // provided.
        return ServiceFactory().createService(CheckUserExistenceApiService::class.java, userPreference.environment.middlewareBaseURL)
    }

    @Provides
    fun provideRepository(checkUserExistenceApiService: CheckUserExistenceApiService) : CheckUserExistenceRepository
    {
        return CheckUserExistenceRepositoryImpl(checkUserExistenceApiService)
    }

    // The same preferences instance goes to the use case, which reads it again for each request.
    @Provides
    fun provideUseCase(checkUserExistenceRepo: CheckUserExistenceRepository, userPreference: UserPreferences) : CheckUserExistenceUseCase
    {
        return CheckUserExistenceUseCase(checkUserExistenceRepo, userPreference)
    }

    @Provides
    fun provideViewModel(checkUserExistenceUseCase: CheckUserExistenceUseCase) : CheckUserExistenceViewModel
    {
        return CheckUserExistenceViewModel(checkUserExistenceUseCase)
    }
}
