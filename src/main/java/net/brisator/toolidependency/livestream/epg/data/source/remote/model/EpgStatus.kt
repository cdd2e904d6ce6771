/*
 * Enum of schedule entry states; Gson maps each JSON string to the matching constant.
 */
package net.brisator.toolidependency.livestream.epg.data.source.remote.model

import com.google.gson.annotations.SerializedName

enum class EpgStatus {
    @SerializedName("FINISHED")
    FINISHED,
    @SerializedName("RUNNING")
    RUNNING,
    @SerializedName("COMING")
    COMING
}
