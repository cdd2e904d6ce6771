/*
 * Builds the SQLite side of TooliDatabase for Room. createOpenHelper wraps a RoomOpenHelper whose
 * delegate creates, drops and opens the nine tables, and the configuration's factory supplies the
 * open helper. createInvalidationTracker lists the same nine tables so that their observers hear
 * of changes, and clearAllTables empties them in one transaction. Each DAO getter builds its
 * implementation on first use and hands out that instance afterwards. A table added or renamed
 * must change in createAllTables, dropAllTables, the tracker list and clearAllTables together.
 */
package net.brisator.toolidependency.core.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.brisator.toolidependency.account.data.dao.AccountDaoImpl;
import net.brisator.toolidependency.account.data.dao.AccountHolder;
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.ChannelShowDao;
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.ChannelShowDaoImpl;
import net.brisator.toolidependency.livestream.channels.data.source.dao.BouquetDao;
import net.brisator.toolidependency.livestream.channels.data.source.dao.BouquetDaoImpl;
import net.brisator.toolidependency.livestream.channels.data.source.dao.ChannelDao;
import net.brisator.toolidependency.livestream.channels.data.source.dao.ChannelDetailsDaoImpl;
import net.brisator.toolidependency.livestream.channels.data.source.dao.ChannelGenreDao;
import net.brisator.toolidependency.livestream.channels.data.source.dao.GenreDao;
import net.brisator.toolidependency.notifications.data.source.local.dao.NotificationsDao;
import net.brisator.toolidependency.notifications.data.source.local.dao.NotificationsDaoImpl;
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.SettingsDaoImpl;
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserDaoImpl;
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserInfoDao;
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserSettingsDao;
import net.brisator.toolidependency.vod.genre.data.source.local.dao.VodGenreDao;
import net.brisator.toolidependency.vod.genre.data.source.local.dao.VodGenreRoomDao;

