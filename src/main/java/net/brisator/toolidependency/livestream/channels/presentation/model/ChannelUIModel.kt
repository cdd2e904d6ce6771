package net.brisator.toolidependency.livestream.channels.presentation.model

import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails

/**
 * A channel as the channel lists show it: the channel, whether it is a favorite, and its display
 * number (null until the channel numbering has run).
 */
sealed class ChannelUIModel {

    data class ChannelDetailsModel(
        val channel: ChannelDetails,
        val isFavorite: Boolean,
        val channelNumber: String?
    ) : ChannelUIModel() {
        val channelId: String
            get() = channel.id
    }
}
