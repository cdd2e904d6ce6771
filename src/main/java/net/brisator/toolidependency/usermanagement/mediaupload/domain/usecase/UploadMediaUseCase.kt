/*
 * Turns a local image path into a multipart upload and passes it to the repository. build collects
 * auth and language headers from user preferences, wraps the file as an image/jpeg part, adds a
 * pointer form field and returns the repository's Single.
 */
package net.brisator.toolidependency.usermanagement.mediaupload.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.mediaupload.data.response.MediaUploadResponse
import net.brisator.toolidependency.usermanagement.mediaupload.domain.repository.MediaUploadRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.net.URLEncoder

class UploadMediaUseCase(private val repo: MediaUploadRepository, private val userPreference: UserPreferences): UseCase<String, MediaUploadResponse>() {

    companion object {
        const val POINTER = "pointer"
        const val FILE = "file"
        const val TYPE_JPEG = "image/jpeg"
        const val UTF8 = "utf-8"
        const val USER_ID = "USER_ID"
    }

    override fun build(imagePath: String) : Single<MediaUploadResponse> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        // Content-Type is removed so the multipart body can supply its own type and boundary; a
        // fixed content type would not match the body.
        headers.remove("Content-Type")
        val langHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        val file = File(imagePath)
        // The file is only read when OkHttp writes the request, so a missing or unreadable path
        // fails at upload time, on the subscriber's error path. Every file is labelled image/jpeg,
        // whatever its real format.
        val requestFile = RequestBody.create(MediaType.parse(TYPE_JPEG), file)
        // The name is URL-encoded as UTF-8, so "my photo.jpg" is sent as "my+photo.jpg".
        val filePart = MultipartBody.Part.createFormData(FILE, URLEncoder.encode(file.name, UTF8), requestFile)
        // The pointer field carries the literal text "USER_ID".
        val pointer = MultipartBody.Part.createFormData(POINTER, USER_ID)
        return repo.uploadMedia(headers, pointer, filePart, langHeaders)
    }
}
