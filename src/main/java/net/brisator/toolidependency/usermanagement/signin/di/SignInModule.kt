/*
 * Dagger module for the sign-in feature. It builds the SignInAPI client from the middleware base
 * URL of the current UserPreferences environment, wraps that client in SignInRepositoryImpl, and
 * gives the repository and the same preferences to both sign-in use cases. Dagger resolves the
 * chain from API to repository to use cases through these providers' parameters. The providers
 * carry no scope annotation, so Dagger calls them again for each injection.
 */
package net.brisator.toolidependency.usermanagement.signin.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.SignInRepositoryImpl
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.signin.data.remote.SignInAPI
import net.brisator.toolidependency.usermanagement.signin.repository.SignInRepository
import net.brisator.toolidependency.usermanagement.signin.usecase.SignInUseCase
import net.brisator.toolidependency.usermanagement.signin.usecase.SocialSignInUseCase

@Module
class SignInModule {

    @Provides
    fun provideSignInApi(
            userPreference: UserPreferences
    ): SignInAPI {
        // The base URL is read each time this provider runs, so an environment change reaches only
        // API instances created afterwards.
        return ServiceFactory().createService(SignInAPI::class.java,
                userPreference.environment.middlewareBaseURL)
    }

    @Provides
    fun provideSignInRepository(signInAPI: SignInAPI, userPreference: UserPreferences): SignInRepository {
        return SignInRepositoryImpl(signInAPI, userPreference)
    }

    @Provides
    fun provideSignInUseCase(signInRepository: SignInRepository, userPreference: UserPreferences): SignInUseCase {
        return SignInUseCase(signInRepository, userPreference)
    }

    @Provides
    fun provideSocialSignInUseCase(signInRepository: SignInRepository, userPreference: UserPreferences): SocialSignInUseCase {
        return SocialSignInUseCase(signInRepository, userPreference)
    }
}
