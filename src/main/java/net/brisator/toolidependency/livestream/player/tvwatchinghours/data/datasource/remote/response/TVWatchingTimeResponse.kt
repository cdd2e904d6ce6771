/*
 * Gson model of the watching-time result; missing JSON fields keep the defaults false and empty,
 * while explicit JSON nulls stay null.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.response

import com.google.gson.annotations.SerializedName

data class TVWatchingTimeResponse(

        @SerializedName("hasRemainingWatchingTime")
        val hasRemainingWatchingTime: Boolean? = false,

        @SerializedName("bouquet")
        val bouquet: String? = ""
)
