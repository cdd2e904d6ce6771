/*
 * Creates a password by building request headers from the stored user preferences and handing
 * them, with the params, to the repository. Both header maps are built when execute is called, not
 * at subscription. Preferences changed between those two moments are therefore not picked up.
 */
package net.brisator.toolidependency.usermanagement.password.createpassword.domain.usecase

import javax.inject.Inject
import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.password.createpassword.domain.model.CreatePasswordResult
import net.brisator.toolidependency.usermanagement.password.createpassword.domain.model.CreatePasswordUseCaseParams
import net.brisator.toolidependency.usermanagement.password.createpassword.domain.repository.CreatePasswordRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class CreatePasswordUseCase @Inject constructor(
    private val repo: CreatePasswordRepository,
    private val userPreference: UserPreferences
) {

    fun execute(params: CreatePasswordUseCaseParams): Single<CreatePasswordResult> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        // These language headers go into the repository's query-parameter slot, not into the
        // headers.
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)

        return repo.createPassword(headers, languageHeaders, params)
    }
}
