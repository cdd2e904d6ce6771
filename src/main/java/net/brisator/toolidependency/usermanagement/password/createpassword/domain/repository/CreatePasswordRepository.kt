/*
 * Defines the domain-side contract for creating a password. Callers supply ready-made headers and
 * query parameters along with the params, and get back a single result or an error asynchronously.
 */
package net.brisator.toolidependency.usermanagement.password.createpassword.domain.repository

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.password.createpassword.domain.model.CreatePasswordResult
import net.brisator.toolidependency.usermanagement.password.createpassword.domain.model.CreatePasswordUseCaseParams

interface CreatePasswordRepository {

    fun createPassword(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: CreatePasswordUseCaseParams
    ): Single<CreatePasswordResult>
}
