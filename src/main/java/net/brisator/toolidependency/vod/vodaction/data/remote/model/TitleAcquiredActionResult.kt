/*
 * Parsed action data for one title; the mapper reads the rent price and the acquisition type from
 * it, and a null rentVideo or acquisitionType is allowed.
 */
package net.brisator.toolidependency.vod.vodaction.data.remote.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.vod.model.Media
import net.brisator.toolidependency.vod.model.PricedItem

data class TitleAcquiredActionResult(
    @SerializedName("actions")
    val actions: List<ActionType>,
    @SerializedName("rentVideo")
    val rentVideo: PricedItem?,
    @SerializedName("unlockVideo")
    val unlockVideo: Media?,
    @SerializedName("acquisitionType")
    val acquisitionType: AcquisitionType?
)
