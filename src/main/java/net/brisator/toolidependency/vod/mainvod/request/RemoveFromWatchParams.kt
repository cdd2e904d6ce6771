/*
 * Counterpart of AddToWatchParams. It lists title ids to remove, sent with one shared ContentType
 * under the keys titleIds and type.
 */
package net.brisator.toolidependency.vod.mainvod.request

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.vod.model.ContentType

data class RemoveFromWatchParams(
    @SerializedName("titleIds")
    val titleIds: ArrayList<String>,
    @SerializedName("type")
    val type: ContentType
)
