/*
 * Persists and reads account records in the Account table through the RoomDatabase passed to the
 * constructor. Writes use one insertion adapter and three reusable update and delete statements,
 * all built once in the constructor. Each write binds its values, runs inside a beginTransaction,
 * setTransactionSuccessful and endTransaction bracket, and then hands any shared statement back.
 * Reads select the first row, or count the rows, and map each column back onto an Account field:
 * integers become Booleans, and strings become enums or lists through one AccountConverters
 * instance that writes also use. observeAccount wraps the same row mapping in a Flowable that Room
 * runs again whenever the Account table changes.
 */
package net.brisator.toolidependency.account.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.brisator.toolidependency.account.data.model.converters.AccountConverters;
import net.brisator.toolidependency.account.data.local.model.Account;
import net.brisator.toolidependency.account.data.model.enums.SubscriptionStatus;
import net.brisator.toolidependency.account.data.model.enums.AdsType;
import net.brisator.toolidependency.account.data.model.enums.PlanType;
import net.brisator.toolidependency.account.data.model.enums.UsageLimit;
import net.brisator.toolidependency.account.data.model.enums.VideoQuality;
import net.brisator.toolidependency.account.data.model.enums.UnlockLimit;

/**
 * The unchecked and deprecation warnings are silenced for the whole class, so a warning from any
 * member, including anonymous inner classes, will not be reported.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDaoImpl implements AccountHolder {
    // Every transaction, query and shared statement in this class runs against this one database.
    // The constructor also passes it to the adapter and to each SharedSQLiteStatement.
    private final RoomDatabase __db;

    // Holds the INSERT OR REPLACE for whole Account rows. The bind method below fills its 30
    // placeholders in the same order as the column list.
    private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;

    // Reusable statement that clears the table. Only clearAccount uses it, and each use pairs one
    // acquire with one release.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Reusable statement that writes remainingUnlocks into every row of the table. Only
    // setSelectedId uses it.
    private final SharedSQLiteStatement __preparedStmtOfUpdateSync;

    // Reusable statement that writes remainingWatchingHours into every row of the table. Only
    // setFallbackId uses it.
    private final SharedSQLiteStatement __preparedStmtOfUpdateAccount;

    // The same instance serves the from* calls in bind and the to* calls in getAccount and
    // observeAccount. A column written through one from* method is therefore read back through its
    // to* counterpart on this instance.
    private final AccountConverters converter = new AccountConverters();

    // No SQL runs here. The adapter and the three statements only keep the database and supply
    // their SQL text when they are used, so building the object does not touch the database.
    public AccountDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite delete any existing row that would break a uniqueness
                // constraint before inserting, so saving an account that clashes with a stored one
                // overwrites it instead of failing. Placeholder n belongs to the nth column
                // listed, which is why bind uses indices 1 to 30 in exactly this order. Adding or
                // moving a column means changing this list, the indices in bind and the readers
                // together.
                return "INSERT OR REPLACE INTO `Account` (`accountId`,`accountName`,`accountDescription`,`accountCategoryName`,`accountCategoryId`,`duration`,`formattedDuration`,`availableWatchingHours`,`remainingWatchingHours`,`status`,`isDefaultAccountType`,`epgEnabled`,`maxPlaybackDuration`,`maxLiveQuality`,`chatEnabled`,`startDate`,`endDate`,`creationDate`,`availableAdsTypes`,`availableSupportTypes`,`maxPrivateChatRooms`,`autoRenew`,`unlocks`,`remainingUnlocks`,`addonsPurchasedWatchingHours`,`remainingAddonsPurchasedWatchingHours`,`nextRenewalAccount`,`planType`,`unlockType`,`watchingHoursType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Account value) {
                // accountId goes to index 1, matching the first name in the column list.
                if (value.getAccountId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAccountId());
                }
                if (value.getAccountName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAccountName());
                }
                if (value.getAccountDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAccountDescription());
                }
                if (value.getAccountCategoryName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAccountCategoryName());
                }
                if (value.getAccountCategoryId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAccountCategoryId());
                }
                // Integer fields such as duration widen to long for bindLong. A stored 90
                // therefore comes back as 90 when the readers call getInt.
                if (value.getDuration() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getDuration());
                }
                if (value.getFormattedDuration() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFormattedDuration());
                }
                if (value.getAvailableWatchingHours() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getAvailableWatchingHours());
                }
                if (value.getRemainingWatchingHours() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getRemainingWatchingHours());
                }
                // status is turned into a string by converter.fromAdsType, and the readers turn it
                // back with converter.toAdsType. The column holds whatever string that method
                // produces.
                final String _tmp = converter.fromAdsType(value.getStatus());
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp);
                }
                // Booleans are stored as integers: true binds 1, false binds 0 and null binds
                // NULL. For example, isDefaultAccountType false puts 0 at index 11, and the
                // readers turn any nonzero value back into true.
                final Integer _tmp_1;
                if (value.isDefaultAccountType() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.isDefaultAccountType() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_1);
                }
                // epgEnabled follows the same 1, 0 or NULL encoding at index 12.
                final Integer _tmp_2;
                if (value.getEpgEnabled() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = value.getEpgEnabled() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_2);
                }
                if (value.getMaxPlaybackDuration() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getMaxPlaybackDuration());
                }
                // maxLiveQuality is stored as the string from converter.fromVideoQuality at index
                // 14.
                final String _tmp_3 = converter.fromVideoQuality(value.getMaxLiveQuality());
                if (_tmp_3 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_3);
                }
                // chatEnabled uses the 1, 0 or NULL encoding at index 15.
                final Integer _tmp_4;
                if (value.getChatEnabled() == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = value.getChatEnabled() ? 1 : 0;
                }
                if (_tmp_4 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp_4);
                }
                // The three dates are stored as the strings the Account holds, with no parsing or
                // reformatting, at indices 16 to 18.
                if (value.getStartDate() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getStartDate());
                }
                if (value.getEndDate() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getEndDate());
                }
                if (value.getCreationDate() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getCreationDate());
                }
                // Each list is flattened into one string by the converter: availableAdsTypes at
                // index 19 and availableSupportTypes at index 20. A null string from the converter
                // binds NULL.
                final String _tmp_5 = converter.fromAccountList(value.getAvailableAdsTypes());
                if (_tmp_5 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_5);
                }
                final String _tmp_6 = converter.fromObjectList(value.getAvailableSupportTypes());
                if (_tmp_6 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_6);
                }
                if (value.getMaxPrivateChatRooms() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getMaxPrivateChatRooms());
                }
                // autoRenew uses the 1, 0 or NULL encoding at index 22.
                final Integer _tmp_7;
                if (value.getAutoRenew() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = value.getAutoRenew() ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, _tmp_7);
                }
                // The four counters at indices 23 to 26 are plain integers. The two remaining
                // counters can later be overwritten for every row by setSelectedId and
                // setFallbackId.
                if (value.getUnlocks() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.getUnlocks());
                }
                if (value.getRemainingUnlocks() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.getRemainingUnlocks());
                }
                if (value.getAddonsPurchasedWatchingHours() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, value.getAddonsPurchasedWatchingHours());
                }
                if (value.getRemainingAddonsPurchasedWatchingHours() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, value.getRemainingAddonsPurchasedWatchingHours());
                }
                if (value.getNextRenewalAccount() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getNextRenewalAccount());
                }
                // The last three columns hold converter strings: planType through fromPlanType,
                // unlockType through fromUsageLimit and watchingHoursType through fromUnlockLimit.
                // The readers reverse them with the matching to* methods.
                final String _tmp_8 = converter.fromPlanType(value.getPlanType());
                if (_tmp_8 == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, _tmp_8);
                }
                final String _tmp_9 = converter.fromUsageLimit(value.getUnlockType());
                if (_tmp_9 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, _tmp_9);
                }
                final String _tmp_10 = converter.fromUnlockLimit(value.getWatchingHoursType());
                if (_tmp_10 == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, _tmp_10);
                }
            }
        };
        // With no WHERE clause, this removes every row. Afterwards getAccount returns null and
        // getSelectedId returns 0.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from Account";
                return _query;
            }
        };
        // With no WHERE clause, the single bound value lands in every row. For example, binding 3
        // with two rows stored sets remainingUnlocks to 3 in both.
        this.__preparedStmtOfUpdateSync = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE Account SET remainingUnlocks = ?";
                return _query;
            }
        };
        // Same shape as the statement above, but it targets remainingWatchingHours.
        this.__preparedStmtOfUpdateAccount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE Account SET remainingWatchingHours = ?";
                return _query;
            }
        };
    }

    // Inserts the given account, replacing any row it conflicts with. The insert runs inside try,
    // and when it throws, the call to __db.setTransactionSuccessful() is skipped while __db.endTransaction() still runs in finally.
    @Override
    public void setAccount(final Account account) {
        // Room's check that this blocking call is not being made from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds the account through bind above and runs the insert.
            __insertionAdapterOfAccount.insert(account);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // The default implementation is handed this DAO, so any calls it makes back into setAccount,
    // clearAccount or the others run inside the surrounding beginTransaction/setTransactionSuccessful/endTransaction bracket.
    @Override
    public void replaceAccount(final Account newAccount) {
        // Runs the interface's default implementation inside a transaction
        __db.beginTransaction();
        try {
            // If the default implementation throws, __db.setTransactionSuccessful() is skipped and the exception reaches
            // the caller after __db.endTransaction() has run.
            AccountHolder.DefaultImpls.replaceAccount(this, newAccount);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Empties the Account table in its own transaction. If the delete throws, nothing is marked
    // successful, so the rows stay.
    @Override
    public void clearAccount() {
        // Same blocking-call check as in setAccount.
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before try and handed back in finally after __db.endTransaction().
        // That keeps it reusable even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows, but that count is not used
            // here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    // Overwrites remainingUnlocks in every row with the argument, and passing null stores NULL. On
    // an empty table the update matches nothing, and the call still completes and commits.
    @Override
    public void setSelectedId(final Integer syncUnlocks) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSync.acquire();
        // The update has a single placeholder, so the argument always binds at index 1.
        int _argIndex = 1;
        // A null Integer cannot be unboxed for bindLong, so it is bound as NULL instead.
        if (syncUnlocks == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, syncUnlocks);
        }
        // The statement is bound before the transaction opens. Only executeUpdateDelete runs
        // inside the bracket.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSync.release(_stmt);
        }
    }

    // Overwrites remainingWatchingHours in every row with the argument, and passing null stores
    // NULL. For example, 12 with one row stored leaves that row's remainingWatchingHours at 12.
    @Override
    public void setFallbackId(final Integer syncWatchingHours) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAccount.acquire();
        int _argIndex = 1;
        // A null Integer is bound as NULL rather than unboxed.
        if (syncWatchingHours == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, syncWatchingHours);
        }
        // As in setSelectedId, a failing update skips setTransactionSuccessful, so every row keeps
        // its previous value.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateAccount.release(_stmt);
        }
    }

    // Returns how many rows the Account table holds. For example, it is 0 right after clearAccount
    // and 1 after a single setAccount on an empty table. It reads outside any transaction.
    @Override
    public int getSelectedId() {
        final String _sql = "select COUNT(*) FROM  Account";
        // Takes a pooled query object with zero arguments, which must be released after use; the
        // finally block below does that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so the query runs to completion once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) yields exactly one row, even on an empty table, so this branch is the one
            // taken. The 0 fallback covers only a cursor with no rows.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object returns to the pool, whether the read
            // succeeded or threw.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the Account stored in the first row, or null when the table is empty. With no ORDER
    // BY, the row returned when several exist is whichever SQLite yields first.
    @Override
    public Account getAccount() {
        final String _sql = "select * from Account LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs on the calling thread and blocks until the cursor is filled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any value is read.
            // getColumnIndexOrThrow throws if a column such as watchingHoursType is missing from
            // the result, instead of reading a wrong position.
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
            final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
            final int _cursorIndexOfAccountDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "accountDescription");
            final int _cursorIndexOfAccountCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountCategoryName");
            final int _cursorIndexOfAccountCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountCategoryId");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfFormattedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "formattedDuration");
            final int _cursorIndexOfAvailableWatchingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "availableWatchingHours");
            final int _cursorIndexOfRemainingWatchingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingWatchingHours");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfIsDefaultAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultAccountType");
            final int _cursorIndexOfEpgEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "epgEnabled");
            final int _cursorIndexOfMaxPlaybackDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPlaybackDuration");
            final int _cursorIndexOfMaxLiveQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLiveQuality");
            final int _cursorIndexOfChatEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "chatEnabled");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
            final int _cursorIndexOfAvailableAdsTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAdsTypes");
            final int _cursorIndexOfAvailableSupportTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "availableSupportTypes");
            final int _cursorIndexOfMaxPrivateChatRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPrivateChatRooms");
            final int _cursorIndexOfAutoRenew = CursorUtil.getColumnIndexOrThrow(_cursor, "autoRenew");
            final int _cursorIndexOfUnlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocks");
            final int _cursorIndexOfRemainingUnlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingUnlocks");
            final int _cursorIndexOfAddonsPurchasedWatchingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "addonsPurchasedWatchingHours");
            final int _cursorIndexOfRemainingAddonsPurchasedWatchingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingAddonsPurchasedWatchingHours");
            final int _cursorIndexOfNextRenewalAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "nextRenewalAccount");
            final int _cursorIndexOfPlanType = CursorUtil.getColumnIndexOrThrow(_cursor, "planType");
            final int _cursorIndexOfUnlockType = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockType");
            final int _cursorIndexOfWatchingHoursType = CursorUtil.getColumnIndexOrThrow(_cursor, "watchingHoursType");
            final Account _result;
            // An empty table gives no first row, and the method then returns null instead of an
            // Account.
            if (_cursor.moveToFirst()) {
                final String _tmpAccountId;
                // Each column is tested with isNull before it is read. This keeps SQL NULL as Java
                // null, where getInt would otherwise return 0 and turn an absent value into a real
                // zero.
                if (_cursor.isNull(_cursorIndexOfAccountId)) {
                    _tmpAccountId = null;
                } else {
                    _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                }
                final String _tmpAccountName;
                if (_cursor.isNull(_cursorIndexOfAccountName)) {
                    _tmpAccountName = null;
                } else {
                    _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
                }
                final String _tmpAccountDescription;
                if (_cursor.isNull(_cursorIndexOfAccountDescription)) {
                    _tmpAccountDescription = null;
                } else {
                    _tmpAccountDescription = _cursor.getString(_cursorIndexOfAccountDescription);
                }
                final String _tmpAccountCategoryName;
                if (_cursor.isNull(_cursorIndexOfAccountCategoryName)) {
                    _tmpAccountCategoryName = null;
                } else {
                    _tmpAccountCategoryName = _cursor.getString(_cursorIndexOfAccountCategoryName);
                }
                final String _tmpAccountCategoryId;
                if (_cursor.isNull(_cursorIndexOfAccountCategoryId)) {
                    _tmpAccountCategoryId = null;
                } else {
                    _tmpAccountCategoryId = _cursor.getString(_cursorIndexOfAccountCategoryId);
                }
                final Integer _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    // getInt reads back the long that bind stored from an Integer, so any value
                    // that fitted in the Integer comes back unchanged.
                    _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                }
                final String _tmpFormattedDuration;
                if (_cursor.isNull(_cursorIndexOfFormattedDuration)) {
                    _tmpFormattedDuration = null;
                } else {
                    _tmpFormattedDuration = _cursor.getString(_cursorIndexOfFormattedDuration);
                }
                final Integer _tmpAvailableWatchingHours;
                if (_cursor.isNull(_cursorIndexOfAvailableWatchingHours)) {
                    _tmpAvailableWatchingHours = null;
                } else {
                    _tmpAvailableWatchingHours = _cursor.getInt(_cursorIndexOfAvailableWatchingHours);
                }
                final Integer _tmpRemainingWatchingHours;
                if (_cursor.isNull(_cursorIndexOfRemainingWatchingHours)) {
                    _tmpRemainingWatchingHours = null;
                } else {
                    _tmpRemainingWatchingHours = _cursor.getInt(_cursorIndexOfRemainingWatchingHours);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfStatus);
                }
                final SubscriptionStatus _tmpStatus;
                // The stored status string is handed to converter.toAdsType to rebuild the
                // SubscriptionStatus, including when the column was NULL and the string is null.
                _tmpStatus = converter.toAdsType(_tmp);
                final Boolean _tmpIsDefaultAccountType;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsDefaultAccountType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefaultAccountType);
                }
                // NULL stays null, 0 becomes false and any other integer becomes true. For
                // example, a stored 1 gives true, and a stored 2 would also give true.
                _tmpIsDefaultAccountType = _tmp_1 == null ? null : _tmp_1 != 0;
                final Boolean _tmpEpgEnabled;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfEpgEnabled)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfEpgEnabled);
                }
                _tmpEpgEnabled = _tmp_2 == null ? null : _tmp_2 != 0;
                final Integer _tmpMaxPlaybackDuration;
                if (_cursor.isNull(_cursorIndexOfMaxPlaybackDuration)) {
                    _tmpMaxPlaybackDuration = null;
                } else {
                    _tmpMaxPlaybackDuration = _cursor.getInt(_cursorIndexOfMaxPlaybackDuration);
                }
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfMaxLiveQuality)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfMaxLiveQuality);
                }
                final VideoQuality _tmpMaxLiveQuality;
                // maxLiveQuality is rebuilt through converter.toVideoQuality, the reverse of
                // fromVideoQuality in bind.
                _tmpMaxLiveQuality = converter.toVideoQuality(_tmp_3);
                final Boolean _tmpChatEnabled;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfChatEnabled)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfChatEnabled);
                }
                _tmpChatEnabled = _tmp_4 == null ? null : _tmp_4 != 0;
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
                final String _tmpCreationDate;
                if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                    _tmpCreationDate = null;
                } else {
                    _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
                }
                final List<AdsType> _tmpAvailableAdsTypes;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfAvailableAdsTypes)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfAvailableAdsTypes);
                }
                // Both lists are rebuilt from their stored strings through toAccountList and
                // toObjectList, the reverses of the from* calls in bind.
                _tmpAvailableAdsTypes = converter.toAccountList(_tmp_5);
                final List<Object> _tmpAvailableSupportTypes;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfAvailableSupportTypes)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfAvailableSupportTypes);
                }
                _tmpAvailableSupportTypes = converter.toObjectList(_tmp_6);
                final Integer _tmpMaxPrivateChatRooms;
                if (_cursor.isNull(_cursorIndexOfMaxPrivateChatRooms)) {
                    _tmpMaxPrivateChatRooms = null;
                } else {
                    _tmpMaxPrivateChatRooms = _cursor.getInt(_cursorIndexOfMaxPrivateChatRooms);
                }
                final Boolean _tmpAutoRenew;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfAutoRenew)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfAutoRenew);
                }
                _tmpAutoRenew = _tmp_7 == null ? null : _tmp_7 != 0;
                final Integer _tmpUnlocks;
                if (_cursor.isNull(_cursorIndexOfUnlocks)) {
                    _tmpUnlocks = null;
                } else {
                    _tmpUnlocks = _cursor.getInt(_cursorIndexOfUnlocks);
                }
                final Integer _tmpRemainingUnlocks;
                if (_cursor.isNull(_cursorIndexOfRemainingUnlocks)) {
                    _tmpRemainingUnlocks = null;
                } else {
                    _tmpRemainingUnlocks = _cursor.getInt(_cursorIndexOfRemainingUnlocks);
                }
                final Integer _tmpAddonsPurchasedWatchingHours;
                if (_cursor.isNull(_cursorIndexOfAddonsPurchasedWatchingHours)) {
                    _tmpAddonsPurchasedWatchingHours = null;
                } else {
                    _tmpAddonsPurchasedWatchingHours = _cursor.getInt(_cursorIndexOfAddonsPurchasedWatchingHours);
                }
                final Integer _tmpRemainingAddonsPurchasedWatchingHours;
                if (_cursor.isNull(_cursorIndexOfRemainingAddonsPurchasedWatchingHours)) {
                    _tmpRemainingAddonsPurchasedWatchingHours = null;
                } else {
                    _tmpRemainingAddonsPurchasedWatchingHours = _cursor.getInt(_cursorIndexOfRemainingAddonsPurchasedWatchingHours);
                }
                final String _tmpNextRenewalAccount;
                if (_cursor.isNull(_cursorIndexOfNextRenewalAccount)) {
                    _tmpNextRenewalAccount = null;
                } else {
                    _tmpNextRenewalAccount = _cursor.getString(_cursorIndexOfNextRenewalAccount);
                }
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfPlanType)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfPlanType);
                }
                final PlanType _tmpPlanType;
                // planType, unlockType and watchingHoursType are rebuilt through toPlanType,
                // toUsageLimit and toUnlockLimit.
                _tmpPlanType = converter.toPlanType(_tmp_8);
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfUnlockType)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfUnlockType);
                }
                final UsageLimit _tmpUnlockType;
                _tmpUnlockType = converter.toUsageLimit(_tmp_9);
                final String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfWatchingHoursType)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfWatchingHoursType);
                }
                final UnlockLimit _tmpWatchingHoursType;
                _tmpWatchingHoursType = converter.toUnlockLimit(_tmp_10);
                // The 30 arguments follow the column order of the insert, and they must line up
                // with the Account constructor's parameter order. Swapping two same-typed
                // arguments would compile but store each value in the other field.
                _result = new Account(_tmpAccountId,_tmpAccountName,_tmpAccountDescription,_tmpAccountCategoryName,_tmpAccountCategoryId,_tmpDuration,_tmpFormattedDuration,_tmpAvailableWatchingHours,_tmpRemainingWatchingHours,_tmpStatus,_tmpIsDefaultAccountType,_tmpEpgEnabled,_tmpMaxPlaybackDuration,_tmpMaxLiveQuality,_tmpChatEnabled,_tmpStartDate,_tmpEndDate,_tmpCreationDate,_tmpAvailableAdsTypes,_tmpAvailableSupportTypes,_tmpMaxPrivateChatRooms,_tmpAutoRenew,_tmpUnlocks,_tmpRemainingUnlocks,_tmpAddonsPurchasedWatchingHours,_tmpRemainingAddonsPurchasedWatchingHours,_tmpNextRenewalAccount,_tmpPlanType,_tmpUnlockType,_tmpWatchingHoursType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The query object is built once and kept for the lifetime of the Flowable. The callable below
    // runs it again on each subscription and after each change to the Account table.
    @Override
    public Flowable<Account> observeAccount() {
        final String _sql = "select * from Account LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the query is not wrapped in a transaction. The table array is what ties
        // re-runs to writes: every insert, update or delete on Account in this class triggers a
        // fresh read. When call returns null on an empty table, RxJava streams carry no nulls, so
        // that round emits no item.
        return RxRoom.createFlowable(__db, false, new String[]{"Account"}, new Callable<Account>() {
            @Override
            public Account call() throws Exception {
                // A new cursor is opened on every run, while the same _statement is reused across
                // runs.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The column lookup and row mapping repeat those in getAccount, so a change to
                    // the columns has to be made in both places.
                    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
                    final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
                    final int _cursorIndexOfAccountDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "accountDescription");
                    final int _cursorIndexOfAccountCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountCategoryName");
                    final int _cursorIndexOfAccountCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountCategoryId");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfFormattedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "formattedDuration");
                    final int _cursorIndexOfAvailableWatchingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "availableWatchingHours");
                    final int _cursorIndexOfRemainingWatchingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingWatchingHours");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfIsDefaultAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultAccountType");
                    final int _cursorIndexOfEpgEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "epgEnabled");
                    final int _cursorIndexOfMaxPlaybackDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPlaybackDuration");
                    final int _cursorIndexOfMaxLiveQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLiveQuality");
                    final int _cursorIndexOfChatEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "chatEnabled");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
                    final int _cursorIndexOfAvailableAdsTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAdsTypes");
                    final int _cursorIndexOfAvailableSupportTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "availableSupportTypes");
                    final int _cursorIndexOfMaxPrivateChatRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPrivateChatRooms");
                    final int _cursorIndexOfAutoRenew = CursorUtil.getColumnIndexOrThrow(_cursor, "autoRenew");
                    final int _cursorIndexOfUnlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocks");
                    final int _cursorIndexOfRemainingUnlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingUnlocks");
                    final int _cursorIndexOfAddonsPurchasedWatchingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "addonsPurchasedWatchingHours");
                    final int _cursorIndexOfRemainingAddonsPurchasedWatchingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingAddonsPurchasedWatchingHours");
                    final int _cursorIndexOfNextRenewalAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "nextRenewalAccount");
                    final int _cursorIndexOfPlanType = CursorUtil.getColumnIndexOrThrow(_cursor, "planType");
                    final int _cursorIndexOfUnlockType = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockType");
                    final int _cursorIndexOfWatchingHoursType = CursorUtil.getColumnIndexOrThrow(_cursor, "watchingHoursType");
                    final Account _result;
                    // An empty table makes this run return null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpAccountId;
                        if (_cursor.isNull(_cursorIndexOfAccountId)) {
                            _tmpAccountId = null;
                        } else {
                            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                        }
                        final String _tmpAccountName;
                        if (_cursor.isNull(_cursorIndexOfAccountName)) {
                            _tmpAccountName = null;
                        } else {
                            _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
                        }
                        final String _tmpAccountDescription;
                        if (_cursor.isNull(_cursorIndexOfAccountDescription)) {
                            _tmpAccountDescription = null;
                        } else {
                            _tmpAccountDescription = _cursor.getString(_cursorIndexOfAccountDescription);
                        }
                        final String _tmpAccountCategoryName;
                        if (_cursor.isNull(_cursorIndexOfAccountCategoryName)) {
                            _tmpAccountCategoryName = null;
                        } else {
                            _tmpAccountCategoryName = _cursor.getString(_cursorIndexOfAccountCategoryName);
                        }
                        final String _tmpAccountCategoryId;
                        if (_cursor.isNull(_cursorIndexOfAccountCategoryId)) {
                            _tmpAccountCategoryId = null;
                        } else {
                            _tmpAccountCategoryId = _cursor.getString(_cursorIndexOfAccountCategoryId);
                        }
                        final Integer _tmpDuration;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpDuration = null;
                        } else {
                            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        }
                        final String _tmpFormattedDuration;
                        if (_cursor.isNull(_cursorIndexOfFormattedDuration)) {
                            _tmpFormattedDuration = null;
                        } else {
                            _tmpFormattedDuration = _cursor.getString(_cursorIndexOfFormattedDuration);
                        }
                        final Integer _tmpAvailableWatchingHours;
                        if (_cursor.isNull(_cursorIndexOfAvailableWatchingHours)) {
                            _tmpAvailableWatchingHours = null;
                        } else {
                            _tmpAvailableWatchingHours = _cursor.getInt(_cursorIndexOfAvailableWatchingHours);
                        }
                        final Integer _tmpRemainingWatchingHours;
                        if (_cursor.isNull(_cursorIndexOfRemainingWatchingHours)) {
                            _tmpRemainingWatchingHours = null;
                        } else {
                            _tmpRemainingWatchingHours = _cursor.getInt(_cursorIndexOfRemainingWatchingHours);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final SubscriptionStatus _tmpStatus;
                        _tmpStatus = converter.toAdsType(_tmp);
                        final Boolean _tmpIsDefaultAccountType;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfIsDefaultAccountType)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefaultAccountType);
                        }
                        _tmpIsDefaultAccountType = _tmp_1 == null ? null : _tmp_1 != 0;
                        final Boolean _tmpEpgEnabled;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfEpgEnabled)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfEpgEnabled);
                        }
                        _tmpEpgEnabled = _tmp_2 == null ? null : _tmp_2 != 0;
                        final Integer _tmpMaxPlaybackDuration;
                        if (_cursor.isNull(_cursorIndexOfMaxPlaybackDuration)) {
                            _tmpMaxPlaybackDuration = null;
                        } else {
                            _tmpMaxPlaybackDuration = _cursor.getInt(_cursorIndexOfMaxPlaybackDuration);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfMaxLiveQuality)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfMaxLiveQuality);
                        }
                        final VideoQuality _tmpMaxLiveQuality;
                        _tmpMaxLiveQuality = converter.toVideoQuality(_tmp_3);
                        final Boolean _tmpChatEnabled;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfChatEnabled)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfChatEnabled);
                        }
                        _tmpChatEnabled = _tmp_4 == null ? null : _tmp_4 != 0;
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
                        final String _tmpCreationDate;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmpCreationDate = null;
                        } else {
                            _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
                        }
                        final List<AdsType> _tmpAvailableAdsTypes;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfAvailableAdsTypes)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfAvailableAdsTypes);
                        }
                        _tmpAvailableAdsTypes = converter.toAccountList(_tmp_5);
                        final List<Object> _tmpAvailableSupportTypes;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfAvailableSupportTypes)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfAvailableSupportTypes);
                        }
                        _tmpAvailableSupportTypes = converter.toObjectList(_tmp_6);
                        final Integer _tmpMaxPrivateChatRooms;
                        if (_cursor.isNull(_cursorIndexOfMaxPrivateChatRooms)) {
                            _tmpMaxPrivateChatRooms = null;
                        } else {
                            _tmpMaxPrivateChatRooms = _cursor.getInt(_cursorIndexOfMaxPrivateChatRooms);
                        }
                        final Boolean _tmpAutoRenew;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfAutoRenew)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfAutoRenew);
                        }
                        _tmpAutoRenew = _tmp_7 == null ? null : _tmp_7 != 0;
                        final Integer _tmpUnlocks;
                        if (_cursor.isNull(_cursorIndexOfUnlocks)) {
                            _tmpUnlocks = null;
                        } else {
                            _tmpUnlocks = _cursor.getInt(_cursorIndexOfUnlocks);
                        }
                        final Integer _tmpRemainingUnlocks;
                        if (_cursor.isNull(_cursorIndexOfRemainingUnlocks)) {
                            _tmpRemainingUnlocks = null;
                        } else {
                            _tmpRemainingUnlocks = _cursor.getInt(_cursorIndexOfRemainingUnlocks);
                        }
                        final Integer _tmpAddonsPurchasedWatchingHours;
                        if (_cursor.isNull(_cursorIndexOfAddonsPurchasedWatchingHours)) {
                            _tmpAddonsPurchasedWatchingHours = null;
                        } else {
                            _tmpAddonsPurchasedWatchingHours = _cursor.getInt(_cursorIndexOfAddonsPurchasedWatchingHours);
                        }
                        final Integer _tmpRemainingAddonsPurchasedWatchingHours;
                        if (_cursor.isNull(_cursorIndexOfRemainingAddonsPurchasedWatchingHours)) {
                            _tmpRemainingAddonsPurchasedWatchingHours = null;
                        } else {
                            _tmpRemainingAddonsPurchasedWatchingHours = _cursor.getInt(_cursorIndexOfRemainingAddonsPurchasedWatchingHours);
                        }
                        final String _tmpNextRenewalAccount;
                        if (_cursor.isNull(_cursorIndexOfNextRenewalAccount)) {
                            _tmpNextRenewalAccount = null;
                        } else {
                            _tmpNextRenewalAccount = _cursor.getString(_cursorIndexOfNextRenewalAccount);
                        }
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfPlanType)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfPlanType);
                        }
                        final PlanType _tmpPlanType;
                        _tmpPlanType = converter.toPlanType(_tmp_8);
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfUnlockType)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfUnlockType);
                        }
                        final UsageLimit _tmpUnlockType;
                        _tmpUnlockType = converter.toUsageLimit(_tmp_9);
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfWatchingHoursType)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfWatchingHoursType);
                        }
                        final UnlockLimit _tmpWatchingHoursType;
                        _tmpWatchingHoursType = converter.toUnlockLimit(_tmp_10);
                        // Same 30-argument order as in getAccount, matching the insert's column
                        // list.
                        _result = new Account(_tmpAccountId,_tmpAccountName,_tmpAccountDescription,_tmpAccountCategoryName,_tmpAccountCategoryId,_tmpDuration,_tmpFormattedDuration,_tmpAvailableWatchingHours,_tmpRemainingWatchingHours,_tmpStatus,_tmpIsDefaultAccountType,_tmpEpgEnabled,_tmpMaxPlaybackDuration,_tmpMaxLiveQuality,_tmpChatEnabled,_tmpStartDate,_tmpEndDate,_tmpCreationDate,_tmpAvailableAdsTypes,_tmpAvailableSupportTypes,_tmpMaxPrivateChatRooms,_tmpAutoRenew,_tmpUnlocks,_tmpRemainingUnlocks,_tmpAddonsPurchasedWatchingHours,_tmpRemainingAddonsPurchasedWatchingHours,_tmpNextRenewalAccount,_tmpPlanType,_tmpUnlockType,_tmpWatchingHoursType);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement stays open for the next run
                    // and is released only in finalize.
                    _cursor.close();
                }
            }

            // The shared query lives as long as the callable
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Returns an empty list. The converters this class needs come from the AccountConverters
    // instance it creates in its own field, not from anything supplied from outside.
    public static List<Class<?>> getRequiredTypeConverters() {
        return Collections.emptyList();
    }
}
