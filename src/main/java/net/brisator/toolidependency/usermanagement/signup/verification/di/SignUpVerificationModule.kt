/*
 * Dagger module that wires the signup-verification stack. It builds a Retrofit service from the
 * environment's middleware base URL and a repository over that service. Two use cases sit over the
 * repository, and a token-clearing use case sits over UserPreferences. A VerificationViewModel
 * takes all three use cases. UserPreferences is the one input from outside this module. No
 * provider carries a scope annotation, so Dagger calls each one again for every injection request.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase.ClearUserTokenUseCase
import net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase.ResendVerificationUseCase
import net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase.VerifySignUpUseCase
import net.brisator.toolidependency.usermanagement.signup.verification.domain.repository.VerificationRepository
import net.brisator.toolidependency.usermanagement.signup.verification.presentation.viewmodel.VerificationViewModel
import net.brisator.toolidependency.usermanagement.signup.verification.data.remote.VerificationApiService
import net.brisator.toolidependency.usermanagement.signup.verification.data.repository.VerificationRepositoryImpl

@Module
class SignUpVerificationModule {

    @Provides
    fun provideVerificationApiService(userPreference: UserPreferences): VerificationApiService {
        // A new ServiceFactory is created on each call. The base URL is read from
        // userPreference.environment at the moment of provision, so a later environment change
        // only reaches services provided after it.
        return ServiceFactory().createService(
            VerificationApiService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }


    @Provides
    fun provideVerificationRepository(
        verificationApiService: VerificationApiService,
        userPreference: UserPreferences
    ): VerificationRepository {
        return VerificationRepositoryImpl(verificationApiService, userPreference)
    }


    @Provides
    fun provideVerifySignUpUseCase(
        repo: VerificationRepository,
        userPreference: UserPreferences
    ): VerifySignUpUseCase {
        return VerifySignUpUseCase(repo, userPreference)
    }

    @Provides
    fun provideResendVerificationUseCase(
        repo: VerificationRepository,
        userPreference: UserPreferences
    ): ResendVerificationUseCase {
        return ResendVerificationUseCase(repo, userPreference)
    }

    /**
     * Dagger resolves ClearUserTokenUseCase through provideUserTokenUseCase below; the order of
     * declarations in the module does not matter.
     */
    @Provides
    fun provideSignUpVerificationInteractor(verifySignUpUseCase: VerifySignUpUseCase,
                                            resendVerificationUseCase: ResendVerificationUseCase
                                            ,userTokenUseCase: ClearUserTokenUseCase)
    : VerificationViewModel {
        return VerificationViewModel(verifySignUpUseCase,resendVerificationUseCase,userTokenUseCase)
    }

    @Provides
    fun provideUserTokenUseCase(userPreference: UserPreferences):ClearUserTokenUseCase{
        return ClearUserTokenUseCase(userPreference)
    }
}
