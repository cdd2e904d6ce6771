package net.brisator.toolidependency.livestream.channelinfo.repository

import io.reactivex.Observable
import io.reactivex.Single
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.ChannelShowEntity
import net.brisator.toolidependency.livestream.channelinfo.data.source.remote.model.ChannelRunningShowResponse
import net.brisator.toolidependency.livestream.channelinfo.model.ChannelShowBody

interface ChannelInfoRepository {

    /**
     * ChannelInfoUseCase passes the auth headers as headers and the language headers as
     * languageHeaders. Keep that order when adding callers.
     */
    fun fetchChannelInfo(headers: HashMap<String, String>, channelShowBody: ChannelShowBody, languageHeaders: HashMap<String, String>): Single<ChannelRunningShowResponse>

    fun countChannelShows(channelName: String): Observable<Int>

    fun getCachedChannelInfo(channelName: String): Single<ChannelShowEntity>

}
