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
): Serializable
