/*
 * Injectable thin layer over CreatePasswordAPIService that passes the caller's headers, query
 * parameters and request body straight to the Retrofit call and returns its Single unchanged.
 */
package net.brisator.toolidependency.usermanagement.password.createpassword.data.remote

import javax.inject.Inject
import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.usermanagement.password.createpassword.data.mapper.CreatePasswordBody
import net.brisator.toolidependency.usermanagement.password.createpassword.data.mapper.CreatePasswordResponse

class CreatePasswordRemoteDataSource @Inject constructor(
    private val apiService: CreatePasswordAPIService
) {

    /**
     * Nothing runs until the returned Single is subscribed, and no scheduler is set here.
     */
    fun createPassword(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        body: CreatePasswordBody
    ): Single<CreatePasswordResponse> =
        apiService.createPassword(
            headers = headers,
            queryParams = queryParams,
            body = body
        )
}
