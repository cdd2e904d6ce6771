/*
 * Serializable UI model for one add-on bouquet, whose display fields all default to null and whose
 * display state stays mutable.
 */
package net.brisator.toolidependency.marketplace.bouquets.presentation.model

import java.io.Serializable

import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.marketplace.bouquets.presentation.type.BouquetDisplayType
import net.brisator.toolidependency.vod.model.Price

data class BouquetAddOnUIModel(
    val id: String? = null,
    val name: String? = null,
    val coverPath: String? = null,
    val channelCount: Int? = null,
    val bouquetId: String? = null,
    val overview: String? = null,
    val watchingHours: Int? = null,
    val price: Price? = null,
    val channels: List<String>? = null,
    var viewState: BouquetDisplayType?=BouquetDisplayType.ADD_ON

) : Serializable {

    /**
     * The add-on's own id, which the buy requests send.
     */
    val addonId: String? get() = id

    /**
     * Joins the middleware media base URL, "/addon/logo/w", the width and coverPath, so width 300
     * gives base + "/addon/logo/w300" + coverPath; a null coverPath is appended as the text null.
     */
    fun getLogoUrl(width: Int = 300): String {
        return Environment.environment.getMiddlewareMediaBaseURL() + "/addon/logo/w" + width + coverPath
    }
}
