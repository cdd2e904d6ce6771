package net.brisator.tooliprime.usermanagement.signup.factory

import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.mediaupload.data.network.MediaUploadApiService
import net.brisator.toolidependency.usermanagement.mediaupload.data.repository.MediaUploadRepositoryImpl
import net.brisator.toolidependency.usermanagement.mediaupload.domain.repository.MediaUploadRepository
import net.brisator.toolidependency.usermanagement.mediaupload.domain.usecase.UploadMediaUseCase
import net.brisator.toolidependency.usermanagement.mediaupload.presentation.viewmodel.MediaUploadViewModel
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

/**
 * Builds the upload chain by hand: API service, then repository, then use case, then view model.
 */
class MediaUploadModule {

    fun provideMediaUploadViewModel(
        mediaUploadUseCase: UploadMediaUseCase
    ): MediaUploadViewModel {
        return MediaUploadViewModel(
            mediaUploadUseCase
        )
    }

    fun provideUploadMediaUseCase(mediaUploadRepo: MediaUploadRepository, userPreference: UserPreferences): UploadMediaUseCase {
        return UploadMediaUseCase(
            mediaUploadRepo, userPreference
        )
    }

    fun provideMediaUploadRepository(
        mediaUploadApiService: MediaUploadApiService
    ): MediaUploadRepository {
        return MediaUploadRepositoryImpl(mediaUploadApiService)
    }

    /**
     * The base URL is read from the environment in preferences at each call, and each call makes a
     * new ServiceFactory.
     */
    fun provideMediaUploadApiService(userPreference: UserPreferences): MediaUploadApiService {
       return ServiceFactory().createService(MediaUploadApiService::class.java, userPreference.environment.middlewareBaseURL)
    }

}
