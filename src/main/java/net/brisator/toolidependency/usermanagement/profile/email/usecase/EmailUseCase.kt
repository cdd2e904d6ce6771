/*
 * Builds the email-change request for the base use case. Header maps come from the stored user
 * preferences, and the new address is wrapped in a request body.
 */
package net.brisator.toolidependency.usermanagement.profile.email.usecase

import io.reactivex.Single
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.profile.email.data.source.model.EditEmailResponse
import net.brisator.toolidependency.usermanagement.profile.email.data.source.model.EmailBody
import net.brisator.toolidependency.usermanagement.profile.email.repository.EmailRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class EmailUseCase(
    private var repo: EmailRepository,
    private val userPreference: UserPreferences
) :
    UseCase<String, EditEmailResponse>() {
    override fun build(email: String): Single<EditEmailResponse> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        // The language map goes into the repository's query-parameter slot, not alongside the
        // other headers.
        val langHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        // Returns the repository's Single without subscribing; the caller picks the schedulers.
        return repo.changeEmail(headers, EmailBody(email), langHeaders)
    }
}
