/*
 * Models the upload reply that Gson parses. Status and result are declared non-null, while message
 * and scaleUrl may be absent. Result gives the stored media's type and URL.
 */
package net.brisator.toolidependency.usermanagement.mediaupload.data.response

import com.google.gson.annotations.SerializedName

data class MediaUploadResponse(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String?,
    @SerializedName("result") val result: Result
    ) {
    data class Result(
        @SerializedName("type") val type: String,
        @SerializedName("url") val url: String,
        @SerializedName("scaleUrl") val scaleUrl: String?
    )
}
