/*
 * Stores and queries BonusEntity rows in the bonus_list SQLite table through Room's low-level
 * APIs. Writes go either through an insert-or-replace adapter or through two prepared statements
 * that the constructor creates once and every call reuses. Reads acquire a RoomSQLiteQuery, run it
 * with DBUtil.query, and map each cursor row to a BonusEntity by column index. Each method except
 * emptyClassList calls assertNotSuspendingTransaction first. Most work runs between
 * beginTransaction and endTransaction, so an exception skips setTransactionSuccessful and the work
 * is rolled back. SQLite treats identifiers case-insensitively, so `bonus_list` and BONUS_LIST
 * name the same table.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.bussiness.achievement.entity.BonusEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements BonusDao over a single RoomDatabase. All state is final and is set in the
 * constructor.
 */
public final class BonusListDao implements BonusDao {
    /**
     * Used by every method to compile or run SQL and to open and close transactions.
     */
    private final RoomDatabase database;
    /**
     * Shared by insert and insertAll. Because of OR REPLACE, a row that would break a uniqueness
     * constraint replaces the stored row instead of failing the insert.
     */
    private final androidx.room.EntityInsertionAdapter<BonusEntity> insertionAdapter;
    /**
     * Compiled lazily by Room and handed out through acquire/release, so each caller must release
     * it when done.
     */
    private final SharedSQLiteStatement updateSyncStateStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public BonusListDao(final RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<BonusEntity>(roomDatabase) {
            @Override
            public void bind(final SupportSQLiteStatement sqlStatement, final BonusEntity bonusEntity) {
                if (bonusEntity.getId() == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, bonusEntity.getId());
                }
                if (bonusEntity.getThumbnail() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, bonusEntity.getThumbnail());
                }
                if (bonusEntity.getSyncState() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, bonusEntity.getSyncState());
                }
                if (bonusEntity.getSource() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, bonusEntity.getSource());
                }
                // u_time and c_time come from primitive getters and are bound as longs, so they
                // are never NULL.
                sqlStatement.bindLong(5, bonusEntity.getU_time());
                sqlStatement.bindLong(6, bonusEntity.getC_time());
            }
            
            @Override
            public String createQuery() {
                // Reordering these columns requires changing the bind indexes above to match.
                return "INSERT OR REPLACE INTO `bonus_list` (`id`,`thumbnail`,`syncState`,`source`,`u_time`,`c_time`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.updateSyncStateStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so it overwrites syncState on every row of the table.
                return "UPDATE BONUS_LIST SET syncState = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes every row of the table.
                return "DELETE FROM BONUS_LIST";
            }
        };
    }
    
    @Override
    public void insertAll(final List<BonusEntity> list) {
        // Room check that this blocking call is not made from inside a suspending, coroutine-based
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list shares one transaction. If any row throws, setTransactionSuccessful
            // is skipped and the rows already written in this call are rolled back.
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
    
    @Override
    public void updateState(final String s) {
        this.database.assertNotSuspendingTransaction();
        // Takes the shared statement; it must be released in the finally block so later calls can
        // reuse it.
        final SupportSQLiteStatement acquire = this.updateSyncStateStatement.acquire();
        // A null state binds NULL, which clears syncState on all rows.
        if (s == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, s);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released only after the transaction ends, whether or not the update succeeded.
            this.updateSyncStateStatement.release(acquire);
        }
    }
    
    @Override
    public void updateStateByIds(final List<String> list, final String s) {
        this.database.assertNotSuspendingTransaction();
        // Builds the SQL at run time because the number of placeholders depends on the list. For
        // three ids the result is "UPDATE BONUS_LIST SET syncState = ? WHERE id in (?,?,?)".
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE BONUS_LIST SET syncState = ");
        builder.append("?");
        builder.append(" WHERE id in (");
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        // Compiled fresh on each call rather than taken from a shared statement, since the SQL
        // text changes with list size.
        final SupportSQLiteStatement compileStatement = this.database.compileStatement(builder.toString());
        if (s == null) {
            compileStatement.bindNull(1);
        } else {
            compileStatement.bindString(1, s);
        }
        // Index 1 holds the new state, so ids start at 2. For ids [a, b], a binds to 2 and b binds
        // to 3.
        int n = 2;
        for (final String id : list) {
            if (id == null) {
                compileStatement.bindNull(n);
            } else {
                compileStatement.bindString(n, id);
            }
            ++n;
        }
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
    
    // Counts bonus entries whose image is not deleted and has reached 100 progress.
    @Override
    public int countInProgress() {
        // The inner join counts only bonus rows that have an img_detail_list row with the same id.
        // The 0 passed to acquire is the number of bind arguments.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM BONUS_LIST b INNER JOIN img_detail_list i ON b.id = i.id WHERE i.deleted != 1 AND i.progress >= 100", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int count;
            // COUNT(*) returns one row, so the 0 fallback applies only if the cursor is
            // unexpectedly empty.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            } else {
                count = 0;
            }
            return count;
        } finally {
            // The cursor is closed and the query is returned to Room's pool even if reading fails.
            cursor.close();
            query.release();
        }
    }
    
    @Override
    public List<BonusEntity> findByIds(final List<String> list) {
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM BONUS_LIST WHERE id in (");
        final int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The argument count given to acquire must equal the number of placeholders, here one per
        // id.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), 0 + size);
        // RoomSQLiteQuery bind indexes are 1-based, so the first id binds to 1.
        int n = 1;
        for (final String s : list) {
            if (s == null) {
                query.bindNull(n);
            } else {
                query.bindString(n, s);
            }
            ++n;
        }
        this.database.assertNotSuspendingTransaction();
        // This read runs inside a transaction, unlike findRemaining and the count methods.
        this.database.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(this.database, query, false, null);
            try {
                // Column positions are looked up by name once per query. getColumnIndexOrThrow
                // throws if a column is missing from the result.
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                final int syncStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
                final int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                final int uTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "u_time");
                final int cTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c_time");
                // Pre-sized to the row count so the list does not need to grow while rows are
                // added.
                final ArrayList<BonusEntity> entities = new ArrayList<BonusEntity>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id;
                    // Each nullable text column maps to a null field when the stored value is
                    // NULL.
                    if (cursor.isNull(idIndex)) {
                        id = null;
                    } else {
                        id = cursor.getString(idIndex);
                    }
                    String thumbnail;
                    if (cursor.isNull(thumbnailIndex)) {
                        thumbnail = null;
                    } else {
                        thumbnail = cursor.getString(thumbnailIndex);
                    }
                    String syncState;
                    if (cursor.isNull(syncStateIndex)) {
                        syncState = null;
                    } else {
                        syncState = cursor.getString(syncStateIndex);
                    }
                    String source;
                    if (cursor.isNull(sourceIndex)) {
                        source = null;
                    } else {
                        source = cursor.getString(sourceIndex);
                    }
                    // Constructor arguments follow the order id, thumbnail, syncState, source,
                    // u_time, c_time, the same order the insert adapter uses.
                    entities.add(new BonusEntity(id, thumbnail, syncState, source, cursor.getLong(uTimeIndex), cursor.getLong(cTimeIndex)));
                }
                // Marked successful even though it only reads, so endTransaction commits instead
                // of rolling back.
                this.database.setTransactionSuccessful();
                return entities;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            // Runs after the inner finally has closed the cursor and released the query.
            this.database.endTransaction();
        }
    }
    
    // Returns only entries whose syncState is still 'none'.
    @Override
    public List<BonusEntity> findAll() {
        // '==' is SQLite equality. Rows whose syncState is NULL are not returned, because NULL
        // compared with 'none' is not true.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BONUS_LIST WHERE syncState == 'none'", 0);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(this.database, query, false, null);
            try {
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                final int syncStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
                final int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                final int uTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "u_time");
                final int cTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c_time");
                // The mapping below is the same as in findByIds.
                final ArrayList<BonusEntity> list = new ArrayList<BonusEntity>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id;
                    if (cursor.isNull(idIndex)) {
                        id = null;
                    } else {
                        id = cursor.getString(idIndex);
                    }
                    String thumbnail;
                    if (cursor.isNull(thumbnailIndex)) {
                        thumbnail = null;
                    } else {
                        thumbnail = cursor.getString(thumbnailIndex);
                    }
                    String syncState;
                    if (cursor.isNull(syncStateIndex)) {
                        syncState = null;
                    } else {
                        syncState = cursor.getString(syncStateIndex);
                    }
                    String source;
                    if (cursor.isNull(sourceIndex)) {
                        source = null;
                    } else {
                        source = cursor.getString(sourceIndex);
                    }
                    list.add(new BonusEntity(id, thumbnail, syncState, source, cursor.getLong(uTimeIndex), cursor.getLong(cTimeIndex)));
                }
                // Same commit-on-read step as in findByIds.
                this.database.setTransactionSuccessful();
                return list;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }
    
    @Override
    public int countRemaining() {
        // Counts every row, whatever its syncState.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM BONUS_LIST", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int count;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            } else {
                count = 0;
            }
            return count;
        } finally {
            cursor.close();
            query.release();
        }
    }
    
    @Override
    public List<BonusEntity> findRemaining() {
        // Sorts by u_time with the newest first and returns all rows. This read opens no
        // transaction.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BONUS_LIST ORDER BY u_time DESC", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
            final int syncStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
            final int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            final int uTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "u_time");
            final int cTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c_time");
            // Each row is converted to a BonusEntity in cursor order, so the list keeps the
            // descending u_time order.
            final ArrayList<BonusEntity> list = new ArrayList<BonusEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                String id;
                if (cursor.isNull(idIndex)) {
                    id = null;
                } else {
                    id = cursor.getString(idIndex);
                }
                String thumbnail;
                if (cursor.isNull(thumbnailIndex)) {
                    thumbnail = null;
                } else {
                    thumbnail = cursor.getString(thumbnailIndex);
                }
                String syncState;
                if (cursor.isNull(syncStateIndex)) {
                    syncState = null;
                } else {
                    syncState = cursor.getString(syncStateIndex);
                }
                String source;
                if (cursor.isNull(sourceIndex)) {
                    source = null;
                } else {
                    source = cursor.getString(sourceIndex);
                }
                list.add(new BonusEntity(id, thumbnail, syncState, source, cursor.getLong(uTimeIndex), cursor.getLong(cTimeIndex)));
            }
            // Returns an empty list, not null, when the table has no rows.
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }
    
    @Override
    public void insert(final BonusEntity bonusEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Writes a single entity through the same insert-or-replace adapter as insertAll,
            // inside its own transaction.
            this.insertionAdapter.insert(bonusEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
    
    /**
     * Collections.emptyList is immutable, so callers cannot add to the returned list; an add
     * throws UnsupportedOperationException.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