/**
 * The TooliDatabase that Room.databaseBuilder finds by name: schema version 7, one table per DAO
 * implementation, with the columns and keys that their statements read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TooliDatabase_Impl extends TooliDatabase {
  // Each DAO field starts null and is set once, under the lock in its getter; volatile lets the
  // unlocked first check see a DAO fully built by another thread.
  private volatile ChannelDao _channelDao;

  private volatile GenreDao _genreDao;

  private volatile BouquetDao _bouquetDao;

  private volatile ChannelShowDao _channelShowDao;

  private volatile NotificationsDao _notificationsDao;

  private volatile AccountHolder _accountHolder;

  private volatile UserInfoDao _userInfoDao;

  private volatile UserSettingsDao _userSettingsDao;

  private volatile VodGenreDao _vodGenreDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 is the schema version Room compares with the file's version on open; the two trailing
    // strings are the identity hash and the legacy hash, which must equal the value written into
    // room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes a second run harmless: a table already present is kept as it is,
        // data included. The column `order` needs its backquotes because ORDER is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelDetails` (`genres` TEXT, `bouquets` TEXT, `chatRoomId` TEXT, `playbackBaseURL` TEXT, `playbackName` TEXT, `urls` TEXT, `id` TEXT NOT NULL, `order` INTEGER NOT NULL, `name` TEXT, `logoPath` TEXT, `coverImgPath` TEXT, `supportsChat` INTEGER, `supportsEPG` INTEGER, `supportsPlayback` INTEGER, `playbackWindow` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelGenre` (`id` TEXT NOT NULL, `name` TEXT, `logoPath` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LiveTVBouquet` (`id` TEXT NOT NULL, `name` TEXT, `coverPath` TEXT, `startDate` TEXT, `endDate` TEXT, `channelsCount` INTEGER, `status` TEXT, `token` TEXT, `source` TEXT, `addonId` TEXT, PRIMARY KEY(`id`))");
        // ChannelShowEntity is keyed on channel_name, so it holds at most one row per channel
        // name, and a second show under the same name collides with the first on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelShowEntity` (`channel_name` TEXT NOT NULL, `channel_id` TEXT, `showName` TEXT, `programName` TEXT, `startDate` TEXT, `endDate` TEXT, `description` TEXT, `reviewsCount` INTEGER NOT NULL, `averageRate` REAL NOT NULL, `time_left` INTEGER, `isRunningNow` INTEGER NOT NULL, `reviewCount` INTEGER NOT NULL, `channelPlaybackBaseURL` TEXT, `channelPlaybackName` TEXT, `canPlayback` INTEGER, `oneStar` INTEGER, `twoStars` INTEGER, `threeStars` INTEGER, `fourStars` INTEGER, `fiveStars` INTEGER, `id` TEXT, `text` TEXT, `stars` INTEGER, `lastModifiedDate` TEXT, PRIMARY KEY(`channel_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationEntity` (`notification_id` TEXT NOT NULL, `notificationSubject` TEXT, `notificationBody` TEXT, `ttl` INTEGER, `actions` TEXT, `start_date` TEXT, `status` TEXT, PRIMARY KEY(`notification_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`accountId` TEXT NOT NULL, `accountName` TEXT, `accountDescription` TEXT, `accountCategoryName` TEXT, `accountCategoryId` TEXT, `duration` INTEGER, `formattedDuration` TEXT, `availableWatchingHours` INTEGER, `remainingWatchingHours` INTEGER, `status` TEXT, `isDefaultAccountType` INTEGER, `epgEnabled` INTEGER, `maxPlaybackDuration` INTEGER, `maxLiveQuality` TEXT, `chatEnabled` INTEGER, `startDate` TEXT, `endDate` TEXT, `creationDate` TEXT, `availableAdsTypes` TEXT, `availableSupportTypes` TEXT, `maxPrivateChatRooms` INTEGER, `autoRenew` INTEGER, `unlocks` INTEGER, `remainingUnlocks` INTEGER, `addonsPurchasedWatchingHours` INTEGER, `remainingAddonsPurchasedWatchingHours` INTEGER, `nextRenewalAccount` TEXT, `planType` TEXT, `unlockType` TEXT, `watchingHoursType` TEXT, PRIMARY KEY(`accountId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `mobile` TEXT, `gender` TEXT, `joinedDate` TEXT, `birthdate` TEXT, `profilePhoto` TEXT, `isEmailVerified` INTEGER, `isMobileVerified` INTEGER, `isSocial` INTEGER, `frozenDate` TEXT, `hasPassword` INTEGER, `status` TEXT, `registrationWay` TEXT, `referralCode` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite give each new row an id above every id used before: after
        // rows 1 and 2 are deleted, the next row gets 3, not 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatPreviewOn` INTEGER, `showPhotosOn` INTEGER, `language` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VodGenreEntity` (`id` TEXT NOT NULL, `name` TEXT, `iconPath` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this row back on each open and refuses a database whose stored hash is not
        // tooli-7, the hash given to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'tooli-7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this for a destructive migration and then calls createAllTables, which
        // replaces the room_master_table row, so that table is not dropped here.
        _db.execSQL("DROP TABLE IF EXISTS `ChannelDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `ChannelGenre`");
        _db.execSQL("DROP TABLE IF EXISTS `LiveTVBouquet`");
        _db.execSQL("DROP TABLE IF EXISTS `ChannelShowEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `NotificationEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `Account`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `UserSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `VodGenreEntity`");
        // The null check covers a builder with no registered callbacks; each callback hears of the
        // destructive migration after the drops.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once, when the file is first created and after createAllTables; it only forwards to
      // the callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that work started from a callback's onOpen finds the open
        // database and a ready invalidation tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's FTS content-sync triggers before migrations run; no table created here is
        // an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Every database is reported valid, so after a migration no table in the file is compared
        // with the statements in createAllTables.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "tooli-7", "tooli-7");
    // A null configuration.name gives an in-memory database; otherwise it is the file name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The builder's factory decides which SQLite implementation backs the helper; the callback
    // above runs when that helper opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS table or view is declared. The names that follow must
    // match createAllTables, and Room rejects an observer of any name not listed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChannelDetails","ChannelGenre","LiveTVBouquet","ChannelShowEntity","NotificationEntity","Account","User","UserSettings","VodGenreEntity");
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread check throws here unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes commit together: if one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls every delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ChannelDetails`");
      _db.execSQL("DELETE FROM `ChannelGenre`");
      _db.execSQL("DELETE FROM `LiveTVBouquet`");
      _db.execSQL("DELETE FROM `ChannelShowEntity`");
      _db.execSQL("DELETE FROM `NotificationEntity`");
      _db.execSQL("DELETE FROM `Account`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `UserSettings`");
      _db.execSQL("DELETE FROM `VodGenreEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log into the main file; the cursor is closed at once because
      // nothing is read from it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is open. DELETE leaves the UserSettings AUTOINCREMENT counter as it was, so
      // new ids continue above the old ones.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs; Room checks these
    // against the converters added on the builder and fails when one is missing.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChannelDao.class, ChannelDetailsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GenreDao.class, ChannelGenreDao.getRequiredConverters());
    _typeConvertersMap.put(BouquetDao.class, BouquetDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChannelShowDao.class, ChannelShowDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationsDao.class, NotificationsDaoImpl.getRequiredConverters());
    // AccountHolder needs no converters, so it maps to an empty list.
    _typeConvertersMap.put(AccountHolder.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserInfoDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserSettingsDao.class, SettingsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VodGenreDao.class, VodGenreRoomDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The unlocked read serves every call after the first; the second check inside
  // synchronized(this) keeps two threads from each building a ChannelDetailsDaoImpl.
  @Override
  public ChannelDao channelListDao() {
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new ChannelDetailsDaoImpl(this);
        }
        return _channelDao;
      }
    }
  }

  @Override
  public GenreDao channelFavoriteDao() {
    if (_genreDao != null) {
      return _genreDao;
    } else {
      synchronized(this) {
        if(_genreDao == null) {
          _genreDao = new ChannelGenreDao(this);
        }
        return _genreDao;
      }
    }
  }

  // channelDao returns the BouquetDao, built as BouquetDaoImpl; ChannelDao itself comes from
  // channelListDao.
  @Override
  public BouquetDao channelDao() {
    if (_bouquetDao != null) {
      return _bouquetDao;
    } else {
      synchronized(this) {
        if(_bouquetDao == null) {
          _bouquetDao = new BouquetDaoImpl(this);
        }
        return _bouquetDao;
      }
    }
  }

  @Override
  public ChannelShowDao channelInfoDao() {
    if (_channelShowDao != null) {
      return _channelShowDao;
    } else {
      synchronized(this) {
        if(_channelShowDao == null) {
          _channelShowDao = new ChannelShowDaoImpl(this);
        }
        return _channelShowDao;
      }
    }
  }

  @Override
  public NotificationsDao notificationDao() {
    if (_notificationsDao != null) {
      return _notificationsDao;
    } else {
      synchronized(this) {
        if(_notificationsDao == null) {
          _notificationsDao = new NotificationsDaoImpl(this);
        }
        return _notificationsDao;
      }
    }
  }

  @Override
  public AccountHolder accountDao() {
    if (_accountHolder != null) {
      return _accountHolder;
    } else {
      synchronized(this) {
        if(_accountHolder == null) {
          _accountHolder = new AccountDaoImpl(this);
        }
        return _accountHolder;
      }
    }
  }

  @Override
  public UserInfoDao userInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserDaoImpl(this);
        }
        return _userInfoDao;
      }
    }
  }

  @Override
  public UserSettingsDao userPreferencesDao() {
    if (_userSettingsDao != null) {
      return _userSettingsDao;
    } else {
      synchronized(this) {
        if(_userSettingsDao == null) {
          _userSettingsDao = new SettingsDaoImpl(this);
        }
        return _userSettingsDao;
      }
    }
  }

  // Like the other DAOs, this one lives as long as this database object and is shared by all
  // callers.
  @Override
  public VodGenreDao genreDao() {
    if (_vodGenreDao != null) {
      return _vodGenreDao;
    } else {
      synchronized(this) {
        if(_vodGenreDao == null) {
          _vodGenreDao = new VodGenreRoomDao(this);
        }
        return _vodGenreDao;
      }
    }
  }
}
