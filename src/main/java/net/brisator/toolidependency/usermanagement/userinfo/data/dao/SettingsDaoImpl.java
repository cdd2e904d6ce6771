package net.brisator.toolidependency.usermanagement.userinfo.data.dao;

import android.database.Cursor;

import androidx.l.a.f_2;
import androidx.room.g;
import androidx.room.s;
import androidx.room.v;
import androidx.room.w;
import androidx.room.z;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings;

/**
 * Data access for UserSettings: insert-or-replace, replace, clear all, two single-flag updates and
 * reads of the first row. Column names in the SQL and the lookups must match the UserSettings
 * table.
 */
public final class SettingsDaoImpl implements UserSettingsDao {
    private final s __db;

    private final g<net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings> __insertionAdapterOfUserSettings;

    private final z __preparedStmtOfDeleteAllSettings;

    private final z __preparedStmtOfUpdateChatPreview;

    private final z __preparedStmtOfUpdateShowPhotos;

    public SettingsDaoImpl(s __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserSettings = new g<UserSettings>(__db) {
            @Override
            public String a() {
                // nullif(?, 0) stores a settings id of 0 as NULL and keeps any other id: 0 ->
                // NULL, 7 -> 7. INSERT OR REPLACE overwrites a row that conflicts on a primary or
                // unique key.
                return "INSERT OR REPLACE INTO `UserSettings` (`id`,`chatPreviewOn`,`showPhotosOn`,`language`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void a(f_2 stmt, UserSettings value) {
                // The id is a primitive int, so it is always bound directly and never takes a null
                // branch.
                stmt.a(1, value.getSettingsId());
                final Integer _tmp;
                // Nullable flags are stored as true -> 1, false -> 0, null -> NULL, which keeps an
                // unset flag distinct from false.
                if (value.getChatPreviewOn() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getChatPreviewOn() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, _tmp);
                }
                final Integer _tmp_1;
                if (value.getShowPhotosOn() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getShowPhotosOn() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, _tmp_1);
                }
                if (value.getLanguage() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getLanguage());
                }
            }
        };
        this.__preparedStmtOfDeleteAllSettings = new z(__db) {
            @Override
            public String a() {
                final String _query = "delete from UserSettings";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateChatPreview = new z(__db) {
            @Override
            public String a() {
                // There is no WHERE clause, so the flag is set on every row in UserSettings.
                final String _query = "update UserSettings SET chatPreviewOn= ? ";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateShowPhotos = new z(__db) {
            @Override
            public String a() {
                final String _query = "update UserSettings SET showPhotosOn = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertUserSettings(final UserSettings b) {
        this.__db.g();
        this.__db.h();
        try {
            this.__insertionAdapterOfUserSettings.a(b);
            this.__db.l();
        } finally {
            this.__db.i();
        }
    }

    @Override
    public void updateUserSettings(final UserSettings b) {
        this.__db.h();
        try {
            UserSettingsDao.UserSettingsDaoDefaults.replaceUserSettings(SettingsDaoImpl.this,b);
            this.__db.l();
        } finally {
            this.__db.i();
        }
    }

    @Override
    public void clearUserSettings() {
        this.__db.g();
        final f_2 _stmt = __preparedStmtOfDeleteAllSettings.c();
        this.__db.h();
        try {
            _stmt.a();
            this.__db.l();
        } finally {
            this.__db.i();
            __preparedStmtOfDeleteAllSettings.a(_stmt);
        }
    }

    @Override
    public void setChatPreviewOn(final boolean chatPreviewOn) {
        this.__db.g();
        final f_2 _stmt = __preparedStmtOfUpdateChatPreview.c();
        int _argIndex = 1;
        final int _tmp = chatPreviewOn ? 1 : 0;
        _stmt.a(_argIndex, _tmp);
        this.__db.h();
        try {
            _stmt.a();
            this.__db.l();
        } finally {
            this.__db.i();
            __preparedStmtOfUpdateChatPreview.a(_stmt);
        }
    }

    @Override
    public void setShowPhotosOn(final boolean showPhotosOn) {
        this.__db.g();
        final f_2 _stmt = __preparedStmtOfUpdateShowPhotos.c();
        int _argIndex = 1;
        final int _tmp = showPhotosOn ? 1 : 0;
        _stmt.a(_argIndex, _tmp);
        this.__db.h();
        try {
            _stmt.a();
            this.__db.l();
        } finally {
            this.__db.i();
            __preparedStmtOfUpdateShowPhotos.a(_stmt);
        }
    }

    @Override
    public UserSettings getUserSettings() {
        // There is no LIMIT, so the query may return several rows, but only the first is mapped
        // and the rest are ignored. An empty table yields null.
        final String _sql = "select * from UserSettings";
        final v _statement = v.a(_sql, 0);
        this.__db.g();
        final Cursor _cursor = androidx.room.b.c_2.a(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSettingsId = androidx.room.b.b_2.b(_cursor, "id");
            final int _cursorIndexOfChatPreviewOn = androidx.room.b.b_2.b(_cursor, "chatPreviewOn");
            final int _cursorIndexOfShowPhotosOn = androidx.room.b.b_2.b(_cursor, "showPhotosOn");
            final int _cursorIndexOfLanguage = androidx.room.b.b_2.b(_cursor, "language");
            final UserSettings _result;
            if(_cursor.moveToFirst()) {
                final int _tmpSettingsId;
                // The id is read without a null check because it maps to a primitive int.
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
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.a();
        }
    }

    @Override
    public io.b.f_2<UserSettings> observeUserSettings() {
        final String _sql = "select * from UserSettings";
        final v _statement = v.a(_sql, 0);
        return w.a(__db, false, new String[]{"UserSettings"}, new Callable<UserSettings>() {
            @Override
            public UserSettings call() throws Exception {
                final Cursor _cursor = androidx.room.b.c_2.a(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfSettingsId = androidx.room.b.b_2.b(_cursor, "id");
                    final int _cursorIndexOfChatPreviewOn = androidx.room.b.b_2.b(_cursor, "chatPreviewOn");
                    final int _cursorIndexOfShowPhotosOn = androidx.room.b.b_2.b(_cursor, "showPhotosOn");
                    final int _cursorIndexOfLanguage = androidx.room.b.b_2.b(_cursor, "language");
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
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The shared query is released only once the observing callable is collected.
            @Override
            protected void finalize() {
                _statement.a();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
