package net.brisator.toolidependency.vod.mainvod.model

import java.io.Serializable
import net.brisator.toolidependency.vod.mainvod.common.VodAction
import net.brisator.toolidependency.vod.model.Title

/**
 * Serializing this also serializes vod, so its Title subtype must be Serializable.
 */
data class VodUiModel<out T : Title>(
        val allowedActionType: VodAction? = null,
        val vod: T,
        var addedToWatchList: Boolean = false,
        val isSkeleton: Boolean = false
): Serializable {

    /**
     * Whether the title is in the watch list, under the name the discovery screens use.
     */
    var isAddedToWatchList: Boolean
        get() = addedToWatchList
        @JvmName("setIsAddedToWatchList")
        set(value) {
            addedToWatchList = value
        }
}
