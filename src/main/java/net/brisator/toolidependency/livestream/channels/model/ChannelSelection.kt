/*
 * A Serializable sealed choice of channel: a bare id, a full ChannelDetails with selected, name
 * and favorite flags, or no channel. Java serialization of a ChannelItem also serializes its
 * ChannelDetails.
 */
package net.brisator.toolidependency.livestream.channels.model

import java.io.Serializable

import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails

sealed class ChannelSelection : Serializable {
    class ChannelIdItem(val id: String) : ChannelSelection()


    class ChannelItem(
        val channel: ChannelDetails,
        val selected: Boolean = false,
        val name: String? = null,
        val favorite: Boolean? = false
    ) : ChannelSelection() {
        val channelId: String
            get() = channel.id

    }

    object NoneItem : ChannelSelection()
}
