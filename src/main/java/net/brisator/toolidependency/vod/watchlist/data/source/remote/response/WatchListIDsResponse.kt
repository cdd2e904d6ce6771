/*
 * Holds the watchlist id list returned by the server, which Gson fills from the "result" JSON
 * field.
 */
package net.brisator.toolidependency.vod.watchlist.data.source.remote.response

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

class WatchListIDsResponse : BaseResponse() {
    @SerializedName("result")
    var result: ArrayList<String>? = null
        /**
         * The private setter stops callers from replacing the list, so it is set only by Gson's
         * reflection or stays null when the field is absent.
         */
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WatchListIDsResponse) return false

        if (result != other.result) return false

        return true
    }

    override fun hashCode(): Int {
        // A null result hashes to 0, and equality above compares only result, ignoring any
        // BaseResponse fields.
        return result.hashCode()
    }

    override fun toString(): String {
        return "WatchListIDsResponse(result=$result)"
    }


}
