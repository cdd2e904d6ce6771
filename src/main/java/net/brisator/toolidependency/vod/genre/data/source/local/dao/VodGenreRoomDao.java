/*
 * Room-backed storage for genre rows in the VodGenreEntity table, whose columns are id, name and
 * iconPath. Writes run on the calling thread inside a transaction: insertGenres batches inserts
 * through a prepared adapter, clearGenres reuses one shared delete statement, and replaceGenres
 * runs the interface's default implementation with this DAO as receiver inside a single
 * transaction. getAllGenres is the only read; it returns a Single whose query runs on each
 * subscription and maps every row into a GenreEntity.
 */
package net.brisator.toolidependency.vod.genre.data.source.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import net.brisator.toolidependency.vod.genre.data.dto.GenreEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class VodGenreRoomDao implements VodGenreDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GenreEntity> __insertionAdapterOfGenreEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearGenres;

  public VodGenreRoomDao(RoomDatabase __db) {
    this.__db = __db;
    // The insert is compiled once per DAO, and insert(list) reuses it for every element, binding
    // positions 1 to 3 in the column order of the query.
    this.__insertionAdapterOfGenreEntity = new EntityInsertionAdapter<GenreEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on an existing unique or primary key replace the
        // old row instead of failing the whole batch.
        return "INSERT OR REPLACE INTO `VodGenreEntity` (`id`,`name`,`iconPath`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenreEntity value) {
        // Each getter is checked for null so a missing value is stored as SQL NULL, e.g.
        // GenreEntity("7", null, "a.png") writes id "7", a NULL name and the path.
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

        if (value.getIconPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIconPath());
        }
      }
    };
    // acquire() hands out a cached compiled statement, so every acquire in clearGenres must be
    // paired with a release.
    this.__preparedStmtOfClearGenres = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from VodGenreEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertGenres(List<GenreEntity> genre) {
    // Fails fast when called inside a coroutine-suspending transaction, where this blocking
    // transaction is not allowed.
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction: if any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the whole list; an empty list commits with no change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGenreEntity.insert(genre);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceGenres(List<GenreEntity> genres) {
    // The default implementation receives this DAO as its receiver, so any DAO calls it makes run
    // inside this outer transaction and commit or roll back together with it.
    __db.beginTransaction();
    try {
      VodGenreDao.DefaultImpls.replaceGenres(VodGenreRoomDao.this, genres);
      // Reached only if replaceGenres returns normally; endTransaction() in finally runs either way.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearGenres() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the cached
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearGenres.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearGenres.release(_stmt);
    }
  }

  @Override
  public Single<List<GenreEntity>> getAllGenres() {
    final String _sql = "select * from VodGenreEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs until subscription, and the callable runs again for each subscriber, on the
    // subscribing thread.
    return RxRoom.createSingle(new Callable<List<GenreEntity>>() {
      @Override
      public List<GenreEntity> call() throws Exception {
        // false leaves the cursor uncopied and null means no cancellation signal; the cursor is
        // closed in finally even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by name on every run, so select * works whatever the column
          // order, and a missing column throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
          // Presized to the row count; an empty table yields an empty list, not an error.
          final List<GenreEntity> _result = new ArrayList<GenreEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GenreEntity _item;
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
            final String _tmpIconPath;
            if (_cursor.isNull(_cursorIndexOfIconPath)) {
              _tmpIconPath = null;
            } else {
              _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
            }
            // Nulls are carried through, e.g. a row ("3", NULL, "g.png") maps to GenreEntity("3",
            // null, "g.png").
            _item = new GenreEntity(_tmpId,_tmpName,_tmpIconPath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is finalized, because later
        // subscriptions reuse it.
        _statement.release();
      }
    });
  }

  /**
   * Empty because every column is read and written as a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
