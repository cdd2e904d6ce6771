/*
 * Request body pairing an id with a type string. Both fields are mutable vars.
 */
package net.brisator.toolidependency.vod.mainvod.request

import com.google.gson.annotations.SerializedName

data class CreditListParams(
    @SerializedName("id")
    var id:String,
    @SerializedName("type")
    var type:String
)
