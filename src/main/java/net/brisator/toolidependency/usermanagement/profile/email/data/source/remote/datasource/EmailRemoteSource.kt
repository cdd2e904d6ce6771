/*
 * Remote data source that hands an email update straight to the Retrofit EmailAPI and returns its
 * Single unchanged.
 */
package net.brisator.toolidependency.usermanagement.profile.email.data.source.remote.datasource

import java.util.HashMap

import net.brisator.toolidependency.usermanagement.profile.email.data.source.model.EmailBody
import net.brisator.toolidependency.usermanagement.profile.email.data.source.remote.EmailAPI

class EmailRemoteSource(private var emailApi: EmailAPI) {
    fun addEmail(headers: HashMap<String, String>, emailParams: EmailBody, queryParams: HashMap<String, String>) = emailApi.addEmail(headers, emailParams,queryParams)
}
