/*
 * Video quality levels. Each Gson name equals its constant name.
 */
package net.brisator.toolidependency.account.data.model.enums

import com.google.gson.annotations.SerializedName

enum class VideoQuality(quality: String) {
    @SerializedName("SD") SD("SD"),
    @SerializedName("HD") HD("HD"),
    @SerializedName("FULL_HD") FULL_HD("FULL_HD")
}
