/*
 * Declares a Retrofit endpoint that posts a multipart request to the media upload path. The caller
 * supplies the headers, two parts and the query parameters, and the parsed response comes back as
 * a single-value RxJava stream.
 */
package net.brisator.toolidependency.usermanagement.mediaupload.data.network

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.mediaupload.data.response.MediaUploadResponse
import okhttp3.MultipartBody
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

interface MediaUploadApiService {

    @Multipart
    @POST("media/v1/upload-media")
    fun uploadMedia(
        @HeaderMap headerMap: HashMap<String, String>,
        @Part body: MultipartBody.Part,
        @Part file: MultipartBody.Part,
        @QueryMap queryMap: HashMap<String, String>): Single<MediaUploadResponse>
}
