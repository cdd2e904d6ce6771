package net.brisator.toolidependency.livestream.channelinfo.data.source.local

import io.b.n
import io.b.w
import net.brisator.toolidependency.livestream.channelinfo.data.source.local2.ChannelShowDao
import net.brisator.toolidependency.livestream.channelinfo.data.source.local2.ChannelShowEntity

class ChannelInfoLocalDataSource constructor(private val channelShowsDao: ChannelShowDao) {

    fun countChannelShows(channelName: String): n<Int> {
        // countByChannel returns a plain Int, so the call is wrapped in a lambda handed to
        // n.fromCallable.
        return n.fromCallable { channelShowsDao.countByChannel(channelName) }
    }

    /**
     * The DAO's w is returned as is.
     */
    fun getChannelShow(channelName: String): w<ChannelShowEntity> {
        return this.channelShowsDao.getChannelShows(channelName)
    }

}
