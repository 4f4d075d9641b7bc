/*
 * Room data access object for the event table. The constructor builds two statement adapters once
 * against the shared RoomDatabase: save and delete reuse them, each inside its own transaction.
 * queryUnUploadData opens a pooled query, maps cursor columns by name and reads rows with
 * uploadState 0 back into EventEntity objects.
 */
package com.minovex.purchase_v3.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PurchaseDao_Impl implements PurchaseDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<EventEntity> __insertionAdapterOfEventEntity;

    private final EntityDeletionOrUpdateAdapter<EventEntity> __deletionAdapterOfEventEntity;

    public PurchaseDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, saving an event whose eventId already exists overwrites that
                // row instead of failing, since eventId is the primary key.
                return "INSERT OR REPLACE INTO `event` (`eventId`,`contentJson`,`uploadState`,`eventTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventEntity value) {
                // Nullable strings need bindNull, while uploadState and eventTime are primitives
                // bound directly as longs. Placeholder positions start at 1 and follow the column
                // order in the SQL.
                if (value.getEventId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getEventId());
                }
                if (value.getContentJson() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getContentJson());
                }
                stmt.bindLong(3, value.getUploadState());
                stmt.bindLong(4, value.getEventTime());
            }
        };
        this.__deletionAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
            @Override
            public String createQuery() {
                // An event with a null eventId binds NULL here. Because `= NULL` is never true in
                // SQL, such a delete removes no row.
                return "DELETE FROM `event` WHERE `eventId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventEntity value) {
                if (value.getEventId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getEventId());
                }
            }
        };
    }

    @Override
    public void save(EventEntity event) {
        __db.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back, leaving the table unchanged.
        __db.beginTransaction();
        try {
            __insertionAdapterOfEventEntity.insert(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(EventEntity event) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfEventEntity.handle(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<EventEntity> queryUnUploadData() {
        final String sql = "select * from event where uploadState = 0";
        // Acquires a pooled query with no bind arguments; it is released only after the cursor is
        // closed, as the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so the column order of select * does not matter; a
            // missing column throws.
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "contentJson");
            final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
            final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
            // Sized from the row count. With no matching rows the loop never runs and an empty
            // list, not null, is returned.
            final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventEntity _item;
                _item = new EventEntity();
                final String _tmpEventId;
                _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                _item.setEventId(_tmpEventId);
                final String _tmpContentJson;
                // contentJson is nullable in the table, in which case getString yields null.
                _tmpContentJson = _cursor.getString(_cursorIndexOfContentJson);
                _item.setContentJson(_tmpContentJson);
                final int _tmpUploadState;
                _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
                _item.setUploadState(_tmpUploadState);
                final long _tmpEventTime;
                _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
                _item.setEventTime(_tmpEventTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
