/*
 * Gson body that names a title and its content type for a title-acquired action.
 */
package net.brisator.toolidependency.vod.vodaction.model

import com.google.gson.annotations.SerializedName

import net.brisator.toolidependency.vod.model.ContentType

data class TitleAcquiredActionParam(@field:SerializedName("id") private val titleId: String,
                                    @field:SerializedName("type") private val vodType: ContentType) {
    override fun toString(): String {
        return "TitleAcquiredActionPram(titleId=$titleId, vodType=$vodType)"
    }
}
