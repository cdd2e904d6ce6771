/*
 * Retrofit builds the HTTP call from this interface. addImage posts the serialized body to
 * auth/v1/editProfileData, sends each headers entry as a request header and each queryParams entry
 * as a URL query parameter, and returns a Single with the parsed reply.
 */
package net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.remote

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.model.ProfileImageRequest
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.model.ProfileImageResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ProfileImageAPI {

    @POST("auth/v1/editProfileData")
    fun addImage(
        @HeaderMap headers: HashMap<String, String>,
        @Body imageParams: ProfileImageRequest,
        @QueryMap queryParams: HashMap<String, String>
    ): Single<ProfileImageResponse>
}
