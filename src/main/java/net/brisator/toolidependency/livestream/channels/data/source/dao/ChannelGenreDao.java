/*
 * Room data access for the ChannelGenre table. It writes rows with insert-or-replace, deletes
 * every row, and streams the whole table as an RxJava Flowable. The constructor prepares one
 * reusable insert adapter and one shared delete statement, both tied to the same RoomDatabase that
 * every method uses for its transactions. Each write runs on the caller's thread inside a
 * transaction, and that transaction commits only if the step finishes without throwing. The
 * Flowable re-runs its query each time Room reports a change to the ChannelGenre table.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre;

public final class ChannelGenreDao implements GenreDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<ChannelGenre> insertionAdapter;

    private final SharedSQLiteStatement clearStatement;

    public ChannelGenreDao(RoomDatabase database) {
        this.database = database;
        // Binds each entity to the three placeholders in column order: id at 1, name at 2,
        // logoPath at 3. A null property is bound as SQL NULL instead of being passed to
        // bindString.
        this.insertionAdapter = new EntityInsertionAdapter<ChannelGenre>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChannelGenre value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }

                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }

                if (value.getLogoPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLogoPath());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing one on a uniqueness
                // constraint replaces it, and the whole batch is not aborted.
                return "INSERT OR REPLACE INTO `ChannelGenre` (`id`,`name`,`logoPath`) VALUES (?,?,?)";
            }
        };
        // The delete is compiled once and handed out through acquire and release in clearGenres,
        // so repeated clears reuse the same statement.
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "delete from ChannelGenre";
                return query;
            }
        };
    }

    @Override
    public void insertGenres(List<ChannelGenre> genres) {
        // Room throws here if this blocking call is made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Binds and runs one insert per list element in list order. An empty list inserts
            // nothing but still commits an empty transaction.
            insertionAdapter.insert(genres);
            // If this line is not reached, endTransaction rolls back, so an exception partway
            // through the list discards the rows already inserted by this call.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void replaceGenres(List<ChannelGenre> genres) {
        database.beginTransaction();
        try {
            // The default body receives this DAO as its receiver and runs inside the transaction
            // opened above. Any calls it makes back into this DAO open nested transactions, which
            // commit or roll back together with this outer one.
            GenreDao.DefaultImpls.replaceGenres(ChannelGenreDao.this, genres);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clearGenres() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released in the finally
        // block, so it goes back to the shared slot even when the delete throws.
        final SupportSQLiteStatement stmt = clearStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearStatement.release(stmt);
        }
    }

    @Override
    public Flowable<List<ChannelGenre>> observeGenres() {
        final String sql = "select * from ChannelGenre";
        // The query has no placeholders, so it is acquired with zero bind arguments.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        // The false argument means the callable runs outside a transaction. Listing ChannelGenre
        // as the observed table makes every committed change to it trigger a fresh query and a new
        // emitted list.
        return RxRoom.createFlowable(database, false, new String[]{"ChannelGenre"}, new Callable<List<ChannelGenre>>() {
            @Override
            public List<ChannelGenre> call() throws Exception {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(cursor, "logoPath");
                    // Sizing the list to the row count avoids regrowing it. An empty table yields
                    // an empty list, not null.
                    final List<ChannelGenre> result = new ArrayList<ChannelGenre>(cursor.getCount());
                    while(cursor.moveToNext()) {
                        final ChannelGenre item;
                        final String tmpId;
                        // Each column is tested for NULL first, so a NULL id, name or logoPath
                        // becomes a null field on the entity.
                        if (cursor.isNull(cursorIndexOfId)) {
                            tmpId = null;
                        } else {
                            tmpId = cursor.getString(cursorIndexOfId);
                        }
                        final String tmpName;
                        if (cursor.isNull(cursorIndexOfName)) {
                            tmpName = null;
                        } else {
                            tmpName = cursor.getString(cursorIndexOfName);
                        }
                        final String tmpLogoPath;
                        if (cursor.isNull(cursorIndexOfLogoPath)) {
                            tmpLogoPath = null;
                        } else {
                            tmpLogoPath = cursor.getString(cursorIndexOfLogoPath);
                        }
                        // Constructor arguments follow column order: id, name, logoPath.
                        item = new ChannelGenre(tmpId, tmpName, tmpLogoPath);
                        result.add(item);
                    }
                    return result;
                } finally {
                    // The cursor is closed on every run, including when a column lookup throws
                    // because a column is missing.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // One RoomSQLiteQuery is reused for every emission, so it goes back to Room's pool
                // only when the callable itself is finalized.
                query.release();
            }
        });
    }

    /**
     * ChannelGenre holds only string columns, so Room needs no type converters for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
