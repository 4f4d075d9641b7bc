/*
 * Persists test picture events keyed by createTime. insert writes one entity with INSERT OR
 * REPLACE, so an event saved again with the same createTime overwrites the earlier row.
 * findByActionAndId and findAll share the private query helper, which maps each cursor row to a
 * TestPicEventEntity and releases the query afterwards. countBefore counts the events strictly
 * older than a given time. Writes run in their own transaction, and the shared DELETE statement is
 * released in a finally block.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.bussiness.library.test_paint.TestPicEventEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the test_pic_event table (createTime, id, actionType, status).
 */
@SuppressWarnings("unchecked")
public final class TestPicEventDaoImpl implements TestPicEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TestPicEventEntity> __insertionAdapterOfTestPicEventEntity;

  /**
   * Compiled once and rebound with a new createTime on each deleteByCreateTime call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCreateTime;

  public TestPicEventDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTestPicEventEntity = new EntityInsertionAdapter<TestPicEventEntity>(__db) {
      @Override
      public String createQuery() {
        // createTime is the primary key, so saving an event again (e.g. with a new status)
        // replaces its row.
        return "INSERT OR REPLACE INTO `test_pic_event` (`createTime`,`id`,`actionType`,`status`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TestPicEventEntity value) {
        // createTime is the primary key, so two events with equal createTime cannot coexist.
        statement.bindLong(1, value.getCreateTime());
        statement.bindString(2, value.getId());
        statement.bindString(3, value.getActionType());
        statement.bindLong(4, value.getStatus());
      }
    };
    this.__preparedStmtOfDeleteByCreateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM test_pic_event WHERE createTime = ?";
      }
    };
  }

  @Override
  public void insert(final TestPicEventEntity testPicEventEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTestPicEventEntity.insert(testPicEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByCreateTime(final long createTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCreateTime.acquire();
    // Each call overwrites the value bound by the previous call before the statement runs.
    _stmt.bindLong(1, createTime);
    try {
      __db.beginTransaction();
      try {
        // A createTime with no matching row deletes nothing and raises no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByCreateTime.release(_stmt);
    }
  }

  @Override
  public TestPicEventEntity findByActionAndId(final String actionType, final String id) {
    final String _sql = "SELECT * FROM test_pic_event WHERE actionType = ? AND id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null argument binds NULL, and "actionType = NULL" is never true in SQL, so the lookup then
    // returns null.
    if (actionType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, actionType);
    }
    if (id == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, id);
    }
    // LIMIT 1 keeps at most one row; with no ORDER BY, which match is returned when several share
    // action and id is up to SQLite.
    final List<TestPicEventEntity> _result = query(_statement);
    // No match gives null rather than throwing.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<TestPicEventEntity> findAll() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM test_pic_event", 0));
  }

  @Override
  public int countBefore(final long time) {
    // The comparison is strict: for rows at 100, 200 and 300 and time 200, only 100 is counted, so
    // the result is 1.
    final String _sql = "SELECT COUNT(*) FROM test_pic_event WHERE createTime < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) returns one row; 0 only covers a cursor with no first row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<TestPicEventEntity> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Pre-sized to the number of rows so the list does not grow while it is filled.
      final List<TestPicEventEntity> _result = new ArrayList<TestPicEventEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // status was bound with bindLong but is read back with getInt.
        _result.add(new TestPicEventEntity(_cursor.getLong(_cursorIndexOfCreateTime),
            _cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfActionType),
            _cursor.getInt(_cursorIndexOfStatus)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No Room type converters are needed; every column is a plain long or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
