/*
 * Gson wrapper holding the reply's non-null promotion under key promotion.
 */
package net.brisator.toolidependency.usermanagement.profile.gender.data.source.model

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("promotion")
    val promotion: Promotion,
)
