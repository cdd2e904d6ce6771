/*
 * Genre entry parsed from JSON by Gson, with an icon path that may be absent.
 */
package net.brisator.toolidependency.vod.genre.domain.model

import com.google.gson.annotations.SerializedName

data class VODGenre(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("iconPath")
    val iconPath: String? = null
)
