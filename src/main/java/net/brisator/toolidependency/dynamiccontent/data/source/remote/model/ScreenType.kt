/*
 * Screens whose dynamic content can be requested; Gson writes each as its constant name.
 */
package net.brisator.toolidependency.dynamiccontent.data.source.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class ScreenType : Serializable {
    @SerializedName(value = "MOVIES") MOVIES,
    @SerializedName(value = "SERIES") SERIES,
    @SerializedName(value = "HOME") HOME
}
