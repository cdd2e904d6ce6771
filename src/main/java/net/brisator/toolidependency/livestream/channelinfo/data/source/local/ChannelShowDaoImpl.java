/*
 * Maps ChannelShowEntity rows to and from SQLite through Room. The constructor builds two
 * statements on the shared RoomDatabase: an insert binder and a delete-all statement.
 * countByChannel runs a blocking COUNT query, and getChannelShows returns a lazy Single that reads
 * one row. On write, the entity's nested RateStatistics and Review are flattened into columns
 * 16–20 and 21–24 of one flat row; on read they are rebuilt, and each becomes null again when
 * every column in its group is NULL. Both query methods match channel_name with SQL LIKE, so the
 * argument acts as a pattern rather than an exact key.
 */
package net.brisator.toolidependency.livestream.channelinfo.data.source.local;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ChannelShowDao with one shared RoomDatabase; each query method acquires a pooled
 * RoomSQLiteQuery and hands it back with release().
 */
@SuppressWarnings("unchecked")
public final class ChannelShowDaoImpl implements ChannelShowDao {
  /**
   * Database that all statements run against; it is also passed to both adapters so they compile
   * their SQL on it.
   */
  private final RoomDatabase database;

  /**
   * Writes entities with INSERT OR REPLACE, so a row whose key conflicts with an existing row
   * replaces it instead of failing.
   */
  private final EntityInsertionAdapter<ChannelShowEntity> insertionAdapter;

  /**
   * Statement that deletes every row in ChannelShowEntity; SharedSQLiteStatement compiles the SQL
   * once and reuses the compiled statement while it is not in use.
   */
  private final SharedSQLiteStatement deleteAdapter;

