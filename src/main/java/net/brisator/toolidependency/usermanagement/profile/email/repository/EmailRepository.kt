/*
 * Declares the data access for changing a user's email: it takes request headers, a body and query
 * parameters and yields one parsed reply.
 */
package net.brisator.toolidependency.usermanagement.profile.email.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.email.data.source.model.EditEmailResponse
import net.brisator.toolidependency.usermanagement.profile.email.data.source.model.EmailBody

interface EmailRepository {
    fun changeEmail(headers: HashMap<String, String>, body: EmailBody, queryParams: HashMap<String, String>): Single<EditEmailResponse>
}
