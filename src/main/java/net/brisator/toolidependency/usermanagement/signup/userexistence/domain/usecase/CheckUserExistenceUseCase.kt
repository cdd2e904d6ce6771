/*
 * Turns a type/value param into an existence-check request, attaching headers and query values
 * taken from the stored user preferences before handing off to the repository.
 */
package net.brisator.toolidependency.usermanagement.signup.userexistence.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.model.CheckUserExistenceParam
import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.repository.CheckUserExistenceRepository
import net.brisator.toolidependency.usermanagement.signup.userexistence.data.model.CheckUserExistenceResponse

class CheckUserExistenceUseCase(private val repo: CheckUserExistenceRepository, private val userPreference: UserPreferences) : UseCase<CheckUserExistenceParam, CheckUserExistenceResponse>() {

    override fun build(params: CheckUserExistenceParam): Single<CheckUserExistenceResponse> {
        // The maps are rebuilt on each build call, so changes to the preferences apply to the next
        // request.
        val headerMap = HeaderFactory.buildHeaders(userPreference)
        // The language values from the same preferences go into the URL query map, not the
        // headers.
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        return repo.checkUserExistence(headerMap, queryParams, params)
    }
}
