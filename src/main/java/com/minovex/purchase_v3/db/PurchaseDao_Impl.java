package com.minovex.purchase_v3.db;

import android.database.Cursor;

import androidx.room.b;
import androidx.room.c;
import androidx.room.j_2;
import androidx.room.m_2;

import f.u.a.f_2;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PurchaseDao_Impl implements PurchaseDao {
    private final j_2 __db;

    private final c<EventEntity> __insertionAdapterOfEventEntity;

    private final b<EventEntity> __deletionAdapterOfEventEntity;

    public PurchaseDao_Impl(j_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventEntity = new c<EventEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes saving an event whose eventId already exists overwrite that
                // row, since eventId is the table's primary key.
                return "INSERT OR REPLACE INTO `event` (`eventId`,`contentJson`,`uploadState`,`eventTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(f_2 stmt, EventEntity value) {
                // A null id or content is bound as SQL NULL. The table declares eventId NOT NULL,
                // so a null id cannot be stored.
                if (value.getEventId() == null) {
                    stmt.L0(1);
                } else {
                    stmt.E(1, value.getEventId());
                }
                if (value.getContentJson() == null) {
                    stmt.L0(2);
                } else {
                    stmt.E(2, value.getContentJson());
                }
                // uploadState and eventTime are primitives, so they are always bound and never
                // NULL.
                stmt.e0(3, value.getUploadState());
                stmt.e0(4, value.getEventTime());
            }
        };
        this.__deletionAdapterOfEventEntity = new b<EventEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `event` WHERE `eventId` = ?";
            }

            @Override
            public void bind(f_2 stmt, EventEntity value) {
                if (value.getEventId() == null) {
                    stmt.L0(1);
                } else {
                    stmt.E(1, value.getEventId());
                }
            }
        };
    }

    @Override
    public void save(EventEntity event) {
        // Each write runs in its own transaction. If the insert throws, setTransactionSuccessful
        // is skipped and endTransaction in finally rolls the write back.
        __db.assertNotSuspendingTransaction();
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
        // Only rows still marked with uploadState 0 are returned. Uploaded rows are deleted rather
        // than updated, so in practice this returns every stored event.
        final String sql = "select * from event where uploadState = 0";
        final m_2 _statement = m_2.c(sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.s.c.c(__db, _statement, false, null);
        try {
            final int _cursorIndexOfEventId = androidx.room.s.b.b(_cursor, "eventId");
            final int _cursorIndexOfContentJson = androidx.room.s.b.b(_cursor, "contentJson");
            final int _cursorIndexOfUploadState = androidx.room.s.b.b(_cursor, "uploadState");
            final int _cursorIndexOfEventTime = androidx.room.s.b.b(_cursor, "eventTime");
            // The list is sized to the row count. An empty table gives an empty list, never null.
            final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventEntity _item;
                _item = new EventEntity();
                final String _tmpEventId;
                _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                _item.setEventId(_tmpEventId);
                final String _tmpContentJson;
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
            // Both the cursor and the statement are released even when reading a row throws.
            _cursor.close();
            _statement.f();
        }
    }
}
