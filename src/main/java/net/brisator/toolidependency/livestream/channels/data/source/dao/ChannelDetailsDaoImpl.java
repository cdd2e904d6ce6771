/*
 * Stores and reads channel records in the single SQLite table ChannelDetails through Room,
 * implementing ChannelDao. Writes pass through one insertion adapter that flattens each record
 * into fifteen bound columns, turning list fields into text with the two converter fields and
 * nullable booleans into 1, 0 or NULL; reads rebuild records column by column with the inverse
 * conversions. The lookup by id, the bouquet filter and the caller-supplied boolean queries run on
 * the calling thread and return at once. The two observe methods instead return Flowables that run
 * their query again whenever the ChannelDetails table changes. Each write method opens its own
 * transaction, so a write that throws is rolled back as a whole.
 */
package net.brisator.toolidependency.livestream.channels.data.source.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.brisator.toolidependency.core.db.TypeConverters;
import net.brisator.toolidependency.livestream.channels.data.source.converter.VodListConverter;
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails;

/**
 * Holds no rows itself: every method goes to __db, and the only per-instance state is the two
 * statement helpers and the two converters built below.
 */
@SuppressWarnings("unchecked")
public final class ChannelDetailsDaoImpl implements ChannelDao {
  /**
   * Database that every statement runs against; its transactions wrap the writes, and its change
   * tracking is what lets the Flowables from the observe methods re-emit after a write.
   */
  private final RoomDatabase __db;

  /**
   * Holds one compiled INSERT that is reused for every row written, so a batch does not prepare
   * the SQL again per element.
   */
  private final EntityInsertionAdapter<ChannelDetails> __insertionAdapterOfChannelDetails;

  /**
   * Reusable compiled form of the delete-all statement, handed out by acquire and given back by
   * release in clearChannels.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllChannels;

  /**
   * Converts the genres and bouquets lists to and from a single text column; the same instance
   * serves writes in bind and reads in every query method.
   */
  private final TypeConverters __stringListConverter = new TypeConverters();

  /**
   * Converts the urls field to text with toJson when binding and back with fromJson when reading
   * rows.
   */
  private final VodListConverter __urlListConverter = new VodListConverter();

