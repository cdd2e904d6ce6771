/*
 * Turns an image string into an upload request, builds header and query maps from the stored user
 * preferences, and hands everything to ProfileImageRepository.
 */
package net.brisator.toolidependency.usermanagement.profile.profileimage.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.usermanagement.profile.profileimage.domain.repository.ProfileImageRepository
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.model.ProfileImageRequest
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.model.ProfileImageResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class ProfileImageUseCase(
    private var repo: ProfileImageRepository,
    private val userPreference: UserPreferences) : UseCase<String, ProfileImageResponse>() {

    override fun build(image: String): Single<ProfileImageResponse> {

        // Headers and query parameters are rebuilt from preferences on each call, so a change in
        // the stored values applies to the next upload.
        val headerParams = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)

        return repo.uploadImage(headerParams, ProfileImageRequest(image), queryParams)
    }
}
