/*
 * Declares storage for channel details, with one-shot reads, RxJava Flowable streams of all
 * channels or one bouquet's channels, existence checks against caller-built SQLite queries, and
 * clearing.
 */
package net.brisator.toolidependency.livestream.channels.data.source.dao

import androidx.sqlite.db.SupportSQLiteQuery
import io.reactivex.Flowable
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails

interface ChannelDao {

    fun insertChannels(channels: List<ChannelDetails>)

    /**
     * Unlike replaceBouquets and replaceGenres, this delegates straight to insertChannels without
     * clearing first.
     */
    fun insertAllChannels(channelsDetails: List<ChannelDetails>) {
        insertChannels(channelsDetails)
    }

    fun observeAllChannels(): Flowable<List<ChannelDetails>>

    fun hasChannelsMatching(query: SupportSQLiteQuery): Boolean

    fun hasChannelsMatchingSnapshot(query: SupportSQLiteQuery): Boolean

    fun getChannelById(id: String): ChannelDetails?

    fun getChannelsByBouquet(bouquetId: String): List<ChannelDetails>

    fun observeChannelsByBouquet(bouquetId: String): Flowable<List<ChannelDetails>>

    fun clearChannels()
}
