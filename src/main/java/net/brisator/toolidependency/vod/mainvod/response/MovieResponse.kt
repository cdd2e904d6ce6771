/*
 * Gson-mapped response holding a list of movies under result and a count under total.
 */
package net.brisator.toolidependency.vod.mainvod.response

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.model.Movie

data class MovieResponse(
        @SerializedName("result")
        val result: List<Movie>,
        @SerializedName("total")
        val total: Int
) : BaseResponse()