  /**
   * Only hands SQL text to the two helpers and runs nothing against the database, so building the
   * DAO does not touch the table.
   */
  public ChannelDetailsDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfChannelDetails = new EntityInsertionAdapter<ChannelDetails>(database) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder indices used in bind: genres is 1, order is 8 and
        // playbackWindow is 15. Reordering either side without the other would write values into
        // the wrong columns. OR REPLACE means a row whose key clashes with a stored one replaces
        // it instead of failing the insert.
        return "INSERT OR REPLACE INTO `ChannelDetails` (`genres`,`bouquets`,`chatRoomId`,`playbackBaseURL`,`playbackName`,`urls`,`id`,`order`,`name`,`logoPath`,`coverImgPath`,`supportsChat`,`supportsEPG`,`supportsPlayback`,`playbackWindow`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelDetails value) {
        final String _tmp;
        // The converter's text output is bound as is; if the converter yields null for this list,
        // column 1 is stored as NULL.
        _tmp = __stringListConverter.stringListToString(value.getGenres());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __stringListConverter.stringListToString(value.getBouquets());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        if (value.getChatRoomId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChatRoomId());
        }
        if (value.getPlaybackBaseURL() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPlaybackBaseURL());
        }
        if (value.getPlaybackName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlaybackName());
        }
        final String _tmp_2;
        // urls is stored as the text that toJson produces, and it is read back only through
        // fromJson on the same converter class.
        _tmp_2 = __urlListConverter.toJson(value.getUrls());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
        // order is bound straight as a long with no null branch, unlike every other field here.
        stmt.bindLong(8, value.getOrder());
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getLogoPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogoPath());
        }
        if (value.getCoverImgPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCoverImgPath());
        }
        final Integer _tmp_3;
        // Keeps three states: true binds 1, false binds 0 and a null Boolean binds NULL, so
        // "unknown" survives a round trip instead of collapsing to false.
        _tmp_3 = value.getSupportsChat() == null ? null : (value.getSupportsChat() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        final Integer _tmp_4;
        _tmp_4 = value.getSupportsEPG() == null ? null : (value.getSupportsEPG() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final Integer _tmp_5;
        _tmp_5 = value.getSupportsPlayback() == null ? null : (value.getSupportsPlayback() ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        if (value.getPlaybackWindow() == null) {
          stmt.bindNull(15);
        } else {
          // The boxed playbackWindow value is widened to long for binding; a null value took the
          // NULL branch above instead.
          stmt.bindLong(15, value.getPlaybackWindow());
        }
      }
    };
    this.__preparedStmtOfDeleteAllChannels = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in ChannelDetails is removed.
        final String _query = "delete from ChannelDetails";
        return _query;
      }
    };
  }

  @Override
  public void insertChannels(final List<? extends ChannelDetails> data) {
    // Room's check that the call is not made from inside a suspending transaction on this thread;
    // it throws before any write happens.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      // Runs the compiled INSERT once per element; an empty list inserts nothing and commits an
      // empty transaction.
      __insertionAdapterOfChannelDetails.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllChannels(final List<? extends ChannelDetails> data) {
    // Runs the interface's default implementation inside one transaction.
    __db.beginTransaction();
    try {
      // If the default body calls other methods of this DAO that open their own transactions,
      // those nest inside this one and take effect only when this outer transaction commits.
      ChannelDao.DefaultImpls.insertAllChannels(ChannelDetailsDaoImpl.this, data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearChannels() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens and handed back in finally after it
    // ends, so it returns to the helper even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChannels.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is discarded; callers learn
      // nothing about how many rows went.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllChannels.release(_stmt);
    }
  }

  @Override
  public Flowable<List<ChannelDetails>> observeAllChannels() {
    // NOCASE makes the sort ignore ASCII case, so "abc" comes before "Bcd"; a plain binary sort
    // would put "Bcd" first, because uppercase letters sort below lowercase ones.
    final String _sql = "select * from ChannelDetails  ORDER BY name COLLATE NOCASE";
    // Takes a pooled query object with no arguments; it must be released, which happens in
    // finalize below rather than after one use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells Room which table to watch: every committed write to ChannelDetails,
    // including clearChannels, makes the Flowable run call again and emit a fresh list.
    return RxRoom.createFlowable(__db, false, new String[]{"ChannelDetails"}, new Callable<List<ChannelDetails>>() {
      @Override
      public List<ChannelDetails> call() throws Exception {
        // Runs once per emission, on the thread RxRoom uses for the query, not on the thread that
        // called observeAllChannels.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run because select * orders columns by
          // the table definition; a missing column makes this throw instead of reading the wrong
          // data.
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfBouquets = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquets");
          final int _cursorIndexOfChatRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomId");
          final int _cursorIndexOfPlaybackBaseURL = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackBaseURL");
          final int _cursorIndexOfPlaybackName = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackName");
          final int _cursorIndexOfUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "urls");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfCoverImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImgPath");
          final int _cursorIndexOfSupportsChat = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsChat");
          final int _cursorIndexOfSupportsEPG = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsEPG");
          final int _cursorIndexOfSupportsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsPlayback");
          final int _cursorIndexOfPlaybackWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackWindow");
          // Sizes the list to the row count up front so adding items never has to grow it.
          final List<ChannelDetails> _result = new ArrayList<ChannelDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelDetails _item;
            _item = new ChannelDetails();
            final String _tmp;
            // A NULL column is passed on as null rather than read as text, leaving it to the
            // converter to decide what a missing list becomes.
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            _item.setGenres(__stringListConverter.stringToStringList(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBouquets)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBouquets);
            }
            _item.setBouquets(__stringListConverter.stringToStringList(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfChatRoomId)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfChatRoomId);
            }
            _item.setChatRoomId(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPlaybackBaseURL)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPlaybackBaseURL);
            }
            _item.setPlaybackBaseURL(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPlaybackName)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPlaybackName);
            }
            _item.setPlaybackName(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUrls)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfUrls);
            }
            _item.setUrls(__urlListConverter.fromJson(_tmp_5));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmp_6);
            final int _tmpOrder;
            // order is read with getInt without an isNull check, so this field is never set to
            // null.
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLogoPath)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfLogoPath);
            }
            _item.setLogoPath(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfCoverImgPath)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfCoverImgPath);
            }
            _item.setCoverImgPath(_tmp_9);
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfSupportsChat)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfSupportsChat);
            }
            // Any non-zero stored value reads back as true: 1 gives true, 0 gives false and NULL
            // gives a null Boolean.
            _item.setSupportsChat(_tmp_10 == null ? null : _tmp_10 != 0);
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfSupportsEPG)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfSupportsEPG);
            }
            _item.setSupportsEPG(_tmp_11 == null ? null : _tmp_11 != 0);
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfSupportsPlayback)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfSupportsPlayback);
            }
            _item.setSupportsPlayback(_tmp_12 == null ? null : _tmp_12 != 0);
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfPlaybackWindow)) {
              _tmp_13 = null;
            } else {
              // playbackWindow is read back with getInt, while bind stores it with bindLong.
              _tmp_13 = _cursor.getInt(_cursorIndexOfPlaybackWindow);
            }
            _item.setPlaybackWindow(_tmp_13);
            _result.add(_item);
          }
          // An empty table yields an empty list, never null, so subscribers always get a list to
          // show.
          return _result;
        } finally {
          // The cursor is closed after every run, but the statement stays open so the next re-run
          // can use it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when this callable is garbage-collected, because the
        // Flowable may call it many times and it must stay valid for each call.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<ChannelDetails>> observeChannelsByBouquet(final String genre) {
    // Filters on the genres column even though the method name says bouquet. The bound text is
    // matched as a substring: an argument "News" matches any stored genres text that contains
    // "News", and since SQLite's LIKE ignores ASCII case by default, it also matches "news". A %
    // or _ in the argument acts as a wildcard, and a null argument makes the pattern NULL, which
    // matches no row.
    final String _sql = "select * from ChannelDetails  WHERE genres LIKE ('%'||?||'%')  ORDER BY name COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Index 1 fills the single ? in the SQL above.
    int _argIndex = 1;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, genre);
    }
    // Watches the same table as observeAllChannels, so the filtered list is rebuilt after every
    // write to ChannelDetails, whether or not the change touched a matching row.
    return RxRoom.createFlowable(__db, false, new String[]{"ChannelDetails"}, new Callable<List<ChannelDetails>>() {
      @Override
      public List<ChannelDetails> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfBouquets = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquets");
          final int _cursorIndexOfChatRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomId");
          final int _cursorIndexOfPlaybackBaseURL = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackBaseURL");
          final int _cursorIndexOfPlaybackName = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackName");
          final int _cursorIndexOfUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "urls");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfCoverImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImgPath");
          final int _cursorIndexOfSupportsChat = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsChat");
          final int _cursorIndexOfSupportsEPG = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsEPG");
          final int _cursorIndexOfSupportsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsPlayback");
          final int _cursorIndexOfPlaybackWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackWindow");
          final List<ChannelDetails> _result = new ArrayList<ChannelDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelDetails _item;
            _item = new ChannelDetails();
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            _item.setGenres(__stringListConverter.stringToStringList(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBouquets)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBouquets);
            }
            _item.setBouquets(__stringListConverter.stringToStringList(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfChatRoomId)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfChatRoomId);
            }
            _item.setChatRoomId(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPlaybackBaseURL)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPlaybackBaseURL);
            }
            _item.setPlaybackBaseURL(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPlaybackName)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPlaybackName);
            }
            _item.setPlaybackName(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUrls)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfUrls);
            }
            _item.setUrls(__urlListConverter.fromJson(_tmp_5));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmp_6);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLogoPath)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfLogoPath);
            }
            _item.setLogoPath(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfCoverImgPath)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfCoverImgPath);
            }
            _item.setCoverImgPath(_tmp_9);
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfSupportsChat)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfSupportsChat);
            }
            _item.setSupportsChat(_tmp_10 == null ? null : _tmp_10 != 0);
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfSupportsEPG)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfSupportsEPG);
            }
            _item.setSupportsEPG(_tmp_11 == null ? null : _tmp_11 != 0);
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfSupportsPlayback)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfSupportsPlayback);
            }
            _item.setSupportsPlayback(_tmp_12 == null ? null : _tmp_12 != 0);
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfPlaybackWindow)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfPlaybackWindow);
            }
            _item.setPlaybackWindow(_tmp_13);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public ChannelDetails getChannelById(final String channelId) {
    // With a null channelId the condition becomes id = NULL, which SQLite never treats as true, so
    // the method then returns null.
    final String _sql = "select * from ChannelDetails WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    // Checked only after binding, but still before the query runs on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
      final int _cursorIndexOfBouquets = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquets");
      final int _cursorIndexOfChatRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomId");
      final int _cursorIndexOfPlaybackBaseURL = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackBaseURL");
      final int _cursorIndexOfPlaybackName = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackName");
      final int _cursorIndexOfUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "urls");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
      final int _cursorIndexOfCoverImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImgPath");
      final int _cursorIndexOfSupportsChat = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsChat");
      final int _cursorIndexOfSupportsEPG = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsEPG");
      final int _cursorIndexOfSupportsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsPlayback");
      final int _cursorIndexOfPlaybackWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackWindow");
      final ChannelDetails _result;
      // Only the first row is read; if more than one row had this id, the rest would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new ChannelDetails();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGenres)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGenres);
        }
        _result.setGenres(__stringListConverter.stringToStringList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBouquets)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfBouquets);
        }
        _result.setBouquets(__stringListConverter.stringToStringList(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfChatRoomId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfChatRoomId);
        }
        _result.setChatRoomId(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPlaybackBaseURL)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfPlaybackBaseURL);
        }
        _result.setPlaybackBaseURL(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPlaybackName)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPlaybackName);
        }
        _result.setPlaybackName(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfUrls)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfUrls);
        }
        _result.setUrls(__urlListConverter.fromJson(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmp_6);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfLogoPath)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfLogoPath);
        }
        _result.setLogoPath(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfCoverImgPath)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfCoverImgPath);
        }
        _result.setCoverImgPath(_tmp_9);
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfSupportsChat)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfSupportsChat);
        }
        _result.setSupportsChat(_tmp_10 == null ? null : _tmp_10 != 0);
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfSupportsEPG)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfSupportsEPG);
        }
        _result.setSupportsEPG(_tmp_11 == null ? null : _tmp_11 != 0);
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfSupportsPlayback)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfSupportsPlayback);
        }
        _result.setSupportsPlayback(_tmp_12 == null ? null : _tmp_12 != 0);
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfPlaybackWindow)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfPlaybackWindow);
        }
        _result.setPlaybackWindow(_tmp_13);
      } else {
        // No matching row gives null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      // The query runs only once here, so both the cursor and the pooled statement are given back
      // in finally, even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelDetails> getChannelsByBouquet(final String bouquet) {
    // Matches the bouquets column as a substring, with the same LIKE rules as
    // observeChannelsByBouquet. It has no ORDER BY, so SQLite decides the order of the returned
    // rows.
    final String _sql = "select * from ChannelDetails WHERE bouquets LIKE ('%'||?||'%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bouquet == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bouquet);
    }
    // The check comes before the query, so a call made inside a suspending transaction fails
    // without touching the table.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
      final int _cursorIndexOfBouquets = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquets");
      final int _cursorIndexOfChatRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomId");
      final int _cursorIndexOfPlaybackBaseURL = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackBaseURL");
      final int _cursorIndexOfPlaybackName = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackName");
      final int _cursorIndexOfUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "urls");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
      final int _cursorIndexOfCoverImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImgPath");
      final int _cursorIndexOfSupportsChat = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsChat");
      final int _cursorIndexOfSupportsEPG = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsEPG");
      final int _cursorIndexOfSupportsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsPlayback");
      final int _cursorIndexOfPlaybackWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackWindow");
      final List<ChannelDetails> _result = new ArrayList<ChannelDetails>(_cursor.getCount());
      // Each row becomes a new ChannelDetails, filled field by field with the same conversions
      // used by the observe methods.
      while(_cursor.moveToNext()) {
        final ChannelDetails _item;
        _item = new ChannelDetails();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGenres)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGenres);
        }
        _item.setGenres(__stringListConverter.stringToStringList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBouquets)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfBouquets);
        }
        _item.setBouquets(__stringListConverter.stringToStringList(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfChatRoomId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfChatRoomId);
        }
        _item.setChatRoomId(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPlaybackBaseURL)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfPlaybackBaseURL);
        }
        _item.setPlaybackBaseURL(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPlaybackName)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPlaybackName);
        }
        _item.setPlaybackName(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfUrls)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfUrls);
        }
        _item.setUrls(__urlListConverter.fromJson(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmp_6);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfLogoPath)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfLogoPath);
        }
        _item.setLogoPath(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfCoverImgPath)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfCoverImgPath);
        }
        _item.setCoverImgPath(_tmp_9);
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfSupportsChat)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfSupportsChat);
        }
        _item.setSupportsChat(_tmp_10 == null ? null : _tmp_10 != 0);
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfSupportsEPG)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfSupportsEPG);
        }
        _item.setSupportsEPG(_tmp_11 == null ? null : _tmp_11 != 0);
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfSupportsPlayback)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfSupportsPlayback);
        }
        _item.setSupportsPlayback(_tmp_12 == null ? null : _tmp_12 != 0);
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfPlaybackWindow)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfPlaybackWindow);
        }
        _item.setPlaybackWindow(_tmp_13);
        _result.add(_item);
      }
      // No match gives an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasChannelsMatching(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // The first column of the first row decides the answer: a query returning a count of 3
        // gives true and a count of 0 gives false.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // A query that returns no rows at all also gives false.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public boolean hasChannelsMatchingSnapshot(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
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
   * Returns an empty list because the two converters this DAO uses are created in its own fields
   * rather than supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
