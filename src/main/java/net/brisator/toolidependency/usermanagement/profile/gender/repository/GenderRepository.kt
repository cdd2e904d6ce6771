/*
 * Contract for sending a chosen gender: callers pass header and query maps and a GenderRequest
 * body, and get one GenderResponse back.
 */
package net.brisator.toolidependency.usermanagement.profile.gender.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.model.GenderRequest
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.model.GenderResponse

interface GenderRepository {
    fun requestGender(
        headers: HashMap<String, String>,
        body: GenderRequest,
        queryParams: HashMap<String, String>
    ): Single<GenderResponse>
}
