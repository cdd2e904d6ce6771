/*
 * Genre list response parsed by Gson, carrying a status and message alongside genres, each read as
 * a VODGenre.
 */
package net.brisator.toolidependency.vod.genre.domain.model

import com.google.gson.annotations.SerializedName

data class VODGenresResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("genres")
    val genres: List<VODGenre>
)
