package net.brisator.toolidependency.usermanagement.forgotpassword.reset.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.usecase.ResetForgotPasswordUseCase
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.repository.ResetForgotPasswordRepository
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.network.ResetForgotPasswordApiService
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.network.ResetForgotPasswordRemoteDataSource
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.repository.ResetForgotPasswordRepositoryImpl
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.presentation.viewmodel.ResetForgotPasswordViewModel
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

/**
 * Builds the reset-password chain by hand: API service, remote data source, repository, use case,
 * then view model, each from the one before.
 */
@Module
class ResetForgotPasswordModule {

    /**
     * Creates and returns an instance of [ResetForgotPasswordApiService] after the provided user preference
     */
    @Provides
    fun provideApiService(userPreference: UserPreferences): ResetForgotPasswordApiService {
        // The middleware base URL of the environment selected at this moment is read once, here.
        return ServiceFactory().createService(
            ResetForgotPasswordApiService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }

    /**
     * Creates and returns an instance of [ResetForgotPasswordRemoteDataSource] after the provided [ResetForgotPasswordApiService]
     */
    @Provides
    fun provideRemoteDataSource(forgotPasswordApiService: ResetForgotPasswordApiService): ResetForgotPasswordRemoteDataSource {
        return ResetForgotPasswordRemoteDataSource(forgotPasswordApiService)
    }

    /**
     * Creates and returns an instance of [ResetForgotPasswordRepository] after the provided [ResetForgotPasswordRemoteDataSource]
     */
    @Provides
    fun provideRepository(forgotPasswordRemoteDataSource: ResetForgotPasswordRemoteDataSource): ResetForgotPasswordRepository {
        // Callers get the interface type, so the implementation can be swapped without touching
        // the use case.
        return ResetForgotPasswordRepositoryImpl(forgotPasswordRemoteDataSource)
    }

    /**
     * Creates and returns an instance of [ResetForgotPasswordUseCase] after the provided [ResetForgotPasswordRepository]
     */
    @Provides
    fun provideUseCase(
        forgetPasswordRepository: ResetForgotPasswordRepository,
        userPreference: UserPreferences
    ): ResetForgotPasswordUseCase {
        // The use case reads headers from this userPreference on every build, so this instance
        // decides the headers sent.
        return ResetForgotPasswordUseCase(forgetPasswordRepository, userPreference)
    }

    /**
     * Creates and returns an instance of [ResetForgotPasswordViewModel] after the provided [ResetForgotPasswordUseCase]
     */
    @Provides
    fun provideViewModel(forgotPasswordUseCase: ResetForgotPasswordUseCase): ResetForgotPasswordViewModel {
        // Each call makes a new view model, so state is not shared between callers.
        return ResetForgotPasswordViewModel(forgotPasswordUseCase)
    }

}
