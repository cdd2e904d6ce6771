/*
 * Local lookups by channel name: one show entity as a Single, and a synchronous show count.
 */
package net.brisator.toolidependency.livestream.channelinfo.data.source.local

import io.reactivex.Single

interface ChannelShowDao {
    /**
     * Returns the DAO's Single directly.
     */
    fun getChannelShows(channel: String): Single<ChannelShowEntity>

    fun countByChannel(channel: String): Int
}
