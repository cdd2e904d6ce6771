/*
 * Keeps the app's notification inbox in SQLite through Room. Inserts replace rows on a key clash,
 * and deletes run through shared statements that are reused across calls. The two reading queries
 * come back as RxJava Singles that touch the database only when subscribed. deleteOldNotifications
 * trims the table from the oldest start_date upward, getNotifications lists the newest first, and
 * countNotifications reports the row total. Each write runs in its own transaction, and cursors
 * and shared statements are given back in finally blocks.
 */
package net.brisator.toolidependency.notifications.data.source.local.dao;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.brisator.toolidependency.core.db.TypeConverters;
import net.brisator.toolidependency.notifications.data.source.local.entity.ActionEntity;
import net.brisator.toolidependency.notifications.data.source.local.entity.NotificationEntity;

/**
 * Room DAO for the NotificationEntity table, running the statements that NotificationsDao
 * declares. actions is stored as JSON through TypeConverters.
 */
public final class NotificationsDaoImpl implements NotificationsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationEntity> __insertionAdapterOfNotificationEntity;

  /**
   * Shared by bind and the read in getNotifications, so the actions text written here is parsed
   * back by the same converter.
   */
  private final TypeConverters __typeConverters = new TypeConverters();

  /**
   * Compiled once and reused; deleteAll acquires it and must release it so later calls can have it
   * again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reused like the statement above; its one placeholder is the LIMIT, bound on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldNotifications;

  public NotificationsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEntity = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a notification whose key clashes with a stored one overwrites it
        // instead of failing. The seven placeholders are bound by position in bind, in this column
        // order.
        return "INSERT OR REPLACE INTO `NotificationEntity` (`notification_id`,`notificationSubject`,`notificationBody`,`ttl`,`actions`,`start_date`,`status`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntity value) {
        // Nullable fields bind SQL NULL when null, so getNotifications reads them back as null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getNotificationSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotificationSubject());
        }
        if (value.getNotificationBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotificationBody());
        }
        // ttl is an Integer widened to a long for binding.
        if (value.getTtl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTtl());
        }
        // actions is turned into text first; if the converter gives null, the column is stored as
        // NULL.
        final String _tmp;
        _tmp = __typeConverters.notificationListToString(value.getActions());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartDate());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from NotificationEntity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // ORDER BY start_date is ascending, so the LIMIT picks the earliest rows, and SQLite sorts
        // NULL start dates before all others. start_date is text, so rows are ordered by
        // character, which follows time only if the stored format sorts that way.
        final String _query = "DELETE FROM NotificationEntity WHERE notification_id IN (SELECT notification_id FROM NotificationEntity ORDER BY start_date LIMIT?)";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<NotificationEntity> notifications) {
    // The whole list is written in one transaction, so a failure part way rolls back every row of
    // this call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationEntity.insert(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released after endTransaction in finally, so the statement goes back to Room even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteOldNotifications(final int count, final String startDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldNotifications.acquire();
    int _argIndex = 1;
    // Only count is bound, because the query has a single placeholder. With 10 rows and count 3,
    // the three with the smallest start_date are deleted. A count of 0 deletes none, and SQLite
    // treats a negative LIMIT as no limit, so every row goes.
    _stmt.bindLong(_argIndex, count);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldNotifications.release(_stmt);
    }
  }

  @Override
  public Single<List<NotificationEntity>> getNotifications(final String startDate) {
    // Newest first by start_date, compared as text; the statement has no placeholder to bind.
    final String _sql = "SELECT * FROM NotificationEntity ORDER BY start_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the callable on each subscription, so the read happens then and not
    // when this method returns; the statement acquired above is kept for every run.
    return RxRoom.createSingle(new Callable<List<NotificationEntity>>() {
      @Override
      public List<NotificationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
          final int _cursorIndexOfNotificationSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationSubject");
          final int _cursorIndexOfNotificationBody = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationBody");
          final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpNotificationSubject;
            if (_cursor.isNull(_cursorIndexOfNotificationSubject)) {
              _tmpNotificationSubject = null;
            } else {
              _tmpNotificationSubject = _cursor.getString(_cursorIndexOfNotificationSubject);
            }
            final String _tmpNotificationBody;
            if (_cursor.isNull(_cursorIndexOfNotificationBody)) {
              _tmpNotificationBody = null;
            } else {
              _tmpNotificationBody = _cursor.getString(_cursorIndexOfNotificationBody);
            }
            final Integer _tmpTtl;
            if (_cursor.isNull(_cursorIndexOfTtl)) {
              _tmpTtl = null;
            } else {
              _tmpTtl = _cursor.getInt(_cursorIndexOfTtl);
            }
            final List<ActionEntity> _tmpActions;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfActions)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfActions);
            }
            _tmpActions = __typeConverters.stringToNotificationList(_tmp);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item = new NotificationEntity(_tmpId,_tmpNotificationSubject,_tmpNotificationBody,_tmpTtl,_tmpActions,_tmpStartDate,_tmpStatus);
            _result.add(_item);
          }
          // Each run closes its own cursor in finally; the statement stays open for later
          // subscriptions.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable is garbage-collected, because any later
      // subscription to the same Single still runs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> countNotifications() {
    // SQLite matches table names without regard to case, so this counts the NotificationEntity
    // table.
    final String _sql = "SELECT COUNT(*) FROM notificationEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // COUNT(*) always yields one non-null row, so an empty table gives 0. This branch fires
          // only if no row or a NULL comes back, and the exception reaches the subscriber as the
          // Single's error.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
  public void notifyDataChanged() {
    // Runs the same count synchronously on the calling thread, but only moves to the first row
    // before closing the cursor, so the caller gets no count back.
    final String _sql = "SELECT COUNT(*) FROM notificationEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      _cursor.moveToFirst();
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because the converters are constructed in this class rather than supplied to the
   * database builder.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
