/*
 * Supplies the Dagger bindings for the forgot-password verification flow, wiring the chain from
 * the Retrofit service up to the view model. Each provider takes the product of the one before it:
 * the API service feeds the remote data source, which feeds the repository, and the use case wraps
 * that repository together with the user preferences before going into the view model.
 * UserPreferences is needed twice, once for the base URL and once for request headers. No provider
 * here is scoped, so Dagger calls these methods again for each injection.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.verification.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.network.VerifyForgotPasswordApiService
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.network.VerifyForgotPasswordRemoteDataSource
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.repository.VerifyForgotPasswordRepositoryImpl
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.repository.VerifyForgotPasswordRepository
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.usecase.VerifyForgotPasswordUseCase
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.viewmodel.VerifyForgotPasswordViewModel
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class VerifyForgotPasswordModule {

    @Provides
    fun provideApiService(
        userPreference: UserPreferences
    ): VerifyForgotPasswordApiService {
        // The base URL comes from the environment held in preferences, read at the moment this
        // provider runs.
        return ServiceFactory().createService(
            VerifyForgotPasswordApiService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }

    @Provides
    fun provideRemoteDataSource(
        verifyForgotPasswordApiService: VerifyForgotPasswordApiService
    ): VerifyForgotPasswordRemoteDataSource {
        return VerifyForgotPasswordRemoteDataSource(
            verifyForgotPasswordApiService
        )
    }

    @Provides
    fun provideRepository(
        verifyForgotPasswordRemoteDataSource: VerifyForgotPasswordRemoteDataSource
    ): VerifyForgotPasswordRepository {
        return VerifyForgotPasswordRepositoryImpl(
            verifyForgotPasswordRemoteDataSource
        )
    }

    @Provides
    fun provideUseCase(
        verifyForgotPasswordRepository: VerifyForgotPasswordRepository,
        userPreference: UserPreferences
    ): VerifyForgotPasswordUseCase {
        // The use case keeps the preferences so it can build headers and language query parameters
        // on each request.
        return VerifyForgotPasswordUseCase(
            verifyForgotPasswordRepository, userPreference
        )
    }

    @Provides
    fun provideViewModel(
        verifyForgotPasswordUseCase: VerifyForgotPasswordUseCase
    ): VerifyForgotPasswordViewModel {
        return VerifyForgotPasswordViewModel(verifyForgotPasswordUseCase)
    }
}
