package net.brisator.toolidependency.livestream.channelinfo.repository

import io.b.n
import io.b.w
import net.brisator.toolidependency.livestream.channelinfo.data.source.local2.ChannelShowEntity
import net.brisator.toolidependency.livestream.channelinfo.data.source.remote.model.ChannelRunningShowResponse
import net.brisator.toolidependency.livestream.channelinfo.model.ChannelShowBody

interface ChannelInfoRepository {

    /**
     * ChannelInfoUseCase passes the auth headers as headers and the language headers as
     * picassoHeaders. Keep that order when adding callers.
     */
    fun fetchChannelInfo(headers: HashMap<String, String>, channelShowBody: ChannelShowBody, picassoHeaders: HashMap<String, String>): w<ChannelRunningShowResponse>

    fun getViewerCount(selectedChannelId: String): n<Int>

    fun getCachedChannelInfo(channelName: String): w<ChannelShowEntity>

}
