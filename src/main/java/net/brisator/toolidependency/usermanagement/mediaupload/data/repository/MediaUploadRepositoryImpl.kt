/*
 * Forwards media upload requests unchanged to the Retrofit service and adds no logic of its own.
 * The caller builds the header map, both multipart parts and the query map. The returned Single is
 * the service's own, so the network call happens only when something subscribes to it.
 */
package net.brisator.toolidependency.usermanagement.mediaupload.data.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.mediaupload.data.network.MediaUploadApiService
import net.brisator.toolidependency.usermanagement.mediaupload.data.response.MediaUploadResponse
import net.brisator.toolidependency.usermanagement.mediaupload.domain.repository.MediaUploadRepository
import okhttp3.MultipartBody

class MediaUploadRepositoryImpl(
    private val apiService: MediaUploadApiService
) : MediaUploadRepository {

    override fun uploadMedia(header: HashMap<String, String>, body: MultipartBody.Part,
                             file: MultipartBody.Part,
                             queryParams: HashMap<String, String>)
            : Single<MediaUploadResponse> {
        return apiService.uploadMedia(header, body, file, queryParams)
    }
}
