package net.brisator.toolidependency.dynamiccontent.domain.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.core.common.DeviceType
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.ScreenType

/**
 * Body of the dynamic content request: which screen's rows to load, for which platform.
 */
data class DynamicContentRequest(
    @SerializedName("screenType")
    val screenType: ScreenType,
    @SerializedName("platform")
    val platform: DeviceType
)
