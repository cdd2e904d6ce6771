/*
 * Priority given to every mapped action; Gson reads it by its exact name.
 */
package net.brisator.toolidependency.vod.vodaction.data.remote.model

import com.google.gson.annotations.SerializedName

enum class ActionPriority {
    @SerializedName("PRIMARY")
    PRIMARY,

    @SerializedName("SECONDARY")
    SECONDARY
}
