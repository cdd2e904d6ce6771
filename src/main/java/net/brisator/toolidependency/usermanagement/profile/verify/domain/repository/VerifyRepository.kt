/*
 * Declares the verification calls the domain layer depends on. verify and resend each take
 * ready-made headers, query parameters and a request body, and return a Single of the server
 * reply. saveAccessToken takes the reply of a verify call and returns a Completable. Callers such
 * as VerifyUseCase build the maps, so implementations only carry them to the server.
 */
package net.brisator.toolidependency.usermanagement.profile.verify.domain.repository

import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendRequest as ResendParam
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendResponse
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.VerifyRequest as VerifyParam
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.VerifyResponse

interface VerifyRepository {
    fun verify(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: VerifyParam
    ): Single<VerifyResponse>

    fun resend(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: ResendParam
    ): Single<ResendResponse>

    fun saveAccessToken(response: VerifyResponse): Completable
}
