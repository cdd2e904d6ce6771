/*
 * Dagger module that wires the forgot-password chain, building each link from the one before it:
 * API service, remote data source, repository, use case, then view model. UserPreferences is
 * needed twice: for the service's base URL and for the headers the use case adds. No provider
 * method carries a scope, so each request for a type runs its method again and builds a new
 * instance.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.forgot.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.repository.ForgotPasswordRepositoryImpl
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.source.network.ForgotPasswordApiService
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.source.network.ForgotPasswordRemoteDataSource
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.repository.ForgotPasswordRepository
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.usecase.ForgotPasswordUseCase
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.viewmodel.ForgotPasswordViewModel
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class ForgotPasswordModule {

    /**
     * The base URL is read from the current environment when this provider runs. Changing the
     * environment later affects only services built after that change.
     */
    @Provides
    fun provideApiService(
        userPreference: UserPreferences
    ) : ForgotPasswordApiService =
        ServiceFactory().createService(
            serviceClass = ForgotPasswordApiService::class.java,
            baseURL = userPreference.environment.middlewareBaseURL
        )

    @Provides
    fun provideRemoteDataSource(forgotPasswordApiService: ForgotPasswordApiService) : ForgotPasswordRemoteDataSource =
        ForgotPasswordRemoteDataSource(forgotPasswordApiService)

    @Provides
    fun provideRepository(
        forgotPasswordRemoteDataSource: ForgotPasswordRemoteDataSource) : ForgotPasswordRepository =
        ForgotPasswordRepositoryImpl(forgotPasswordRemoteDataSource)

    /**
     * The use case gets the same preferences type as the API service, so it can build request
     * headers for each call.
     */
    @Provides
    fun provideUseCase(
        forgetPasswordRepository: ForgotPasswordRepository,
        userPreference: UserPreferences
    ) : ForgotPasswordUseCase =
        ForgotPasswordUseCase(forgetPasswordRepository, userPreference)

    @Provides
    fun provideViewModel(forgotPasswordUseCase: ForgotPasswordUseCase) : ForgotPasswordViewModel =
        ForgotPasswordViewModel(forgotPasswordUseCase)
}
