/*
 * Domain contract for asking whether a user exists: it takes prebuilt header and query maps plus
 * the type/value body, and it returns a single response or an error.
 */
package net.brisator.toolidependency.usermanagement.signup.userexistence.domain.repository

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.model.CheckUserExistenceParam
import net.brisator.toolidependency.usermanagement.signup.userexistence.data.model.CheckUserExistenceResponse

interface CheckUserExistenceRepository {
    fun checkUserExistence(headers: HashMap<String, String>, queryParams: HashMap<String, String>, params: CheckUserExistenceParam): Single<CheckUserExistenceResponse>
}
