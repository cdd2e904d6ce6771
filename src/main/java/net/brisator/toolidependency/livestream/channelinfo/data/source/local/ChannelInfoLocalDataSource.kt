package net.brisator.toolidependency.livestream.channelinfo.data.source.local

import io.reactivex.Observable
import io.reactivex.Single

class ChannelInfoLocalDataSource constructor(private val channelShowsDao: ChannelShowDao) {

    fun countChannelShows(channelName: String): Observable<Int> {
        // countByChannel returns a plain Int, so the call is wrapped in a lambda handed to
        // Observable.fromCallable.
        return Observable.fromCallable { channelShowsDao.countByChannel(channelName) }
    }

    /**
     * The DAO's Single is returned as is.
     */
    fun getChannelShow(channelName: String): Single<ChannelShowEntity> {
        return this.channelShowsDao.getChannelShows(channelName)
    }

}
