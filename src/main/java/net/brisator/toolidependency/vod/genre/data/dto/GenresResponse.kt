/*
 * Gson-mapped genres reply; its status and message wrap the genre list, which is read from the
 * "result" key.
 */
package net.brisator.toolidependency.vod.genre.data.dto

import com.google.gson.annotations.SerializedName

data class GenresResponse(
    @SerializedName("status") var status: String,
    @SerializedName("message") var message: String,
    @SerializedName("result") var genres: List<GenreEntity>
)
