/*
 * Turns a name body map into a full-name update: it builds headers and language query parameters
 * from UserPreferences, then delegates to FullNameRepository.
 */
package net.brisator.toolidependency.usermanagement.profile.fullname.domain.usecase

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.usermanagement.profile.fullname.domain.repository.FullNameRepository
import net.brisator.toolidependency.usermanagement.profile.fullname.data.source.model.FullNameResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class UpdateFullNameUseCase(
    private val repository: FullNameRepository,
    private val userPreference: UserPreferences
) : UseCase<HashMap<String, String>, FullNameResponse>() {
    override fun build(body: HashMap<String, String>): Single<FullNameResponse> {
        // Headers are built anew from the preferences on each build call rather than cached.
        val headers = HeaderFactory.buildHeaders(userPreference)
        // The language values go into the query map, not into the headers.
        val query = HeaderFactory.buildLanguageHeaders(userPreference)
        return repository.updateFullName(headers, body, query)
    }
}
