/*
 * Request body for unlocking a title; Gson writes each field under the same JSON name, and all
 * three may be null.
 */
package net.brisator.toolidependency.vod.info.domain.model

import com.google.gson.annotations.SerializedName

data class UnlockTitleParams(

    @SerializedName("titleId")
    val titleId : String?,

    @SerializedName("type")
    val type : String?,

    @SerializedName("providerId")
    val providerId : String?

)