  public ChannelShowDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // createQuery and bind must agree: the Nth column in the list receives placeholder N, 24 in
    // all.
    this.insertionAdapter = new EntityInsertionAdapter<ChannelShowEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices below, so adding or moving a column means
        // renumbering every bind call after it.
        return "INSERT OR REPLACE INTO `ChannelShowEntity` (`channel_name`,`channel_id`,`showName`,`programName`,`startDate`,`endDate`,`description`,`reviewsCount`,`averageRate`,`time_left`,`isRunningNow`,`reviewCount`,`channelPlaybackBaseURL`,`channelPlaybackName`,`canPlayback`,`oneStar`,`twoStars`,`threeStars`,`fourStars`,`fiveStars`,`id`,`text`,`stars`,`lastModifiedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelShowEntity value) {
        // Nullable strings are bound as SQL NULL rather than passed to bindString, which rejects
        // null.
        if (value.getChannelName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelName());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getShowName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShowName());
        }
        if (value.getProgramName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProgramName());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndDate());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        // reviewsCount (8) and reviewCount (12) are primitives and are always bound; getRate fills
        // the averageRate column (9) as a double.
        stmt.bindLong(8, value.getReviewsCount());
        stmt.bindDouble(9, value.getRate());
        // time_left is nullable, so NULL is stored when it is absent rather than 0.
        if (value.getTimeLeft() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getTimeLeft());
        }
        final Integer _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        _tmp = value.isRunningNow() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindLong(12, value.getReviewCount());
        if (value.getChannelPlaybackBaseURL() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getChannelPlaybackBaseURL());
        }
        if (value.getChannelPlaybackName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getChannelPlaybackName());
        }
        final Integer _tmp_1;
        // canPlayback is a nullable Boolean with three stored states: null becomes NULL, true
        // becomes 1 and false becomes 0.
        final Boolean _tmp_2 = value.getCanPlayback();
        if (_tmp_2 == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp_2 ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_1);
        }
        // The embedded RateStatistics fills columns 16 to 20; when the object itself is null, all
        // five are bound NULL, and the reader turns that back into a null object.
        final RateStatistics _tmpRateStatistics = value.getStatistics();
        if (_tmpRateStatistics != null) {
          if (_tmpRateStatistics.getOneStar() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindLong(16, _tmpRateStatistics.getOneStar());
          }
          if (_tmpRateStatistics.getTwoStars() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindLong(17, _tmpRateStatistics.getTwoStars());
          }
          if (_tmpRateStatistics.getThreeStars() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, _tmpRateStatistics.getThreeStars());
          }
          if (_tmpRateStatistics.getFourStars() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindLong(19, _tmpRateStatistics.getFourStars());
          }
          if (_tmpRateStatistics.getFiveStars() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindLong(20, _tmpRateStatistics.getFiveStars());
          }
        } else {
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
        // The embedded Review fills columns 21 to 24 in the same way, with stars bound as a number
        // and the other three as strings.
        final Review _tmpReview = value.getReview();
        if (_tmpReview != null) {
          if (_tmpReview.getId() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpReview.getId());
          }
          if (_tmpReview.getText() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpReview.getText());
          }
          if (_tmpReview.getStars() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindLong(23, _tmpReview.getStars());
          }
          if (_tmpReview.getLastModifiedDate() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpReview.getLastModifiedDate());
          }
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
      }
    };
    // Builds the delete-all statement; its SQL takes no arguments.
    this.deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ChannelShowEntity";
        return _query;
      }
    };
  }

  /**
   * Runs synchronously on the calling thread and returns the number of rows matching the pattern.
   * With LIKE, % and _ in channelName act as wildcards, and SQLite compares ASCII letters
   * case-insensitively by default, so "news" also counts rows named "News".
   */
  @Override
  public int countByChannel(String channelName) {
    final String _sql = "select COUNT(*) FROM  ChannelShowEntity WHERE channel_name like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL; channel_name LIKE NULL is never true, so the count comes out as 0.
    if (channelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelName);
    }
    // Room check that throws if this blocking call is made while a suspending transaction is in
    // progress.
    this.database.assertNotSuspendingTransaction();
    // Opens the cursor directly, without copying it into memory and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so the 0 fallback only covers an unexpected empty
      // cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no TypeConverter classes, since every column maps directly to a
   * string, a number or a 0/1 flag.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Binds the argument now, but runs the query only when the returned Single is subscribed, and
   * again on each new subscription. It emits only the first matching row, and with several matches
   * and no ORDER BY, SQLite decides which row comes first. No match ends the Single with
   * EmptyResultSetException instead of a value.
   */
  @Override
  public Single<ChannelShowEntity> getChannelShows(String channelName) {
    final String _sql = "select * from ChannelShowEntity where channel_name like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Uses the same LIKE matching as countByChannel; a null name matches nothing and ends in the
    // empty-result error.
    if (channelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelName);
    }
    return RxRoom.createSingle(new Callable<ChannelShowEntity>() {
      @Override
      public ChannelShowEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indices are looked up by name once, before reading, so the mapping does not
          // depend on the table's column order; a missing column throws.
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
          final int _cursorIndexOfShowName = CursorUtil.getColumnIndexOrThrow(_cursor, "showName");
          final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "programName");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfReviewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewsCount");
          final int _cursorIndexOfAverageRate = CursorUtil.getColumnIndexOrThrow(_cursor, "averageRate");
          final int _cursorIndexOfTimeLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "time_left");
          final int _cursorIndexOfIsRunningNow = CursorUtil.getColumnIndexOrThrow(_cursor, "isRunningNow");
          final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
          final int _cursorIndexOfChannelPlaybackBaseURL = CursorUtil.getColumnIndexOrThrow(_cursor, "channelPlaybackBaseURL");
          final int _cursorIndexOfChannelPlaybackName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelPlaybackName");
          final int _cursorIndexOfCanPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "canPlayback");
          final int _cursorIndexOfOneStar = CursorUtil.getColumnIndexOrThrow(_cursor, "oneStar");
          final int _cursorIndexOfTwoStars = CursorUtil.getColumnIndexOrThrow(_cursor, "twoStars");
          final int _cursorIndexOfThreeStars = CursorUtil.getColumnIndexOrThrow(_cursor, "threeStars");
          final int _cursorIndexOfFourStars = CursorUtil.getColumnIndexOrThrow(_cursor, "fourStars");
          final int _cursorIndexOfFiveStars = CursorUtil.getColumnIndexOrThrow(_cursor, "fiveStars");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfStars = CursorUtil.getColumnIndexOrThrow(_cursor, "stars");
          final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDate");
          final ChannelShowEntity _result;
          // Only the first row is read; any further matching rows are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpShowName;
            if (_cursor.isNull(_cursorIndexOfShowName)) {
              _tmpShowName = null;
            } else {
              _tmpShowName = _cursor.getString(_cursorIndexOfShowName);
            }
            final String _tmpProgramName;
            if (_cursor.isNull(_cursorIndexOfProgramName)) {
              _tmpProgramName = null;
            } else {
              _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName);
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
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpReviewsCount;
            _tmpReviewsCount = _cursor.getInt(_cursorIndexOfReviewsCount);
            // averageRate is written as a double but read back as a float, so it returns rounded
            // to the nearest float; 4.35, for example, does not come back exactly.
            final float _tmpAverageRate;
            _tmpAverageRate = _cursor.getFloat(_cursorIndexOfAverageRate);
            final Long _tmpTimeLeft;
            if (_cursor.isNull(_cursorIndexOfTimeLeft)) {
              _tmpTimeLeft = null;
            } else {
              _tmpTimeLeft = _cursor.getLong(_cursorIndexOfTimeLeft);
            }
            final boolean _tmpIsRunningNow;
            final int _tmp;
            // Any nonzero stored value reads as true, not only 1.
            _tmp = _cursor.getInt(_cursorIndexOfIsRunningNow);
            _tmpIsRunningNow = _tmp != 0;
            final long _tmpReviewCount;
            _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
            final String _tmpChannelPlaybackBaseURL;
            if (_cursor.isNull(_cursorIndexOfChannelPlaybackBaseURL)) {
              _tmpChannelPlaybackBaseURL = null;
            } else {
              _tmpChannelPlaybackBaseURL = _cursor.getString(_cursorIndexOfChannelPlaybackBaseURL);
            }
            final String _tmpChannelPlaybackName;
            if (_cursor.isNull(_cursorIndexOfChannelPlaybackName)) {
              _tmpChannelPlaybackName = null;
            } else {
              _tmpChannelPlaybackName = _cursor.getString(_cursorIndexOfChannelPlaybackName);
            }
            final Boolean _tmpCanPlayback;
            final Integer _tmp_1;
            // A NULL canPlayback stays null rather than becoming false, which keeps the three
            // states written by bind.
            if (_cursor.isNull(_cursorIndexOfCanPlayback)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfCanPlayback);
            }
            if (_tmp_1 == null) {
              _tmpCanPlayback = null;
            } else {
              _tmpCanPlayback = _tmp_1 != 0;
            }
            // An embedded object is left null only when all of its columns are null.
            final RateStatistics _tmpRateStatistics;
            // For example, oneStar = 4 with the other four columns NULL still yields
            // RateStatistics(4, null, null, null, null); the statistics are null only when all
            // five columns are NULL.
            if (_cursor.isNull(_cursorIndexOfOneStar) && _cursor.isNull(_cursorIndexOfTwoStars) && _cursor.isNull(_cursorIndexOfThreeStars) && _cursor.isNull(_cursorIndexOfFourStars) && _cursor.isNull(_cursorIndexOfFiveStars)) {
              _tmpRateStatistics = null;
            } else {
              final Integer _tmpOneStar;
              if (_cursor.isNull(_cursorIndexOfOneStar)) {
                _tmpOneStar = null;
              } else {
                _tmpOneStar = _cursor.getInt(_cursorIndexOfOneStar);
              }
              final Integer _tmpTwoStars;
              if (_cursor.isNull(_cursorIndexOfTwoStars)) {
                _tmpTwoStars = null;
              } else {
                _tmpTwoStars = _cursor.getInt(_cursorIndexOfTwoStars);
              }
              final Integer _tmpThreeStars;
              if (_cursor.isNull(_cursorIndexOfThreeStars)) {
                _tmpThreeStars = null;
              } else {
                _tmpThreeStars = _cursor.getInt(_cursorIndexOfThreeStars);
              }
              final Integer _tmpFourStars;
              if (_cursor.isNull(_cursorIndexOfFourStars)) {
                _tmpFourStars = null;
              } else {
                _tmpFourStars = _cursor.getInt(_cursorIndexOfFourStars);
              }
              final Integer _tmpFiveStars;
              if (_cursor.isNull(_cursorIndexOfFiveStars)) {
                _tmpFiveStars = null;
              } else {
                _tmpFiveStars = _cursor.getInt(_cursorIndexOfFiveStars);
              }
              _tmpRateStatistics = new RateStatistics(_tmpOneStar,_tmpTwoStars,_tmpThreeStars,_tmpFourStars,_tmpFiveStars);
            }
            final Review _tmpReview;
            // The same rule applies to Review: a Review whose four fields were all null is written
            // as four NULLs and read back as a null Review, not an empty one.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfStars) && _cursor.isNull(_cursorIndexOfLastModifiedDate)) {
              _tmpReview = null;
            } else {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              final Integer _tmpStars;
              if (_cursor.isNull(_cursorIndexOfStars)) {
                _tmpStars = null;
              } else {
                _tmpStars = _cursor.getInt(_cursorIndexOfStars);
              }
              final String _tmpLastModifiedDate;
              if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
                _tmpLastModifiedDate = null;
              } else {
                _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
              }
              _tmpReview = new Review(_tmpId,_tmpText,_tmpStars,_tmpLastModifiedDate);
            }
            // The constructor order differs from the column order: statistics and review come
            // before the two playback strings and canPlayback, so a new field must be placed
            // correctly in both.
            _result = new ChannelShowEntity(_tmpChannelName,_tmpChannelId,_tmpShowName,_tmpProgramName,_tmpStartDate,_tmpEndDate,_tmpDescription,_tmpReviewsCount,_tmpAverageRate,_tmpTimeLeft,_tmpIsRunningNow,_tmpReviewCount,_tmpRateStatistics,_tmpReview,_tmpChannelPlaybackBaseURL,_tmpChannelPlaybackName,_tmpCanPlayback);
          } else {
            _result = null;
          }
          // An RxJava Single cannot emit null, so an empty result is turned into an error that
          // subscribers receive through onError.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Keeps the bound statement alive across subscriptions and returns it to RoomSQLiteQuery's
      // pool only when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
