/*
 * Implements EventDao on a RoomDatabase. The constructor builds one insertion adapter per entity,
 * each an INSERT OR REPLACE with positional binds, and one shared delete statement per delete
 * query; the methods reuse these. Every write runs in its own transaction that commits only when
 * setTransactionSuccessful is reached. Reads turn cursor rows into entity objects by column name,
 * and aggregate reads take the first column of the one result row. Each method first asserts it is
 * not inside a suspending transaction, and every statement or cursor it takes is released in a
 * finally block.
 */
package app.storage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.commit.CommitInfo;
import app.commit.EventPropertyRecord;
import app.commit.EventRecord;
import app.commit.UserPropertyRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDaoImpl extends EventDao {
  // The database every adapter, shared statement and query is bound to; it owns the transactions
  // begun here.
  private final RoomDatabase __db;

  // Insert adapters, one per table; each supplies its SQL through createQuery and copies an entity
  // into the statement through bind.
  private final EntityInsertionAdapter<UserPropertyRecord> __insertionAdapterOfUserPropertyRecord;

  private final EntityInsertionAdapter<EventPropertyRecord> __insertionAdapterOfEventPropertyRecord;

  private final EntityInsertionAdapter<CommitInfo> __insertionAdapterOfCommitInfo;

  private final EntityInsertionAdapter<EventRecord> __insertionAdapterOfEventRecord;

  // Shared delete statements: acquire hands out a compiled statement and release returns it for
  // reuse, so each delete method releases it in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventProperties;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEvent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsBefore;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDynamicProperties;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserProperties;

  // Each anonymous subclass only overrides createQuery, and bind for the adapters, to tie one SQL
  // text to this database.
  public EventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserPropertyRecord = new EntityInsertionAdapter<UserPropertyRecord>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: 1 commitId, 2 key, 3 timeStamp.
        return "INSERT OR REPLACE INTO `user_property` (`commitId`,`key`,`timeStamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPropertyRecord value) {
        stmt.bindLong(1, value.getCommitId());
        // A null key is written as SQL NULL through bindNull instead of bindString.
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        stmt.bindLong(3, value.getTimestamp());
      }
    };
    // Same three columns and bind order as the user_property adapter, aimed at event_property.
    this.__insertionAdapterOfEventPropertyRecord = new EntityInsertionAdapter<EventPropertyRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `event_property` (`commitId`,`key`,`timeStamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventPropertyRecord value) {
        stmt.bindLong(1, value.getCommitId());
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        stmt.bindLong(3, value.getTimestamp());
      }
    };
    // CommitInfo rows go to dynamic_property; the key is bound as text as it is, with no JSON
    // check.
    this.__insertionAdapterOfCommitInfo = new EntityInsertionAdapter<CommitInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `dynamic_property` (`commitId`,`key`,`timeStamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommitInfo value) {
        stmt.bindLong(1, value.getCommitId());
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        stmt.bindLong(3, value.getTimestamp());
      }
    };
    // Four columns for events; eventId and data may each be null and are then bound as SQL NULL,
    // while commitId and timestamp are primitives and always bound as longs.
    this.__insertionAdapterOfEventRecord = new EntityInsertionAdapter<EventRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `events` (`commitId`,`eventId`,`data`,`timestamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventRecord value) {
        stmt.bindLong(1, value.getCommitId());
        if (value.getEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventId());
        }
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getData());
        }
        stmt.bindLong(4, value.getTimestamp());
      }
    };
    // Both placeholders are range bounds, bound as index 1 for the start and 2 for the end in
    // deleteEventProperties.
    this.__preparedStmtOfDeleteEventProperties = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM event_property  WHERE commitId >= (?) and commitId <= (?)";
        return _query;
      }
    };
    // Uses SQL ==, which SQLite treats the same as =.
    this.__preparedStmtOfDeleteEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events WHERE commitId == (?)";
        return _query;
      }
    };
    // Note the <=: a cutoff equal to an event's timestamp deletes that event.
    this.__preparedStmtOfDeleteEventsBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events WHERE timestamp <= (?)";
        return _query;
      }
    };
    // Inclusive commitId range over dynamic_property, bound the same way as the event_property
    // delete.
    this.__preparedStmtOfDeleteDynamicProperties = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dynamic_property  WHERE commitId >= (?) and commitId <= (?)";
        return _query;
      }
    };
    // Inclusive range over user_property; start 10 and end 10 removes only commit 10.
    this.__preparedStmtOfDeleteUserProperties = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_property  WHERE commitId >= (?) and commitId <= (?)";
        return _query;
      }
    };
  }

  @Override
  public long insertEvent(final EventRecord eventRecord) {
    // Throws if the caller is inside a suspending Room transaction, before any transaction is
    // begun here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the record and runs the INSERT OR REPLACE; if it throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
      long _result = __insertionAdapterOfEventRecord.insertAndReturnId(eventRecord);
      __db.setTransactionSuccessful();
      // The finally block ends the transaction before control reaches the caller with this id.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertEventProperty(final EventPropertyRecord eventPropertyRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same pattern as insertEvent: a row with the same commitId is replaced by the new one
      // inside one transaction.
      long _result = __insertionAdapterOfEventPropertyRecord.insertAndReturnId(eventPropertyRecord);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertDynamicProperty(final CommitInfo commitInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A CommitInfo whose commitId already exists in dynamic_property replaces that row rather
      // than adding another.
      long _result = __insertionAdapterOfCommitInfo.insertAndReturnId(commitInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertUserProperty(final UserPropertyRecord userPropertyRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id returned is the one insertAndReturnId reports for the written user_property row.
      long _result = __insertionAdapterOfUserPropertyRecord.insertAndReturnId(userPropertyRecord);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEventProperties(final long startCommitId, final long endCommitId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins; bind index 1 is the lower
    // bound, 2 the upper.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventProperties.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startCommitId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endCommitId);
    __db.beginTransaction();
    try {
      // The number of deleted rows is dropped here, since the method is void.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, also on failure, so the shared statement can be handed out
      // again.
      __preparedStmtOfDeleteEventProperties.release(_stmt);
    }
  }

  @Override
  public int deleteEvent(final long commit) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEvent.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, commit);
    __db.beginTransaction();
    try {
      // Returns how many rows went, 0 or 1, since commitId is the primary key of events.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEvent.release(_stmt);
    }
  }

  @Override
  public int deleteEventsBefore(final long endTimestamp) {
    __db.assertNotSuspendingTransaction();
    // The cutoff is the only bind; it is compared with each event's timestamp, not its commitId.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsBefore.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, endTimestamp);
    __db.beginTransaction();
    try {
      // For example, with events at times 100, 200 and 300, a cutoff of 200 deletes two rows and
      // returns 2.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsBefore.release(_stmt);
    }
  }

  @Override
  public void deleteDynamicProperties(final long startCommitId, final long endCommitId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDynamicProperties.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startCommitId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endCommitId);
    __db.beginTransaction();
    try {
      // Deletes dynamic_property rows from start to end inclusive; an empty range is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDynamicProperties.release(_stmt);
    }
  }

  @Override
  public void deleteUserProperties(final long startCommitId, final long endCommitId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserProperties.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startCommitId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endCommitId);
    __db.beginTransaction();
    try {
      // Same inclusive range delete on user_property; nothing reports how many rows went.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserProperties.release(_stmt);
    }
  }

  @Override
  public EventPropertyRecord[] getEventProperties() {
    // Runs in the transaction opened below, and the rows come back in ascending commitId order.
    final String _sql = "SELECT * FROM event_property Order by commitId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Columns are looked up by name, so the order in which SELECT * returns them does not
        // matter; a missing column throws.
        final int _cursorIndexOfCommitId = CursorUtil.getColumnIndexOrThrow(_cursor, "commitId");
        final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        // The array is sized from the cursor's count and filled in step with moveToNext, so _index
        // ends equal to its length.
        final EventPropertyRecord[] _result = new EventPropertyRecord[_cursor.getCount()];
        int _index = 0;
        while(_cursor.moveToNext()) {
          final long _tmpCommitId;
          _tmpCommitId = _cursor.getLong(_cursorIndexOfCommitId);
          final String _tmpKey;
          // A NULL key stays null here; EventPropertyRecord.getProperty later turns that into an
          // empty JSONObject.
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          _result[_index] = new EventPropertyRecord(_tmpCommitId,_tmpKey,_tmpTimestamp);
          _index++;
        }
        // Marked successful only after every row is read; an exception while reading skips this,
        // and the transaction ends without success.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled query released before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EventRecord> getEventsByCommitId(final long commit) {
    // No transaction here: unlike the whole-table reads, this query is a plain read.
    final String _sql = "SELECT * FROM events WHERE commitId = (?)";
    // acquire takes a query object with one bind slot from Room's pool, and the release at the end
    // returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, commit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCommitId = CursorUtil.getColumnIndexOrThrow(_cursor, "commitId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // At most one row matches, as commitId is the primary key, so the list has size 0 or 1.
      final List<EventRecord> _result = new ArrayList<EventRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventRecord _item;
        // Fields are filled through setters, which is why EventRecord has a no-argument
        // constructor.
        _item = new EventRecord();
        final long _tmpCommitId;
        _tmpCommitId = _cursor.getLong(_cursorIndexOfCommitId);
        _item.setCommitId(_tmpCommitId);
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.setEventId(_tmpEventId);
        final String _tmpData;
        // A NULL data column stays null, and EventRecord.toJson then returns null for this record.
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countEvents(final long commit) {
    // COUNT(*) always yields exactly one row, so the zero in the else branch is only a guard.
    final String _sql = "SELECT COUNT(*) FROM events WHERE commitId == (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, commit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Here the count is 0 or 1, since at most one event has a given commitId.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getMinCommitIdBefore(final long beforeTimestamp) {
    // Strictly earlier than the cutoff: an event at exactly beforeTimestamp is not counted.
    final String _sql = "SELECT MIN(commitId) FROM events WHERE timestamp < (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, beforeTimestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // With no matching event MIN gives SQL NULL, and getLong reads that as 0, so 0 means
        // either no match or commit 0.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getMaxEventPropertyCommitId() {
    // Highest commitId in event_property, or 0 when the table is empty.
    final String _sql = "SELECT MAX(commitId) FROM event_property";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // Aggregates without GROUP BY return one row, so moveToFirst succeeds even on an empty
      // table.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getMaxEventCommitId() {
    // Highest commitId among stored events; 0 on an empty table.
    final String _sql = "SELECT MAX(commitId) FROM events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getMaxDynamicPropertyCommitId() {
    // Same MAX read on dynamic_property; an empty table gives 0.
    final String _sql = "SELECT MAX(commitId) FROM dynamic_property";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getMaxUserPropertyCommitId() {
    // Same MAX read on user_property; e.g. rows 4 and 9 give 9.
    final String _sql = "SELECT MAX(commitId) FROM user_property";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getMinEventCommitId() {
    // Lowest commitId over all events, with no timestamp filter; 0 on an empty table.
    final String _sql = "SELECT MIN(commitId) FROM events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getMinCommitIdFrom(final long fromTimestamp) {
    // Includes the cutoff, as the counterpart of getMinCommitIdBefore: with events at 100 and 200
    // and a cutoff of 200, the result is the commitId of the event at 200.
    final String _sql = "SELECT MIN(commitId) FROM events WHERE timestamp >= (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fromTimestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CommitInfo[] getDynamicProperties() {
    // Mirrors getEventProperties for dynamic_property, returning CommitInfo rows in ascending
    // commitId order inside a transaction.
    final String _sql = "SELECT * FROM dynamic_property Order by commitId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfCommitId = CursorUtil.getColumnIndexOrThrow(_cursor, "commitId");
        final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        // Sized from the cursor count; an empty table gives a zero-length array, never null.
        final CommitInfo[] _result = new CommitInfo[_cursor.getCount()];
        int _index = 0;
        while(_cursor.moveToNext()) {
          final long _tmpCommitId;
          _tmpCommitId = _cursor.getLong(_cursorIndexOfCommitId);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          // The key text goes in unparsed, and CommitInfo.getProperty hands it back as it is.
          _result[_index] = new CommitInfo(_tmpCommitId,_tmpKey,_tmpTimestamp);
          _index++;
        }
        // As in getEventProperties, the transaction is marked successful only after the last row
        // is built.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserPropertyRecord[] getUserProperties() {
    // Same whole-table read for user_property, oldest commitId first.
    final String _sql = "SELECT * FROM user_property Order by commitId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfCommitId = CursorUtil.getColumnIndexOrThrow(_cursor, "commitId");
        final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final UserPropertyRecord[] _result = new UserPropertyRecord[_cursor.getCount()];
        int _index = 0;
        while(_cursor.moveToNext()) {
          final long _tmpCommitId;
          _tmpCommitId = _cursor.getLong(_cursorIndexOfCommitId);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          // Each UserPropertyRecord keeps the raw key; parsing to JSON happens only in its
          // getProperty.
          _result[_index] = new UserPropertyRecord(_tmpCommitId,_tmpKey,_tmpTimestamp);
          _index++;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getEmptyClasses() {
    // The returned list is the shared immutable empty list, so callers must not add to it.
    return Collections.<Class<?>>emptyList();
  }
}
