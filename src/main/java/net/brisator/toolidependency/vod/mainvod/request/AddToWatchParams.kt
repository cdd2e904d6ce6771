/*
 * Request body listing title ids to add, with one ContentType shared by the whole list.
 */
package net.brisator.toolidependency.vod.mainvod.request

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.vod.model.ContentType

data class AddToWatchParams(
    @SerializedName("titleIds")
    val titleIds: ArrayList<String>,
    @SerializedName("type")
    val type: ContentType
)
