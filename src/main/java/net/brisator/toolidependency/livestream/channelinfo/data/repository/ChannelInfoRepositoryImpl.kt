/*
 * Serves channel show data by delegating to two injected sources: live running-show info comes
 * from the remote source, while show counts and the cached show record come from the local source.
 * The class keeps no state of its own and needs no call order.
 */
package net.brisator.toolidependency.livestream.channelinfo.data.repository

import io.reactivex.Observable
import io.reactivex.Single
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.ChannelInfoLocalDataSource
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.ChannelShowEntity
import net.brisator.toolidependency.livestream.channelinfo.data.source.remote.RemoteChannelInfoSource
import net.brisator.toolidependency.livestream.channelinfo.data.source.remote.model.ChannelRunningShowResponse
import net.brisator.toolidependency.livestream.channelinfo.model.ChannelShowBody
import net.brisator.toolidependency.livestream.channelinfo.repository.ChannelInfoRepository

class ChannelInfoRepositoryImpl(private val channelInfoRemoteDataSource: RemoteChannelInfoSource,
                                private val channelInfoLocalDataSource: ChannelInfoLocalDataSource) : ChannelInfoRepository {


    /**
     * Counting is local only; the local source wraps the DAO call in Observable.fromCallable, so
     * the count runs on subscription rather than when this method is called.
     */
    override fun countChannelShows(channelName: String): Observable<Int> {
        return channelInfoLocalDataSource.countChannelShows(channelName)
    }

    override fun fetchChannelInfo(headers: HashMap<String, String>,
                                  channelShowBody: ChannelShowBody,
                                  queryParams: HashMap<String, String>)
            : Single<ChannelRunningShowResponse> {
        // passes the response through unchanged
        return channelInfoRemoteDataSource.fetchChannelInfo(headers, channelShowBody, queryParams).map { it }
    }

    /**
     * Reads only the local cache and never falls back to the remote source.
     */
    override fun getCachedChannelInfo(channelName: String): Single<ChannelShowEntity> {
        return channelInfoLocalDataSource.getChannelShow(channelName)
    }

}
