/*
 * Builds request headers and language parameters from stored user preferences, then passes the
 * birthdate update to the repository and returns its Single without subscribing.
 */
package net.brisator.toolidependency.usermanagement.profile.birthdate.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.profile.birthdate.model.BirthDateParams
import net.brisator.toolidependency.usermanagement.profile.birthdate.model.BirthDateResult
import net.brisator.toolidependency.usermanagement.profile.birthdate.repository.BirthDateRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class BirthDateUseCase(private val repository: BirthDateRepository,
                              private val userPreference: UserPreferences) {

    fun execute(params: BirthDateParams): Single<BirthDateResult> {

        // Both maps are built anew on every execute call rather than kept in the use case.
        val headersParam = HeaderFactory.buildHeaders(userPreference)
        // Despite the helper's name, this map fills the query-map position of updateBirthDate.
        val queryMap = HeaderFactory.buildLanguageHeaders(userPreference)

        return repository.updateBirthDate(headersParam, params, queryMap)

    }
}
