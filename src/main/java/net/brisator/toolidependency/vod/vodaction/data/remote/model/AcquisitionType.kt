/*
 * How a title was acquired, read by Gson from its exact name and Serializable for Java
 * serialization.
 */
package net.brisator.toolidependency.vod.vodaction.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class AcquisitionType : Serializable {
    @SerializedName("RENTED")
    RENTED,

    @SerializedName("UNLOCKED")
    UNLOCKED,

    @SerializedName("ACCOUNT")
    ACCOUNT
}
