/*
 * Wires the AddMobile, Email, FullName and Verify features into Dagger as chains of @Provides
 * methods that Dagger resolves by return type. Each chain runs from an API interface built by
 * ServiceFactory against userPreference.environment.middlewareBaseURL, to a remote data source
 * wrapping it, then a repository, then a use case that adds UserPreferences, and ends in a view
 * model that also takes UserInfoRepository. No method carries a scope annotation, so every
 * injection of a view model rebuilds its whole chain, including a new ServiceFactory and API
 * instance. Declaration order inside the class does not matter, because Dagger orders the calls
 * from the dependencies.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.impl.AddMobileRepositoryImpl
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.AddMobileAPI
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.service.AddMobileRemoteDataSource
import net.brisator.toolidependency.usermanagement.profile.addmobile.repository.AddMobileRepository
import net.brisator.toolidependency.usermanagement.profile.addmobile.usecase.AddMobileUseCase
import net.brisator.toolidependency.usermanagement.profile.addmobile.viewmodel.AddMobileViewModel
import net.brisator.toolidependency.usermanagement.profile.email.data.repository.EmailRepositoryImpl
import net.brisator.toolidependency.usermanagement.profile.email.data.source.remote.EmailAPI
import net.brisator.toolidependency.usermanagement.profile.email.data.source.remote.datasource.EmailRemoteSource
import net.brisator.toolidependency.usermanagement.profile.email.repository.EmailRepository
import net.brisator.toolidependency.usermanagement.profile.email.usecase.EmailUseCase
import net.brisator.toolidependency.usermanagement.profile.email.viewmodel.EmailViewModel
import net.brisator.toolidependency.usermanagement.profile.fullname.domain.usecase.UpdateFullNameUseCase
import net.brisator.toolidependency.usermanagement.profile.fullname.domain.repository.FullNameRepository
import net.brisator.toolidependency.usermanagement.profile.fullname.presentation.viewmodel.FullNameViewModel
import net.brisator.toolidependency.usermanagement.profile.fullname.data.repository.FullNameRepositoryImpl
import net.brisator.toolidependency.usermanagement.profile.fullname.data.source.remote.FullNameRemoteDataSource
import net.brisator.toolidependency.usermanagement.profile.fullname.data.source.remote.network.FullNameServiceAPI
import net.brisator.toolidependency.usermanagement.profile.verify.domain.usecase.VerifyUseCase
import net.brisator.toolidependency.usermanagement.profile.verify.domain.repository.VerifyRepository
import net.brisator.toolidependency.usermanagement.profile.verify.presentation.VerifyViewModel
import net.brisator.toolidependency.usermanagement.profile.verify.data.repository.VerifyRepositoryImpl
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.VerifyAPI
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.datasource.VerifyRemoteDataSource
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository

@Module
class MyProfileModule {
    /**
     * ProfileFieldsModule binds ProfileViewModel the same way, so installing both modules in one
     * component makes Dagger report a duplicate binding for ProfileViewModel. The parameter named
     * getUserInfoUseCase is a UserInfoRepository.
     */
    @Provides
    fun provideProfileViewModel(getUserInfoUseCase: UserInfoRepository): ProfileViewModel {
        return ProfileViewModel(getUserInfoUseCase)
    }
    @Provides
    fun provideAddMobileViewModel(
        addMobileUseCase: AddMobileUseCase,
        getUserInfoUseCase: UserInfoRepository
                ): AddMobileViewModel {
        // Trace: one request for AddMobileViewModel makes Dagger call provideAddMobileApi,
        // provideAddMobileDataSource, provideAddMobileRepository and provideAddMobileUseCase in
        // that order, then this constructor, so five calls in all. UserInfoRepository has to be
        // bound by some other module in the component.
        return AddMobileViewModel(addMobileUseCase, getUserInfoUseCase)
    }
    @Provides
    fun provideAddMobileUseCase(
        addMobileRepository: AddMobileRepository,
        userPreference: UserPreferences,
    ): AddMobileUseCase {
        // UserPreferences is requested here and again by the API provider, and these providers add
        // no scope of their own. The two requests receive the same object only if UserPreferences'
        // own binding is scoped.
        return AddMobileUseCase(addMobileRepository, userPreference)
    }
    @Provides
    fun provideAddMobileRepository(addMobileDataSource: AddMobileRemoteDataSource): AddMobileRepository {
        // The implementation is returned under the AddMobileRepository interface, which is the
        // type the use case provider asks for. AddMobileRepositoryImpl itself is not bound by this
        // module.
        return AddMobileRepositoryImpl(addMobileDataSource)
    }

    @Provides
    fun provideAddMobileDataSource(addMobileAPI: AddMobileAPI): AddMobileRemoteDataSource {
        return AddMobileRemoteDataSource(addMobileAPI)
    }

    @Provides
    fun provideAddMobileApi(userPreference: UserPreferences): AddMobileAPI {
        // The base URL is read from userPreference.environment each time this runs. An environment
        // change therefore reaches only API instances built afterwards, and ones already injected
        // keep the old URL. The Email, FullName and Verify API providers below follow the same
        // pattern.
        return ServiceFactory().createService(AddMobileAPI::class.java,
            userPreference.environment.middlewareBaseURL)
    }

    // Email

    @Provides
    fun provideEmailViewModel(
        emailUseCase: EmailUseCase,
        getUserInfoUseCase: UserInfoRepository
                ): EmailViewModel {
        return EmailViewModel(emailUseCase, getUserInfoUseCase)
    }
    @Provides
    fun provideEmailUseCase(
        emailRepository: EmailRepository,
        userPreference: UserPreferences,
    ): EmailUseCase {
        return EmailUseCase(emailRepository, userPreference)
    }
    @Provides
    fun provideEmailRepository(emailDataSource: EmailRemoteSource): EmailRepository {
        return EmailRepositoryImpl(emailDataSource)
    }

    @Provides
    fun provideEmailDataSource(emailAPI: EmailAPI): EmailRemoteSource {
        return EmailRemoteSource(emailAPI)
    }

    @Provides
    fun provideEmailApi(userPreference: UserPreferences): EmailAPI {
        return ServiceFactory().createService(EmailAPI::class.java,
            userPreference.environment.middlewareBaseURL)
    }


    // FirstName and last name

    @Provides
    fun provideFullNameViewModel(
        fullNameUseCase: UpdateFullNameUseCase,
        getUserInfoUseCase: UserInfoRepository,
    ):FullNameViewModel {
        return FullNameViewModel(fullNameUseCase, getUserInfoUseCase)
    }
    @Provides
    fun provideFullNameUseCase(
        fullNameRepository: FullNameRepository,
        userPreference: UserPreferences,
    ): UpdateFullNameUseCase {
        return UpdateFullNameUseCase(fullNameRepository, userPreference)
    }
    @Provides
    fun provideFullNameRepository(fullNameRepositoryImp: FullNameRepositoryImpl): FullNameRepository {
        return fullNameRepositoryImp
    }

    @Provides
    fun provideFullNameDataSource(fullNameServiceAPI: FullNameServiceAPI): FullNameRemoteDataSource {
        return FullNameRemoteDataSource(fullNameServiceAPI)
    }

    @Provides
    fun provideFullNameApi(userPreference: UserPreferences): FullNameServiceAPI {
        return ServiceFactory().createService(FullNameServiceAPI::class.java,
            userPreference.environment.middlewareBaseURL)
    }




    // Verify

    @Provides
    fun provideVerifyViewModel(
        verifyUseCase: VerifyUseCase,
        getUserInfoUseCase: UserInfoRepository
                ): VerifyViewModel {
        return VerifyViewModel(verifyUseCase, getUserInfoUseCase)
    }
    @Provides
    fun provideVerifyUseCase(
        verifyRepository: VerifyRepository,
        userPreference: UserPreferences,
    ): VerifyUseCase {
        return VerifyUseCase(verifyRepository, userPreference)
    }
    @Provides
    fun provideVerifyRepository(
        verifyDataSource: VerifyRemoteDataSource,
        userPreference: UserPreferences
    ): VerifyRepository {
        // Verify is the only repository in this module that also receives UserPreferences.
        // VerifyRepositoryImpl, VerifyUseCase and the VerifyAPI provider all draw on that one
        // dependency.
        return VerifyRepositoryImpl(verifyDataSource, userPreference)
    }

    @Provides
    fun provideVerifyDataSource(verifyAPI: VerifyAPI): VerifyRemoteDataSource {
        return VerifyRemoteDataSource(verifyAPI)
    }

    @Provides
    fun provideVerifyApi(userPreference: UserPreferences): VerifyAPI {
        return ServiceFactory().createService(VerifyAPI::class.java,
            userPreference.environment.middlewareBaseURL)
    }


}
