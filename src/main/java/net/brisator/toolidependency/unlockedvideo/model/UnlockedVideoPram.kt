/*
 * Request body for the unlocked-video call; Gson writes it as "id" plus vodType under the "type"
 * key.
 */
package net.brisator.toolidependency.unlockedvideo.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.vod.model.ContentType

data class UnlockedVideoPram(
        @SerializedName("id")
        val id:String,

        @SerializedName("type")
        val vodType: ContentType
)
