/*
 * Dagger module that builds the media-upload chain from the network up: an API service aimed at
 * the middleware base URL, a repository over it, an upload use case that also takes the user
 * preferences, and a view model over that use case. No provider has a scope annotation, so Dagger
 * calls a provider each time its type is requested and a new object is built.
 */
package net.brisator.tooliprime.usermanagement.signup.factory

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.mediaupload.data.network.MediaUploadApiService
import net.brisator.toolidependency.usermanagement.mediaupload.data.repository.MediaUploadRepositoryImpl
import net.brisator.toolidependency.usermanagement.mediaupload.domain.repository.MediaUploadRepository
import net.brisator.toolidependency.usermanagement.mediaupload.domain.usecase.UploadMediaUseCase
import net.brisator.toolidependency.usermanagement.mediaupload.presentation.viewmodel.MediaUploadViewModel
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class MediaUploadModule {

    @Provides
    fun provideMediaUploadViewModel(
        mediaUploadUseCase: UploadMediaUseCase
    ): MediaUploadViewModel {
        return MediaUploadViewModel(
            mediaUploadUseCase
        )
    }

    @Provides
    fun provideUploadMediaUseCase(mediaUploadRepo: MediaUploadRepository, userPreference: UserPreferences): UploadMediaUseCase {
        return UploadMediaUseCase(
            mediaUploadRepo, userPreference
        )
    }

    @Provides
    fun provideMediaUploadRepository(
        mediaUploadApiService: MediaUploadApiService
    ): MediaUploadRepository {
        return MediaUploadRepositoryImpl(mediaUploadApiService)
    }

    @Provides
    fun provideMediaUploadApiService(userPreference: UserPreferences): MediaUploadApiService {
       // The base URL is read from the stored environment each time this provider runs, not fixed
       // once.
       return ServiceFactory().createService(MediaUploadApiService::class.java, userPreference.environment.middlewareBaseURL)
    }

}
