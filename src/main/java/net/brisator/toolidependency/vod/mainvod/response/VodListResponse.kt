/*
 * Gson model for a movie list reply, extending BaseResponse.
 */
package net.brisator.toolidependency.vod.mainvod.response

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.model.Movie

class VodListResponse : BaseResponse() {

    /**
     * Null when the reply has no "result" key.
     */
    @SerializedName("result")
    var results: List<Movie>? = null
        private set
}
