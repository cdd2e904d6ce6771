/*
 * Turns a bare mobile number into an add-mobile request: it builds the auth and language header
 * maps from the stored user preferences, wraps the number in the request body and passes all three
 * to the repository.
 */
package net.brisator.toolidependency.usermanagement.profile.addmobile.usecase

import io.reactivex.Single
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.model.AddMobileParams
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.model.EditMobileResponse
import net.brisator.toolidependency.usermanagement.profile.addmobile.repository.AddMobileRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class AddMobileUseCase(private var repo: AddMobileRepository, private var userPreference: UserPreferences) : UseCase<String, EditMobileResponse>() {

    override fun build(mobile: String): Single<EditMobileResponse> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        // The language map goes in as the query parameters, not as headers.
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        return repo.addMobile(headers, AddMobileParams(mobile),languageHeaders)
    }

}
