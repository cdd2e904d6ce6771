/*
 * Turns a gender string into a server request by building headers and query parameters from the
 * user preferences and wrapping the string in a GenderRequest for the repository. Both maps are
 * built anew on every build call, so each request reflects the preferences as they are at that
 * moment.
 */
package net.brisator.toolidependency.usermanagement.profile.gender.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.model.GenderRequest
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.model.GenderResponse
import net.brisator.toolidependency.usermanagement.profile.gender.repository.GenderRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class GenderUseCase(private var repo: GenderRepository, private val userPreference: UserPreferences)
    : UseCase<String, GenderResponse>() {

    override fun build(gender: String): Single<GenderResponse> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        return repo.requestGender( headers,
            GenderRequest(gender),
            queryParams
        )
    }
}
