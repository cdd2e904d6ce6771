/*
 * Maps the credits JSON object: "cast" entries decode into Cast, while "crew" and "actressList"
 * elements stay untyped.
 */
package net.brisator.toolidependency.vod.mainvod.data.source.remote.response

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.vod.model.Cast

data class CreditLists(
    @SerializedName("cast")
    val castList: ArrayList<Cast>,
    @SerializedName("crew")
    val crewList: ArrayList<Any>,
    @SerializedName("actressList")
    val actressList: List<Any>?
)
