/*
 * Retrofit interface for the email update endpoint; the call returns a Single that emits one
 * parsed EditEmailResponse or an error.
 */
package net.brisator.toolidependency.usermanagement.profile.email.data.source.remote

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.usermanagement.profile.email.data.source.model.EditEmailResponse
import net.brisator.toolidependency.usermanagement.profile.email.data.source.model.EmailBody

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface EmailAPI {
    /**
     * The header and query maps are sent as given, and EmailBody is serialized as the POST body.
     */
    @POST("auth/v1/updateEmail")
    fun addEmail(
        @HeaderMap headers: HashMap<String, String>,
        @Body emailParams: EmailBody,
        @QueryMap queryParams: HashMap<String, String>
    ):Single<EditEmailResponse>
}
