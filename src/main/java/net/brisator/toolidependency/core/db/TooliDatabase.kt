/*
 * Declares the database's DAO accessors as abstract methods on a RoomDatabase subclass, so callers
 * get every DAO through one database object.
 */
package net.brisator.toolidependency.core.db

import androidx.room.RoomDatabase
import net.brisator.toolidependency.account.data.dao.AccountHolder
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.ChannelShowDao
import net.brisator.toolidependency.livestream.channels.data.source.dao.BouquetDao
import net.brisator.toolidependency.livestream.channels.data.source.dao.ChannelDao
import net.brisator.toolidependency.livestream.channels.data.source.dao.GenreDao
import net.brisator.toolidependency.notifications.data.source.local.dao.NotificationsDao
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserInfoDao
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserSettingsDao
import net.brisator.toolidependency.vod.genre.data.source.local.dao.VodGenreDao

/**
 * The return type of each accessor, not its name, decides which DAO a caller gets. For example,
 * channelDao returns a BouquetDao and channelFavoriteDao returns a GenreDao.
 */
abstract class TooliDatabase: RoomDatabase() {
    abstract fun channelListDao(): ChannelDao
    abstract fun channelFavoriteDao(): GenreDao
    abstract fun channelDao(): BouquetDao
    abstract fun channelInfoDao(): ChannelShowDao
    abstract fun notificationDao(): NotificationsDao
    abstract fun accountDao(): AccountHolder
    abstract fun userInfoDao(): UserInfoDao
    abstract fun userPreferencesDao(): UserSettingsDao
    abstract fun genreDao(): VodGenreDao
}
