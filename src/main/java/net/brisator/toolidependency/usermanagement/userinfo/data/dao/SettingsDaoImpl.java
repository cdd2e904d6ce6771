/*
 * Stores and reads user settings rows in the UserSettings table through Room's RoomDatabase. The
 * constructor builds one insert adapter and three reusable statements, and each write method wraps
 * its single statement in a transaction that commits only when the statement returns without
 * throwing. Reads map a row into a UserSettings, turning nullable 0/1 integers back into Booleans.
 * getUserSettings runs the mapping once on the calling thread, while observeUserSettings repeats
 * it each time Room reports that the table changed. The update and delete statements have no WHERE
 * clause, so they act on every row in the table.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings;

public final class SettingsDaoImpl implements UserSettingsDao {
    /**
     * Database that every transaction, statement and query in this DAO runs against; the adapter
     * and statements built in the constructor are tied to it.
     */
    private final RoomDatabase __db;

    /**
     * Prepared INSERT OR REPLACE for UserSettings, reused by insertUserSettings, which only binds
     * one object's four values and runs it.
     */
    private final EntityInsertionAdapter<net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings> __insertionAdapterOfUserSettings;

    /**
     * Each SharedSQLiteStatement keeps one compiled statement that a write method acquires, binds,
     * runs and hands back, so the SQL is not recompiled on every call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllSettings;

    private final SharedSQLiteStatement __preparedStmtOfUpdateChatPreview;

    private final SharedSQLiteStatement __preparedStmtOfUpdateShowPhotos;

    public SettingsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserSettings = new EntityInsertionAdapter<UserSettings>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, while any other id, such as 7, is bound as it
                // is. OR REPLACE overwrites a row that clashes on a unique constraint instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `UserSettings` (`id`,`chatPreviewOn`,`showPhotosOn`,`language`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserSettings value) {
                // Placeholders are numbered from 1 in the column order of the INSERT, so id is 1
                // and language is 4. Reordering the columns means moving these bind indexes too.
                stmt.bindLong(1, value.getId());
                // Nullable Booleans keep three states: true is stored as 1, false as 0 and null as
                // SQL NULL. getUserSettings decodes them the same way, so an unset flag does not
                // come back as false.
                final Integer _tmp;
                if (value.getChatPreviewOn() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getChatPreviewOn() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                final Integer _tmp_1;
                if (value.getShowPhotosOn() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getShowPhotosOn() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp_1);
                }
                // A null language is bound as SQL NULL, and an empty string is stored as text.
                if (value.getLanguage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLanguage());
                }
            }
        };
        this.__preparedStmtOfDeleteAllSettings = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from UserSettings";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateChatPreview = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Like the showPhotosOn update below, this has no WHERE clause, so the bound value
                // is written into every row of UserSettings.
                final String _query = "update UserSettings SET chatPreviewOn= ? ";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateShowPhotos = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update UserSettings SET showPhotosOn = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertUserSettings(final UserSettings b) {
        // Room's check that this blocking call is not made from inside a suspending transaction on
        // the same thread.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // setTransactionSuccessful is reached only if the insert returns normally. If the
            // insert throws, endTransaction in finally rolls it back and the table stays as it
            // was.
            this.__insertionAdapterOfUserSettings.insert(b);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateUserSettings(final UserSettings b) {
        // replaceUserSettings runs inside this one transaction, so every database call it makes
        // through this DAO commits together or, on an exception, none of them do.
        this.__db.beginTransaction();
        try {
            UserSettingsDao.DefaultImpls.replaceUserSettings(SettingsDaoImpl.this,b);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void clearUserSettings() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction opens and handed back in finally after
        // endTransaction, so it returns to its shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSettings.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            __preparedStmtOfDeleteAllSettings.release(_stmt);
        }
    }

    @Override
    public void setChatPreviewOn(final boolean chatPreviewOn) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChatPreview.acquire();
        int _argIndex = 1;
        // The primitive boolean becomes 1 or 0, so unlike the insert path this method can never
        // write NULL into chatPreviewOn.
        final int _tmp = chatPreviewOn ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            __preparedStmtOfUpdateChatPreview.release(_stmt);
        }
    }

    @Override
    public void setShowPhotosOn(final boolean showPhotosOn) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShowPhotos.acquire();
        int _argIndex = 1;
        // The same 1 or 0 encoding is used for showPhotosOn, bound to the only placeholder.
        final int _tmp = showPhotosOn ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            __preparedStmtOfUpdateShowPhotos.release(_stmt);
        }
    }

    @Override
    public UserSettings getUserSettings() {
        // This query has no LIMIT; if several rows exist, moveToFirst means only the first row
        // returned is mapped and the rest are ignored.
        final String _sql = "select * from UserSettings";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws if a column is missing from the result, so a table
            // lacking any of the four columns fails here before any row is read.
            final int _cursorIndexOfSettingsId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChatPreviewOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chatPreviewOn");
            final int _cursorIndexOfShowPhotosOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showPhotosOn");
            final int _cursorIndexOfLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final UserSettings _result;
            if(_cursor.moveToFirst()) {
                final int _tmpSettingsId;
                _tmpSettingsId = _cursor.getInt(_cursorIndexOfSettingsId);
                final Boolean _tmpChatPreviewOn;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfChatPreviewOn)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfChatPreviewOn);
                }
                if (_tmp == null) {
                    _tmpChatPreviewOn = null;
                } else {
                    // Any non-zero value reads as true, so a stored 1 or 2 both give true, while
                    // NULL stays null rather than becoming false.
                    _tmpChatPreviewOn = _tmp != 0;
                }
                final Boolean _tmpShowPhotosOn;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfShowPhotosOn)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfShowPhotosOn);
                }
                if (_tmp_1 == null) {
                    _tmpShowPhotosOn = null;
                } else {
                    _tmpShowPhotosOn = _tmp_1 != 0;
                }
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                _result = new UserSettings(_tmpSettingsId,_tmpChatPreviewOn,_tmpShowPhotosOn,_tmpLanguage);
            } else {
                // An empty table gives null, so callers of getUserSettings must handle a missing
                // settings row.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed and the pooled query released in finally, so neither leaks when
            // a column lookup or the mapping throws.
            _statement.release();
        }
    }

    @Override
    public io.reactivex.Flowable<UserSettings> observeUserSettings() {
        final String _sql = "select * from UserSettings";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom watches the UserSettings table and calls call() again after each write that
        // invalidates it; every run reuses the single statement acquired just above.
        return RxRoom.createFlowable(__db, false, new String[]{"UserSettings"}, new Callable<UserSettings>() {
            @Override
            public UserSettings call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfSettingsId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfChatPreviewOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chatPreviewOn");
                    final int _cursorIndexOfShowPhotosOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showPhotosOn");
                    final int _cursorIndexOfLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final UserSettings _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpSettingsId;
                        _tmpSettingsId = _cursor.getInt(_cursorIndexOfSettingsId);
                        final Boolean _tmpChatPreviewOn;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfChatPreviewOn)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfChatPreviewOn);
                        }
                        if (_tmp == null) {
                            _tmpChatPreviewOn = null;
                        } else {
                            _tmpChatPreviewOn = _tmp != 0;
                        }
                        final Boolean _tmpShowPhotosOn;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfShowPhotosOn)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfShowPhotosOn);
                        }
                        if (_tmp_1 == null) {
                            _tmpShowPhotosOn = null;
                        } else {
                            _tmpShowPhotosOn = _tmp_1 != 0;
                        }
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        _result = new UserSettings(_tmpSettingsId,_tmpChatPreviewOn,_tmpShowPhotosOn,_tmpLanguage);
                    } else {
                        // An empty table returns null here; RxRoom's Flowable does not emit null,
                        // so subscribers receive no item until a settings row exists.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Each run closes its own cursor, even when a lookup or the mapping throws, so
                    // repeated emissions do not leave cursors open.
                    _cursor.close();
                }
            }

            // The shared query is released only once the observing callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reports no type converter classes; the result is an immutable empty list.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
