/*
 * Request body for renting a title. Omitted constructor arguments default to empty strings or
 * zero, and Gson's default serialization leaves out null fields.
 */
package net.brisator.toolidependency.vod.rent.renttitle.model

import com.google.gson.annotations.SerializedName

data class RentTitleParams(
        @SerializedName("id")
        val id : String ? = "",
        @SerializedName("providerId")
        val providerId : String ? = "",
        @SerializedName("price")
        val price : Int ? = 0,
        @SerializedName("type")
        val type : String ? = ""
)
