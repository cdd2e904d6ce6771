package net.brisator.toolidependency.reviews.domain.model.params

import com.google.gson.annotations.SerializedName

/**
 * Each parameter carries a [SerializedName] annotation so the JSON keys survive name obfuscation.
 * Unused private members are suppressed, since the fields are only read by serialization.
 */
@Suppress("UnusedPrivateMember")
data class DeleteReviewParam(@SerializedName("reviewId") private val reviewId: String)
