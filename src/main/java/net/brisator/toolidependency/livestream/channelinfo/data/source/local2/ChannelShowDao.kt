package net.brisator.toolidependency.livestream.channelinfo.data.source.local2

import io.b.w

interface ChannelShowDao {
    /**
     * Returns the DAO's w directly.
     */
    fun getChannelShows(channel: String): w<ChannelShowEntity>

    /**
     * Runs synchronously. Callers wrap it themselves.
     */
    fun countByChannel(channel: String): Int
}
