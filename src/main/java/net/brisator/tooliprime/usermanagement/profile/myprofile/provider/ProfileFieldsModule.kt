/*
 * Supplies Dagger bindings for ProfileViewModel and for the Gender, BirthDate and ProfileImage
 * features. Each feature follows the same chain as MyProfileModule. ServiceFactory builds an API
 * interface against userPreference.environment.middlewareBaseURL, and a remote data source wraps
 * it. A repository implementation is exposed under its interface type, a use case adds
 * UserPreferences, and the view model receives that use case plus UserInfoRepository. All methods
 * are unscoped, so each injection of a view model reruns its chain and builds a new API instance.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel
import net.brisator.toolidependency.usermanagement.profile.birthdate.data.source.remote.BirthDateAPIService
import net.brisator.toolidependency.usermanagement.profile.birthdate.data.source.remote.BirthDateRemoteDataSource
import net.brisator.toolidependency.usermanagement.profile.birthdate.data.repository.BirthDateRepositoryImpl
import net.brisator.toolidependency.usermanagement.profile.birthdate.repository.BirthDateRepository
import net.brisator.toolidependency.usermanagement.profile.birthdate.usecase.BirthDateUseCase
import net.brisator.toolidependency.usermanagement.profile.birthdate.viewmodel.BirthDateViewModel
import net.brisator.toolidependency.usermanagement.profile.gender.usecase.GenderUseCase
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.remote.GenderAPI
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.remote.datasource.GenderRemoteDataSource
import net.brisator.toolidependency.usermanagement.profile.gender.data.repository.GenderRepositoryImpl
import net.brisator.toolidependency.usermanagement.profile.gender.repository.GenderRepository
import net.brisator.toolidependency.usermanagement.profile.gender.viewmodel.GenderViewModel
import net.brisator.toolidependency.usermanagement.profile.profileimage.domain.usecase.ProfileImageUseCase
import net.brisator.toolidependency.usermanagement.profile.profileimage.domain.repository.ProfileImageRepository
import net.brisator.toolidependency.usermanagement.profile.profileimage.presentation.ProfileImageViewModel
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.repository.ProfileImageRepositoryImpl
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.remote.ProfileImageAPI
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.remote.datasource.ProfileImageRemoteSource
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository

@Module
class ProfileFieldsModule {
    /**
     * This duplicates MyProfileModule's ProfileViewModel binding. Only one of the two modules may
     * be installed in any component that can provide ProfileViewModel, or Dagger rejects the
     * graph.
     */
    @Provides
    fun provideProfileViewModel(getUserInfoUseCase: UserInfoRepository): ProfileViewModel {
        return ProfileViewModel(getUserInfoUseCase)
    }

    @Provides
    fun provideGenderViewModel(
        genderUseCase: GenderUseCase,
        getUserInfoUseCase: UserInfoRepository
                ): GenderViewModel {
        // Trace: injecting GenderViewModel calls provideGenderApi, provideGenderDataSource,
        // provideGenderRepository and provideGenderUseCase in that order, and then this
        // constructor runs. That makes four provider calls plus this one for every injection.
        return GenderViewModel(genderUseCase, getUserInfoUseCase)
    }
    @Provides
    fun provideGenderUseCase(
        genderRepository: GenderRepository,
        userPreference: UserPreferences,
    ): GenderUseCase {
        return GenderUseCase(genderRepository, userPreference)
    }
    @Provides
    fun provideGenderRepository(genderDataSource: GenderRemoteDataSource): GenderRepository {
        return GenderRepositoryImpl(genderDataSource)
    }

    @Provides
    fun provideGenderDataSource(genderAPI: GenderAPI): GenderRemoteDataSource {
        return GenderRemoteDataSource(genderAPI)
    }

    @Provides
    fun provideGenderApi(userPreference: UserPreferences): GenderAPI {
        // middlewareBaseURL is read when this runs, so API instances that were already injected
        // keep the URL of the environment that was current at that time.
        return ServiceFactory().createService(GenderAPI::class.java,
            userPreference.environment.middlewareBaseURL)
    }



    // BirthDate


    @Provides
    fun provideBirthDateViewModel(
        birthDateUseCase: BirthDateUseCase,
        getUserInfoUseCase: UserInfoRepository
    ): BirthDateViewModel {
        return BirthDateViewModel(birthDateUseCase, getUserInfoUseCase)
    }
    @Provides
    fun provideBirthDateUseCase(
        birthDateRepository: BirthDateRepository,
        userPreference: UserPreferences,
    ): BirthDateUseCase {
        return BirthDateUseCase(birthDateRepository, userPreference)
    }
    @Provides
    fun provideBirthDateRepository(birthDateRemoteDataSource: BirthDateRemoteDataSource): BirthDateRepository {
        // The return type is the BirthDateRepository interface because provideBirthDateUseCase
        // requests that type. BirthDateRepositoryImpl itself is not bound by this module.
        return BirthDateRepositoryImpl(birthDateRemoteDataSource)
    }

    @Provides
    fun provideBirthDateDataSource(birthDateAPIService: BirthDateAPIService): BirthDateRemoteDataSource {
        return BirthDateRemoteDataSource(birthDateAPIService)
    }

    @Provides
    fun provideBirthDateApi(userPreference: UserPreferences): BirthDateAPIService {
        return ServiceFactory().createService(BirthDateAPIService::class.java,
            userPreference.environment.middlewareBaseURL)
    }





    // ProfileImage


    @Provides
    fun provideProfileImageViewModel(
        useCase: ProfileImageUseCase,
        getUserInfoUseCase: UserInfoRepository
                ): ProfileImageViewModel {
        // The use case comes from provideProfileImageUseCase, whose repository comes from
        // provideProfileImageRepository further down. Dagger matches providers by return type, so
        // declaring the API and data source providers after their consumers changes nothing.
        return ProfileImageViewModel(useCase, getUserInfoUseCase)
    }
    @Provides
    fun provideProfileImageUseCase(repo: ProfileImageRepository, userPreference: UserPreferences): ProfileImageUseCase {
        return ProfileImageUseCase(repo, userPreference)
    }

    @Provides
    fun provideProfileImageApi(userPreference: UserPreferences): ProfileImageAPI {
        return ServiceFactory().createService(ProfileImageAPI::class.java,
            userPreference.environment.middlewareBaseURL)
    }

    @Provides
    fun provideProfileImageDataSource(profileImageAPI: ProfileImageAPI): ProfileImageRemoteSource {
        return ProfileImageRemoteSource(profileImageAPI)
    }

    @Provides
    fun provideProfileImageRepository(imageDataSource: ProfileImageRemoteSource): ProfileImageRepository {
        return ProfileImageRepositoryImpl(imageDataSource)
    }

}
