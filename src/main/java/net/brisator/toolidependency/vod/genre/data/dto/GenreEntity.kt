/*
 * Gson-mapped genre record with a required id and an optional name and icon path.
 */
package net.brisator.toolidependency.vod.genre.data.dto

import com.google.gson.annotations.SerializedName

data class GenreEntity(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("iconPath") val iconPath: String?
)
