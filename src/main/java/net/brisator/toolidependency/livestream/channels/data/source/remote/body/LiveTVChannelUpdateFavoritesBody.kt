package net.brisator.toolidependency.livestream.channels.data.source.remote.body

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livestream.channels.data.source.remote.body.action.ChannelFavoriteAction

/**
 * LiveTV Channel Update Body for mark favorite channel or remove it from favorites
 *
 * @param channelIds: List of channels ids
 * @param action: the action to execute on the given channels
 *
 */
data class LiveTVChannelUpdateFavoritesBody(

    @SerializedName("channelIds")
    private val channelIds: List<String>,

    @SerializedName("action")
    private val action: ChannelFavoriteAction
)
