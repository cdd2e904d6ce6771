/*
 * Stores and reads cached live TV bouquets in SQLite through Room. Writes go through one insertion
 * adapter that binds the ten columns. Every read, whether of the whole table, one id or a caller's
 * query, passes its cursor to readBouquets, which rebuilds each LiveTVBouquet. Each write runs in
 * its own transaction, and replaceBouquets wraps the interface's default body in one so its steps
 * commit together. Statements and cursors are released or closed in finally blocks, so a failing
 * query still gives them back.
 */
package net.brisator.toolidependency.livestream.channels.data.source.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.brisator.toolidependency.core.db.TypeConverters;
import net.brisator.toolidependency.livestream.channels.data.source.model.LiveTVBouquet;
import net.brisator.toolidependency.livestream.channels.data.source.types.EntitlementSource;
import net.brisator.toolidependency.livestream.channels.data.source.types.ScheduleStatus;

/**
 * Room DAO for the LiveTVBouquet table. status and source are stored as their constant names
 * through TypeConverters.
 */
public final class BouquetDaoImpl implements BouquetDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert; it binds and executes one bouquet
   * per list element through bind below.
   */
  private final EntityInsertionAdapter<LiveTVBouquet> __insertionAdapterOfLiveTVBouquet;

  /**
   * One converter instance serves both binding and reading, so the text written for status and
   * source is parsed back by the same code.
   */
  private final TypeConverters __typeConverters = new TypeConverters();

  private final SharedSQLiteStatement __preparedStmtOfClearBouquets;

  public BouquetDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveTVBouquet = new EntityInsertionAdapter<LiveTVBouquet>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a unique or primary key is deleted and the new
        // one written, so inserting a stored bouquet again overwrites it instead of failing. The
        // ten placeholders are bound by position in bind, in this column order.
        return "INSERT OR REPLACE INTO `LiveTVBouquet` (`id`,`name`,`coverPath`,`startDate`,`endDate`,`channelsCount`,`status`,`token`,`source`,`addonId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveTVBouquet value) {
        // Each nullable field binds SQL NULL when it is null, so nulls survive the round trip and
        // readBouquets restores them as null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCoverPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoverPath());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndDate());
        }
        // channelsCount is an Integer widened to a long for binding.
        if (value.getChannelsCount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getChannelsCount());
        }
        // status is turned into text by the converter first; if that gives null, the column is
        // stored as NULL.
        final String _tmp;
        _tmp = __typeConverters.channelTypeToString(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        if (value.getToken() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getToken());
        }
        final String _tmp_1;
        _tmp_1 = __typeConverters.channelSortToString(value.getSource());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getAddonId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAddonId());
        }
      }
    };
    // A single DELETE compiled once and handed out through acquire and release; each use must
    // release it so the next call can have it again.
    this.__preparedStmtOfClearBouquets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LiveTVBouquet";
        return _query;
      }
    };
  }

  @Override
  public void insertBouquets(final List<LiveTVBouquet> bouquets) {
    // The whole list goes in one transaction: if any row throws, endTransaction runs without
    // setTransactionSuccessful and every row of this call is rolled back. An empty list commits an
    // empty transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveTVBouquet.insert(bouquets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceBouquets(final List<LiveTVBouquet> liveTVBouquets) {
    // The interface's default body runs inside this one transaction, so whatever statements it
    // issues through this DAO commit together; if it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls them all back.
    __db.beginTransaction();
    try {
      BouquetDao.DefaultImpls.replaceBouquets(BouquetDaoImpl.this, liveTVBouquets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearBouquets() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction, in
    // finally, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearBouquets.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearBouquets.release(_stmt);
    }
  }

  @Override
  public List<LiveTVBouquet> getBouquets() {
    // Reads every row; with no ORDER BY, the order is whatever SQLite returns.
    final String _sql = "SELECT * FROM LiveTVBouquet";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readBouquets(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveTVBouquet getBouquetById(final String id) {
    final String _sql = "SELECT * FROM LiveTVBouquet WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true in SQL, so the method then returns null,
    // as it does for an id with no row.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LiveTVBouquet> _result = readBouquets(_cursor);
      // An empty result gives null; if several rows match, the first one the cursor yields is
      // returned.
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LiveTVBouquet> getCachedBouquets() {
    // The same full-table, unordered read as getBouquets.
    final String _sql = "SELECT * FROM LiveTVBouquet";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readBouquets(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LiveTVBouquet> getBouquetsByQuery(final SupportSQLiteQuery query) {
    // The caller owns this query, so it is not released here. Its result must carry all ten
    // columns by name, or readBouquets throws IllegalArgumentException from getColumnIndexOrThrow.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      return readBouquets(_cursor);
    } finally {
      _cursor.close();
    }
  }

  @Override
  public boolean hasBouquetsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      // Only column 0 of the first row counts: nonzero is true, and zero or no row at all is
      // false. For example, a SELECT COUNT(*) that yields 3 gives true, and one yielding 0 gives
      // false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Column positions are looked up by name once, before the loop, so the SELECT may list the
   * columns in any order. The list is sized to the row count up front, and rows are read with
   * moveToNext from the cursor's current position, so the cursor passed in must not have been
   * advanced yet.
   */
  private List<LiveTVBouquet> readBouquets(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
    final int _cursorIndexOfChannelsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelsCount");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
    final int _cursorIndexOfAddonId = CursorUtil.getColumnIndexOrThrow(_cursor, "addonId");
    final List<LiveTVBouquet> _result = new ArrayList<LiveTVBouquet>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final LiveTVBouquet _item;
      final String _tmpId;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getString(_cursorIndexOfId);
      }
      final String _tmpName;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = _cursor.getString(_cursorIndexOfName);
      }
      final String _tmpCoverPath;
      if (_cursor.isNull(_cursorIndexOfCoverPath)) {
        _tmpCoverPath = null;
      } else {
        _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
      }
      final String _tmpStartDate;
      if (_cursor.isNull(_cursorIndexOfStartDate)) {
        _tmpStartDate = null;
      } else {
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
      }
      final String _tmpEndDate;
      if (_cursor.isNull(_cursorIndexOfEndDate)) {
        _tmpEndDate = null;
      } else {
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
      }
      // A NULL column stays null here instead of being read as a number.
      final Integer _tmpChannelsCount;
      if (_cursor.isNull(_cursorIndexOfChannelsCount)) {
        _tmpChannelsCount = null;
      } else {
        _tmpChannelsCount = _cursor.getInt(_cursorIndexOfChannelsCount);
      }
      final ScheduleStatus _tmpStatus;
      final String _tmp;
      if (_cursor.isNull(_cursorIndexOfStatus)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfStatus);
      }
      // The raw text, or null, goes to the converter unchecked; how null or an unknown name is
      // handled is decided there.
      _tmpStatus = __typeConverters.stringToChannelType(_tmp);
      final String _tmpToken;
      if (_cursor.isNull(_cursorIndexOfToken)) {
        _tmpToken = null;
      } else {
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
      }
      final EntitlementSource _tmpSource;
      final String _tmp_1;
      if (_cursor.isNull(_cursorIndexOfSource)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfSource);
      }
      _tmpSource = __typeConverters.stringToChannelSort(_tmp_1);
      final String _tmpAddonId;
      if (_cursor.isNull(_cursorIndexOfAddonId)) {
        _tmpAddonId = null;
      } else {
        _tmpAddonId = _cursor.getString(_cursorIndexOfAddonId);
      }
      // The arguments come in the same field order that the INSERT binds.
      _item = new LiveTVBouquet(_tmpId,_tmpName,_tmpCoverPath,_tmpStartDate,_tmpEndDate,_tmpChannelsCount,_tmpStatus,_tmpToken,_tmpSource,_tmpAddonId);
      _result.add(_item);
    }
    return _result;
  }

  /**
   * Empty because the converters are constructed in this class rather than supplied to the
   * database builder.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
