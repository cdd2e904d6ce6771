/*
 * Dagger module that wires sign-up. An API service for the middleware base URL feeds
 * SignUpRepositoryImpl. That repository, the credential validator and the user preferences build
 * SignUpUseCase, which the mobile and email sign-up use cases each wrap before both go to
 * SignUpViewModel. The credential validator combines an email-or-phone check and a password check.
 * ValidateEmailUseCase, ValidatePhoneUseCase and UserPreferences have no provider here, so Dagger
 * must resolve them from the rest of the component.
 */
package net.brisator.tooliprime.usermanagement.signup.factory

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateCredentialsUseCase
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateEmailOrPhoneUseCase
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateEmailUseCase
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidatePasswordUseCase
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidatePhoneUseCase
import net.brisator.toolidependency.usermanagement.signup.data.SignUpRepositoryImpl
import net.brisator.toolidependency.usermanagement.signup.data.remote.SignUpAPI
import net.brisator.toolidependency.usermanagement.signup.domain.SignUpRepository
import net.brisator.toolidependency.usermanagement.signup.presentation.SignUpViewModel
import net.brisator.toolidependency.usermanagement.signup.usecase.SignUpEmailUseCase
import net.brisator.toolidependency.usermanagement.signup.usecase.SignUpMobileUseCase
import net.brisator.toolidependency.usermanagement.signup.usecase.SignUpUseCase

@Module
class SignUpModule {

    @Provides
    fun provideSignUpViewModel(
        phoneSignUpUseCase: SignUpMobileUseCase,
        emailSignUpUseCase: SignUpEmailUseCase
    ): SignUpViewModel {
        return SignUpViewModel(
            phoneSignUpUseCase,
            emailSignUpUseCase
        )
    }

    /**
     * With no scope, the mobile and email use cases each get their own SignUpUseCase, and with it
     * their own repository and API service.
     */
    @Provides
    fun provideSignUpMobileUseCase(
        singUpUseCase: SignUpUseCase
    ): SignUpMobileUseCase {
        return SignUpMobileUseCase(
            singUpUseCase
        )
    }

    @Provides
    fun provideSignUpEmailUseCase(
        singUpUseCase: SignUpUseCase
    ): SignUpEmailUseCase {
        return SignUpEmailUseCase(
            singUpUseCase
        )
    }

    /**
     * Sign-up input is validated with the same ValidateCredentialsUseCase type the sign-in package
     * defines, built below from the username check and the password check.
     */
    @Provides
    fun provideSignUpUseCase(
        signUpRepository: SignUpRepository,
        validateLoginInputsUseCase: ValidateCredentialsUseCase,
        userPreference: UserPreferences
    ): SignUpUseCase {
        return SignUpUseCase(
            signUpRepository,
            validateLoginInputsUseCase,
            userPreference
        )
    }

    @Provides
    fun provideSignUpRepository(
        signUpAPI: SignUpAPI,
        userPreference: UserPreferences
    ): SignUpRepository {
        return SignUpRepositoryImpl(
            signUpAPI,
            userPreference
        )
    }

    @Provides
    fun provideSignUpApi(userPreference: UserPreferences): SignUpAPI {
        // The base URL comes from the environment stored in the preferences each time this runs.
        return ServiceFactory()
            .createService(
                SignUpAPI::class.java,
                userPreference.environment.middlewareBaseURL
            )
    }

    @Provides
    fun provideValidateCredentialsUseCase(
        validateUserName: ValidateEmailOrPhoneUseCase,
        validatePassword: ValidatePasswordUseCase
    ): ValidateCredentialsUseCase {
        return ValidateCredentialsUseCase(
            validateUserName,
            validatePassword
        )
    }

    @Provides
    fun provideValidateEmailOrPhoneUseCase(
        validateEmailUseCase: ValidateEmailUseCase,
        validatePhoneUseCase: ValidatePhoneUseCase
    ): ValidateEmailOrPhoneUseCase {
        return ValidateEmailOrPhoneUseCase(
            validateEmailUseCase,
            validatePhoneUseCase
        )
    }

    /**
     * The password validator is built with no dependencies.
     */
    @Provides
    fun provideValidatePasswordUseCase(): ValidatePasswordUseCase {
        return ValidatePasswordUseCase()
    }
}
