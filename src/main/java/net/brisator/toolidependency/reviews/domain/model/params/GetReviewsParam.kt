package net.brisator.toolidependency.reviews.domain.model.params

import com.google.gson.annotations.SerializedName

/**
 * Each parameter carries a [SerializedName] annotation so the JSON keys survive name obfuscation.
 * Unused private members are suppressed, since the fields are only read by serialization.
 */
@Suppress("UnusedPrivateMember")
data class GetReviewsParam(
    @SerializedName("pageSize") private val pageSize: Int,
    @SerializedName("page") private val page: Int,
    @SerializedName("showName") private val showName: String
)
