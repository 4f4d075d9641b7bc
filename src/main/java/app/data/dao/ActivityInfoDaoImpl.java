/*
 * Room-style data access for the activity_info table, whose rows hold id, type and metadata
 * strings. The constructor prepares an insert-or-replace adapter and two shared delete statements
 * on the given database. save writes one entity inside a transaction, and findById reads the first
 * matching row back into an ActivityInfoData. Null fields are written and read as SQL NULL on both
 * paths.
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

import com.minovex.bussiness.active.ActivityInfoData;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ActivityInfoDaoImpl implements ActivityInfoDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE means a row that conflicts on a unique or primary key is replaced rather
   * than raising an error.
   */
  private final EntityInsertionAdapter<ActivityInfoData> __insertionAdapterOfActivityInfoData;

  private final SharedSQLiteStatement __deletionAdapterOfActivityInfoData;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ActivityInfoDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityInfoData = new EntityInsertionAdapter<ActivityInfoData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `activity_info` (`id`,`type`,`metadata`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ActivityInfoData value) {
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
        if (value.getMetadata() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getMetadata());
        }
      }
    };
    this.__deletionAdapterOfActivityInfoData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from activity_info where id = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM activity_info";
        return _query;
      }
    };
  }

  @Override
  public void save(final ActivityInfoData activityInfoData) {
    // Room check that rejects this blocking call inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfActivityInfoData.insert(activityInfoData);
      // Without this mark, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ActivityInfoData findById(final String id) {
    final String _sql = "select * from activity_info where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the result lacks the column, so a schema
      // rename fails loudly here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final ActivityInfoData _result;
      // Only the first row is read; no match returns null.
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
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        _result = new ActivityInfoData(_tmpId,_tmpType,_tmpMetadata);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement back to Room's pool happen even when
      // reading throws; the statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, because every column maps to a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
