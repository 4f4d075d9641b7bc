/*
 * Room-style data access for the activity_record table, which stores an id, a type, creation and
 * modification times, a paint duration, a paint color count and a status. The constructor prepares
 * an insert-or-replace adapter and two shared delete statements on the given database. save writes
 * one record inside a transaction, and findById maps the first matching row into an
 * ActivityRecordData. The two counting queries consider only rows whose status is 1; countNotIn
 * also skips a caller-supplied id list.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.bussiness.active.ActivityRecordData;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ActivityRecordDaoImpl implements ActivityRecordDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE means a record that conflicts on a unique or primary key overwrites the
   * stored row instead of failing.
   */
  private final EntityInsertionAdapter<ActivityRecordData> __insertionAdapterOfActivityRecordData;

  private final SharedSQLiteStatement __deletionAdapterOfActivityRecordData;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ActivityRecordDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityRecordData = new EntityInsertionAdapter<ActivityRecordData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `activity_record` (`id`,`type`,`created_time`,`last_modified_time`,`paint_duration`,`paint_color_count`,`status`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ActivityRecordData value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getType());
        }
        if (value.getCreatedTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getCreatedTime());
        }
        if (value.getLastModifiedTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getLastModifiedTime());
        }
        if (value.getPaintDuration() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getPaintDuration());
        }
        if (value.getPaintColorCount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getPaintColorCount());
        }
        if (value.getStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getStatus());
        }
      }
    };
    this.__deletionAdapterOfActivityRecordData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete FROM activity_record where id = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM activity_record";
        return _query;
      }
    };
  }

  @Override
  public int count() {
    // Counts only rows whose status is 1; COUNT always returns one row, so the zero fallback
    // covers an unexpected empty cursor.
    final String _sql = "select COUNT(*) FROM activity_record where status == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
  public int countNotIn(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select COUNT(0) FROM activity_record where id not in (");
    final int _inputSize = ids.size();
    // An empty list yields "not in ()", which SQLite accepts as excluding nothing, so the result
    // equals count().
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and status == 1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null entry is bound as NULL; in SQL, NOT IN with a NULL in the list is never true, so
      // the count becomes 0.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
  public ActivityRecordData findById(final String activityId) {
    final String _sql = "select * FROM activity_record where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (activityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activityId);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly without copying it, so it must be closed in the finally block
    // below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_time");
      final int _cursorIndexOfPaintDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "paint_duration");
      final int _cursorIndexOfPaintColorCount = CursorUtil.getColumnIndexOrThrow(_cursor, "paint_color_count");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final ActivityRecordData _result;
      // Only the first matching row is mapped; when nothing matches, null is returned.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        // Boxed Long and Integer temporaries keep SQL NULL distinct from zero in the rebuilt
        // record.
        final Long _tmpCreatedTime;
        if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
          _tmpCreatedTime = null;
        } else {
          _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        }
        final Long _tmpLastModifiedTime;
        if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
          _tmpLastModifiedTime = null;
        } else {
          _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
        }
        final Long _tmpPaintDuration;
        if (_cursor.isNull(_cursorIndexOfPaintDuration)) {
          _tmpPaintDuration = null;
        } else {
          _tmpPaintDuration = _cursor.getLong(_cursorIndexOfPaintDuration);
        }
        final Integer _tmpPaintColorCount;
        if (_cursor.isNull(_cursorIndexOfPaintColorCount)) {
          _tmpPaintColorCount = null;
        } else {
          _tmpPaintColorCount = _cursor.getInt(_cursorIndexOfPaintColorCount);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _result = new ActivityRecordData(_tmpId,_tmpType,_tmpCreatedTime,_tmpLastModifiedTime,_tmpPaintDuration,_tmpPaintColorCount,_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void save(final ActivityRecordData activityRecord) {
    // Room check that rejects this blocking write inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfActivityRecordData.insert(activityRecord);
      // Marks the insert for commit; endTransaction rolls it back if insert throws before this
      // point.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Every column maps to String, Long or Integer, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
