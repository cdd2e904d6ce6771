/*
 * Implements EmailRepository by forwarding each email change to EmailRemoteSource, adding no
 * mapping, caching or error handling of its own.
 */
package net.brisator.toolidependency.usermanagement.profile.email.data.repository

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.usermanagement.profile.email.data.source.model.EditEmailResponse
import net.brisator.toolidependency.usermanagement.profile.email.data.source.model.EmailBody
import net.brisator.toolidependency.usermanagement.profile.email.data.source.remote.datasource.EmailRemoteSource
import net.brisator.toolidependency.usermanagement.profile.email.repository.EmailRepository

class EmailRepositoryImpl(private  val emailRemoteSource: EmailRemoteSource):
    EmailRepository {
    /**
     * The domain name changeEmail maps to the remote addEmail call; all three maps pass through
     * unchanged, and the Single is returned unsubscribed.
     */
    override fun changeEmail(headers: HashMap<String, String>, emailParams: EmailBody, queryParams: HashMap<String, String>): Single<EditEmailResponse> = emailRemoteSource.addEmail(
        headers, emailParams,queryParams
    )

}
