/*
 * States the upload contract the use case calls. It takes auth headers, a pointer form part, the
 * file part and language headers, and returns one upload response.
 */
package net.brisator.toolidependency.usermanagement.mediaupload.domain.repository

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.mediaupload.data.response.MediaUploadResponse
import okhttp3.MultipartBody

interface MediaUploadRepository {
    fun uploadMedia(headers: HashMap<String, String>,
        pointer: MultipartBody.Part,
        file: MultipartBody.Part,
        langHeaders: HashMap<String, String>) : Single<MediaUploadResponse>
}
