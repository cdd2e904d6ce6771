package net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.usermanagement.userlocation.model.GeoLocation

/**
 * Response body for the location call. Gson fills each field from the JSON key named in its
 * annotation; Kotlin's non-null types are not checked by Gson.
 */
data class GeoLocationResponse(
        @SerializedName("result")
        val result: GeoLocation,
        @SerializedName("status")
        val status: Status,
        @SerializedName("message")
        val message: String?
) {
    /**
     * Gson matches these constants by their names, so the value strings play no part in parsing.
     */
    enum class Status(val value: String) {
        OK("OK"),
        INVALID_REQUEST("INVALID_REQUEST"),
        UNKNOWN("")
    }
}
