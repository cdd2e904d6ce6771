/*
 * Persists one user profile in the User table and reads it back, using Room's RoomDatabase for
 * transactions and queries. Writes go through one insert adapter and two reusable statements built
 * in the constructor, and each write method wraps its statement in a transaction that commits only
 * when the statement returns normally. Strings are bound as text or NULL, nullable Booleans as 1,
 * 0 or NULL, and gender, status and registration way pass through a shared TypeConverters instance
 * in both directions. getUserInfo maps the first row once on the calling thread, while
 * observeUserInfo repeats the same mapping each time Room reports that the User table changed. The
 * name update and the delete have no WHERE clause, so they touch every row.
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

import net.brisator.toolidependency.core.db.TypeConverters;
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User;
import net.brisator.toolidependency.usermanagement.userinfo.data.model.enums.Gender;
import net.brisator.toolidependency.usermanagement.userinfo.data.model.enums.RegistrationWay;
import net.brisator.toolidependency.usermanagement.userinfo.data.model.enums.UserStatus;

public final class UserDaoImpl implements UserInfoDao {
    /**
     * Database that owns every transaction, statement and query in this DAO; the adapter and
     * statements built in the constructor are tied to it.
     */
    private final RoomDatabase __db;

    /**
     * Prepared INSERT OR REPLACE for User, reused by insertUserInfo, which only binds the 17
     * values of one User and runs the statement.
     */
    private final EntityInsertionAdapter<net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User> __insertionAdapterOfUser;

    /**
     * Each SharedSQLiteStatement keeps one compiled statement that a write method acquires, binds,
     * runs and hands back, so its SQL is not recompiled on every call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

    private final SharedSQLiteStatement __preparedStmtOfUpdateName;

    /**
     * One converter instance serves the insert binding and both read paths, so the enum-to-text
     * mapping used to write a row is the same one used to read it back.
     */
    private final TypeConverters __typeConverters = new TypeConverters();

    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // The 17 placeholders follow this column list in order: id is 1, gender 6,
                // hasPassword 14 and referralCode 17. Adding or moving a column means adding a
                // placeholder and shifting the bind indexes in bind() to match. Unlike the
                // settings insert, id is a String and goes in as it is, with no nullif. OR REPLACE
                // overwrites a row that clashes on a unique constraint instead of failing.
                return "INSERT OR REPLACE INTO `User` (`id`,`firstName`,`lastName`,`email`,`mobile`,`gender`,`joinedDate`,`birthdate`,`profilePhoto`,`isEmailVerified`,`isMobileVerified`,`isSocial`,`frozenDate`,`hasPassword`,`status`,`registrationWay`,`referralCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User value) {
                // Each String field is bound as text when present and as SQL NULL when null; an
                // empty string is stored as text, not as NULL.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getFirstName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFirstName());
                }
                if (value.getLastName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLastName());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEmail());
                }
                if (value.getMobile() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMobile());
                }
                // Gender goes through userInfoToString first, and the converter's result, not
                // the enum, decides between the NULL branch and the string branch.
                final String _tmp1 = __typeConverters.userInfoToString(value.getGender());
                if (_tmp1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp1);
                }
                // Dates are stored as the strings the User holds; nothing here parses or checks
                // their format, so whatever text the getter returns is what is saved.
                if (value.getJoinedDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getJoinedDate());
                }
                if (value.getBirthdate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBirthdate());
                }
                if (value.getProfilePhoto() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getProfilePhoto());
                }
                // The four nullable Booleans keep three states: true binds 1, false binds 0 and
                // null binds NULL, so an unknown verification flag is not saved as false.
                final Integer _tmp2;
                if (value.isEmailVerified() == null) {
                    _tmp2 = null;
                } else {
                    _tmp2 = value.isEmailVerified() ? 1 : 0;
                }
                if (_tmp2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp2);
                }
                final Integer _tmp3;
                if (value.isMobileVerified() == null) {
                    _tmp3 = null;
                } else {
                    _tmp3 = value.isMobileVerified() ? 1 : 0;
                }
                if (_tmp3 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp3);
                }
                final Integer _tmp4;
                if (value.isSocial() == null) {
                    _tmp4 = null;
                } else {
                    _tmp4 = value.isSocial() ? 1 : 0;
                }
                if (_tmp4 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp4);
                }
                // frozenDate is plain text like the other dates, and a null value writes NULL at
                // index 13.
                if (value.getFrozenDate() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getFrozenDate());
                }
                // hasPassword uses the same 1, 0 or NULL encoding, bound at index 14.
                final Integer _tmp5;
                if (value.getHasPassword() == null) {
                    _tmp5 = null;
                } else {
                    _tmp5 = value.getHasPassword() ? 1 : 0;
                }
                if (_tmp5 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp5);
                }
                // Status is written with preferencesToString and read with stringToPreferences,
                // and registration way with profileToString and stringToProfile. A change to
                // one side of either pair needs the matching change on the other, or stored values
                // will not read back.
                final String _tmp6 = __typeConverters.preferencesToString(value.getStatus());
                if (_tmp6 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp6);
                }
                final String _tmp7 = __typeConverters.profileToString(value.getRegistrationWay());
                if (_tmp7 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp7);
                }
                // referralCode is the last placeholder, 17, matching the last column of the
                // INSERT.
                if (value.getReferralCode() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getReferralCode());
                }
            }
        };
        this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every User row in one statement; clearUserInfo runs it inside a
                // transaction.
                final String _query = "delete from User";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so both names are written into every row of User; binding null
                // to either placeholder writes NULL into that column.
                final String _query = "update User SET firstName= ?, lastName = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertUserInfo(final net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User b) {
        // Room's check that this blocking call is not made from inside a suspending transaction on
        // the same thread.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls it back, so a failed insert leaves the table as it was.
            this.__insertionAdapterOfUser.insert(b);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void refreshUserInfo(final net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User b) {
        // The whole replaceUserInfo call runs in this one transaction: every database call it
        // makes through this DAO commits together or, if it throws, none of them do.
        this.__db.beginTransaction();
        try {
            UserInfoDao.DefaultImpls.replaceUserInfo(UserDaoImpl.this,b);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void clearUserInfo() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken from its shared slot before the transaction opens and handed back
        // in finally after endTransaction, so it returns even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            __preparedStmtOfDeleteAllUsers.release(_stmt);
        }
    }

    @Override
    public void updateUserInfoField(final String firstName, final String lastName) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
        // Arguments are bound before the transaction opens, index 1 for firstName and 2 for
        // lastName, in the order of the SET clause. For example, updateUserInfoField(x, null) sets
        // firstName to x and lastName to NULL on every row.
        if (firstName == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, firstName);
        }
        if (lastName == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, lastName);
        }
        this.__db.beginTransaction();
        try {
            // setTransactionSuccessful is reached only after the update returns; an exception
            // skips it, the update is rolled back, and finally still releases the statement.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            __preparedStmtOfUpdateName.release(_stmt);
        }
    }

    @Override
    public User getUserInfo() {
        // LIMIT 1 means at most one row comes back, so the result is a single User or null.
        final String _sql = "select * from User LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // false asks for no in-memory copy of the cursor and null gives no cancellation signal, so
        // this cursor reads the database directly and must be closed in finally.
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            // All 17 column indexes are looked up by name before any row is read.
            // getColumnIndexOrThrow throws if a column is absent, so a table missing one of them
            // fails here instead of yielding a partly filled User.
            final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfMobile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
            final int _cursorIndexOfGender = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfJoinedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "joinedDate");
            final int _cursorIndexOfBirthdate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
            final int _cursorIndexOfProfilePhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhoto");
            final int _cursorIndexOfEmailVerified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isEmailVerified");
            final int _cursorIndexOfMobileVerified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isMobileVerified");
            final int _cursorIndexOfSocial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isSocial");
            final int _cursorIndexOfFrozenDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "frozenDate");
            final int _cursorIndexOfHasPassword = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasPassword");
            final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfRegistrationWay = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "registrationWay");
            final int _cursorIndexOfReferralCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "referralCode");
            final User _result;
            // moveToFirst is false on an empty table, which sends control to the null result
            // below.
            if(_cursor.moveToFirst()) {
                final String _tmpUserId;
                // Every text column is checked with isNull first, so SQL NULL becomes a Java null
                // rather than being read as a string.
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final String _tmpFirstName;
                if (_cursor.isNull(_cursorIndexOfFirstName)) {
                    _tmpFirstName = null;
                } else {
                    _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                }
                final String _tmpLastName;
                if (_cursor.isNull(_cursorIndexOfLastName)) {
                    _tmpLastName = null;
                } else {
                    _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpMobile;
                if (_cursor.isNull(_cursorIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfGender);
                }
                final Gender _tmpGender;
                // The gender text, or null for a NULL column, goes to stringToUserInfo, and
                // whatever it returns is placed in the User unchanged; userInfoToString in bind()
                // is its writing side.
                _tmpGender = __typeConverters.stringToUserInfo(_tmp);
                final String _tmpJoinedDate;
                if (_cursor.isNull(_cursorIndexOfJoinedDate)) {
                    _tmpJoinedDate = null;
                } else {
                    _tmpJoinedDate = _cursor.getString(_cursorIndexOfJoinedDate);
                }
                final String _tmpBirthdate;
                if (_cursor.isNull(_cursorIndexOfBirthdate)) {
                    _tmpBirthdate = null;
                } else {
                    _tmpBirthdate = _cursor.getString(_cursorIndexOfBirthdate);
                }
                final String _tmpProfilePhoto;
                if (_cursor.isNull(_cursorIndexOfProfilePhoto)) {
                    _tmpProfilePhoto = null;
                } else {
                    _tmpProfilePhoto = _cursor.getString(_cursorIndexOfProfilePhoto);
                }
                final Boolean _tmpEmailVerified;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEmailVerified)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfEmailVerified);
                }
                if (_tmp_1 == null) {
                    _tmpEmailVerified = null;
                } else {
                    // Any non-zero integer reads as true and zero as false, so a stored 1 or 5
                    // both give true, while NULL stays null rather than becoming false.
                    _tmpEmailVerified = _tmp_1 != 0;
                }
                final Boolean _tmpMobileVerified;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfMobileVerified)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfMobileVerified);
                }
                if (_tmp_2 == null) {
                    _tmpMobileVerified = null;
                } else {
                    _tmpMobileVerified = _tmp_2 != 0;
                }
                final Boolean _tmpSocial;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfSocial)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfSocial);
                }
                if (_tmp_3 == null) {
                    _tmpSocial = null;
                } else {
                    _tmpSocial = _tmp_3 != 0;
                }
                final String _tmpFrozenDate;
                if (_cursor.isNull(_cursorIndexOfFrozenDate)) {
                    _tmpFrozenDate = null;
                } else {
                    _tmpFrozenDate = _cursor.getString(_cursorIndexOfFrozenDate);
                }
                final Boolean _tmpHasPassword;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfHasPassword)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfHasPassword);
                }
                if (_tmp_4 == null) {
                    _tmpHasPassword = null;
                } else {
                    _tmpHasPassword = _tmp_4 != 0;
                }
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfStatus);
                }
                final UserStatus _tmpStatus;
                // Status and registration way are rebuilt by stringToPreferences and
                // stringToProfile from the text, or null, read just above.
                _tmpStatus = __typeConverters.stringToPreferences(_tmp_5);
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfRegistrationWay)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfRegistrationWay);
                }
                final RegistrationWay _tmpRegistrationWay;
                _tmpRegistrationWay = __typeConverters.stringToProfile(_tmp_6);
                final String _tmpReferralCode;
                if (_cursor.isNull(_cursorIndexOfReferralCode)) {
                    _tmpReferralCode = null;
                } else {
                    _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
                }
                // Arguments are passed in the User constructor's parameter order, which here
                // matches the column order of the INSERT; a new column must be read and passed in
                // the same position.
                _result = new User(_tmpUserId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpMobile,_tmpGender,_tmpJoinedDate,_tmpBirthdate,_tmpProfilePhoto,_tmpEmailVerified,_tmpMobileVerified,_tmpSocial,_tmpFrozenDate,_tmpHasPassword,_tmpStatus,_tmpRegistrationWay,_tmpReferralCode);
            } else {
                // An empty User table yields null, so callers of getUserInfo must handle an absent
                // user.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Closing the cursor and releasing the pooled query both happen in finally, so neither
            // leaks when a column lookup or a converter throws.
            _statement.release();
        }
    }

    @Override
    public io.reactivex.Flowable<User> observeUserInfo() {
        final String _sql = "select * from User LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom watches the User table and calls call() again after each write that invalidates
        // it; every run reuses the single statement acquired just above.
        return RxRoom.createFlowable(__db, false, new String[]{"User"}, new Callable<User>() {
            @Override
            public User call() throws Exception {
                // A fresh cursor is opened on each run, with the same column lookups and row
                // mapping as getUserInfo, so a change to one method's mapping needs the same
                // change in the other.
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                    final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                    final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfMobile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
                    final int _cursorIndexOfGender = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfJoinedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "joinedDate");
                    final int _cursorIndexOfBirthdate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
                    final int _cursorIndexOfProfilePhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhoto");
                    final int _cursorIndexOfEmailVerified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isEmailVerified");
                    final int _cursorIndexOfMobileVerified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isMobileVerified");
                    final int _cursorIndexOfSocial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isSocial");
                    final int _cursorIndexOfFrozenDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "frozenDate");
                    final int _cursorIndexOfHasPassword = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasPassword");
                    final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfRegistrationWay = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "registrationWay");
                    final int _cursorIndexOfReferralCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "referralCode");
                    final User _result;
                    if(_cursor.moveToFirst()) {
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final String _tmpFirstName;
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        final String _tmpLastName;
                        if (_cursor.isNull(_cursorIndexOfLastName)) {
                            _tmpLastName = null;
                        } else {
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final String _tmpMobile;
                        if (_cursor.isNull(_cursorIndexOfMobile)) {
                            _tmpMobile = null;
                        } else {
                            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfGender);
                        }
                        final Gender _tmpGender;
                        // Gender, status and registration way go through the same converter
                        // methods as in getUserInfo, so both read paths decode stored text
                        // identically.
                        _tmpGender = __typeConverters.stringToUserInfo(_tmp);
                        final String _tmpJoinedDate;
                        if (_cursor.isNull(_cursorIndexOfJoinedDate)) {
                            _tmpJoinedDate = null;
                        } else {
                            _tmpJoinedDate = _cursor.getString(_cursorIndexOfJoinedDate);
                        }
                        final String _tmpBirthdate;
                        if (_cursor.isNull(_cursorIndexOfBirthdate)) {
                            _tmpBirthdate = null;
                        } else {
                            _tmpBirthdate = _cursor.getString(_cursorIndexOfBirthdate);
                        }
                        final String _tmpProfilePhoto;
                        if (_cursor.isNull(_cursorIndexOfProfilePhoto)) {
                            _tmpProfilePhoto = null;
                        } else {
                            _tmpProfilePhoto = _cursor.getString(_cursorIndexOfProfilePhoto);
                        }
                        final Boolean _tmpEmailVerified;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfEmailVerified)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfEmailVerified);
                        }
                        if (_tmp_1 == null) {
                            _tmpEmailVerified = null;
                        } else {
                            _tmpEmailVerified = _tmp_1 != 0;
                        }
                        final Boolean _tmpMobileVerified;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfMobileVerified)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfMobileVerified);
                        }
                        if (_tmp_2 == null) {
                            _tmpMobileVerified = null;
                        } else {
                            _tmpMobileVerified = _tmp_2 != 0;
                        }
                        final Boolean _tmpSocial;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfSocial)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfSocial);
                        }
                        if (_tmp_3 == null) {
                            _tmpSocial = null;
                        } else {
                            _tmpSocial = _tmp_3 != 0;
                        }
                        final String _tmpFrozenDate;
                        if (_cursor.isNull(_cursorIndexOfFrozenDate)) {
                            _tmpFrozenDate = null;
                        } else {
                            _tmpFrozenDate = _cursor.getString(_cursorIndexOfFrozenDate);
                        }
                        final Boolean _tmpHasPassword;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfHasPassword)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfHasPassword);
                        }
                        if (_tmp_4 == null) {
                            _tmpHasPassword = null;
                        } else {
                            _tmpHasPassword = _tmp_4 != 0;
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final UserStatus _tmpStatus;
                        _tmpStatus = __typeConverters.stringToPreferences(_tmp_5);
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfRegistrationWay)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfRegistrationWay);
                        }
                        final RegistrationWay _tmpRegistrationWay;
                        _tmpRegistrationWay = __typeConverters.stringToProfile(_tmp_6);
                        final String _tmpReferralCode;
                        if (_cursor.isNull(_cursorIndexOfReferralCode)) {
                            _tmpReferralCode = null;
                        } else {
                            _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
                        }
                        _result = new User(_tmpUserId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpMobile,_tmpGender,_tmpJoinedDate,_tmpBirthdate,_tmpProfilePhoto,_tmpEmailVerified,_tmpMobileVerified,_tmpSocial,_tmpFrozenDate,_tmpHasPassword,_tmpStatus,_tmpRegistrationWay,_tmpReferralCode);
                    } else {
                        // null here means the table is empty; RxRoom's Flowable does not emit
                        // null, so subscribers receive no item until a user row exists.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Each run closes its own cursor, even when a lookup or converter throws, so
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
