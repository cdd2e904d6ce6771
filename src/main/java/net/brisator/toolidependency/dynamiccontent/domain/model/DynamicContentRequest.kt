package net.brisator.toolidependency.dynamiccontent.domain.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.core.common.DeviceType
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.ScreenType

/**
 * Which screen's rows to load, and for which kind of device.
 */
data class DynamicContentRequest(
    @SerializedName("screenType")
    val screenType: ScreenType,
    @SerializedName("platform")
    val platform: DeviceType
)
