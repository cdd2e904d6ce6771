/*
 * Lists the two favorite operations for the update-favorites body; Gson serializes each constant
 * as its SerializedName string.
 */
package net.brisator.toolidependency.livestream.channels.data.source.remote.body.action

import com.google.gson.annotations.SerializedName

enum class ChannelFavoriteAction(action: String) {
    @SerializedName("MARK_FAVORITE")
    MARK_FAVORITE("MARK_FAVORITE"),

    @SerializedName("REMOVE_FAVORITE")
    REMOVE_FAVORITE("REMOVE_FAVORITE")
}
