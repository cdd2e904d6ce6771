/*
 * Retrofit declaration of one create-password POST, whose headers, query parameters and body all
 * come from the caller and whose reply arrives once as an RxJava Single.
 */
package net.brisator.toolidependency.usermanagement.password.createpassword.data.remote

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.usermanagement.password.createpassword.data.mapper.CreatePasswordBody
import net.brisator.toolidependency.usermanagement.password.createpassword.data.mapper.CreatePasswordResponse

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface CreatePasswordAPIService {
    /**
     * Each map entry is sent as one header or one query parameter.
     */
    @POST("auth/v1/createPassword?")
    fun createPassword(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body body: CreatePasswordBody
    ): Single<CreatePasswordResponse>
}
