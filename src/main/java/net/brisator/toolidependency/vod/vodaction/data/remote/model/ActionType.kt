/*
 * Kinds of action listed for a title; the mapper turns each one into one AcquiredAction variant or
 * none.
 */
package net.brisator.toolidependency.vod.vodaction.data.remote.model

import com.google.gson.annotations.SerializedName

enum class ActionType {
    @SerializedName("PLAY")
    PLAY,

    @SerializedName("UNLOCK")
    UNLOCK,

    @SerializedName("RENT")
    RENT,

    @SerializedName("SUBSCRIBE")
    SUBSCRIBE
}
