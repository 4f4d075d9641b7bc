/*
 * Stores and reads republish rows through Room. insertAll writes entities with INSERT OR REPLACE
 * keyed on paint_id, storing the two tag lists as text through Converters and the details object
 * as JSON, or as NULL when there are none. Reads go through the private query and count helpers,
 * which walk a cursor and then release the acquired RoomSQLiteQuery. The "small" reads filter on
 * details IS NOT NULL, so every small row is also a large row. Each write (insertAll, clear,
 * removeByIds) runs in its own transaction, and each public method first runs Room's
 * assertNotSuspendingTransaction check.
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

import com.minovex.base.baseutils.JsonUtils;
import com.minovex.bussiness.library.entity.ImgEntityList;
import com.minovex.bussiness.library.entity.RepublishEntity;

import app.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the republish table. Every row belongs to the large material pool; the rows whose
 * details are already fetched also form the small pool.
 */
@SuppressWarnings("unchecked")
public final class RepublishDaoImpl implements RepublishMaterialDao {
  /**
   * The single database that the adapter, the shared DELETE and every transaction here go through.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert; binds one entity per executed row.
   */
  private final EntityInsertionAdapter<RepublishEntity> __insertionAdapterOfRepublishEntity;

  /**
   * Shared compiled statement: clear acquires it and must release it afterwards so later calls can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public RepublishDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRepublishEntity = new EntityInsertionAdapter<RepublishEntity>(__db) {
      @Override
      public String createQuery() {
        // paint_id is the primary key: storing a paint again (e.g. with its details) replaces it.
        return "INSERT OR REPLACE INTO `republish` (`paint_id`,`difficulty`,`content_tag`,`operation_tag`,`details`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RepublishEntity value) {
        // Bind indices are 1-based and follow the column order of the INSERT above: 1 paint_id
        // through 5 details.
        statement.bindString(1, value.getPaintId());
        statement.bindString(2, value.getDifficulty());
        statement.bindString(3, Converters.stringListToString(value.getContentTagSrc()));
        statement.bindString(4, Converters.stringListToString(value.getOperationTagSrc()));
        // Null details are stored as SQL NULL, which keeps the row out of findAllSmall and
        // countSmall.
        if (value.getDetails() == null) {
          statement.bindNull(5);
        } else {
          // Stored as JSON text; query parses it back into an ImgEntityList with
          // JsonUtils.fromJson.
          statement.bindString(5, JsonUtils.toJson(value.getDetails()));
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM republish";
      }
    };
  }

  @Override
  public List<RepublishEntity> findAllLarge() {
    // Every row, whether or not its details are filled.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM republish", 0));
  }

  @Override
  public int countLarge() {
    return count(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM republish", 0));
  }

  @Override
  public List<RepublishEntity> findAllSmall() {
    // Only rows with details; a row first stored without details shows up here once it is inserted
    // again with details, which replaces it through the paint_id key.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM republish WHERE details IS NOT NULL", 0));
  }

  @Override
  public int countSmall() {
    return count(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM republish WHERE details IS NOT NULL", 0));
  }

  @Override
  public int clear() {
    // Room's guard that throws if this blocking call runs while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows, which is 0 for an empty table.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the shared statement goes back even when the transaction
      // throws.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public int removeByIds(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    // Builds one "?" per id, so three ids give "DELETE FROM republish WHERE paint_id IN (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM republish WHERE paint_id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    // Compiled on each call rather than shared, because the SQL text changes with the size of the
    // list.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    // Binds the ids in list order, starting at index 1 to match the first placeholder.
    for (String _item : ids) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Counts only rows actually removed: for ["a","b","a"] with only "a" stored, the result is
      // 1.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<RepublishEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any row throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the entire batch.
      __insertionAdapterOfRepublishEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private int count(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) yields exactly one row; the 0 fallback only covers a cursor with no first row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool, so it must not be used after this point.
      _statement.release();
    }
  }

  private List<RepublishEntity> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop; a missing column throws here.
      final int _cursorIndexOfPaintId = CursorUtil.getColumnIndexOrThrow(_cursor, "paint_id");
      final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
      final int _cursorIndexOfContentTag = CursorUtil.getColumnIndexOrThrow(_cursor, "content_tag");
      final int _cursorIndexOfOperationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_tag");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final List<RepublishEntity> _result = new ArrayList<RepublishEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A NULL details column becomes null details on the entity; otherwise the JSON is parsed.
        final ImgEntityList _tmpDetails = _cursor.isNull(_cursorIndexOfDetails) ? null
            : JsonUtils.fromJson(_cursor.getString(_cursorIndexOfDetails), ImgEntityList.class);
        _result.add(new RepublishEntity(_cursor.getString(_cursorIndexOfPaintId),
            _cursor.getString(_cursorIndexOfDifficulty),
            Converters.stringToStringList(_cursor.getString(_cursorIndexOfContentTag)),
            Converters.stringToStringList(_cursor.getString(_cursorIndexOfOperationTag)),
            _tmpDetails));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No Room type converters are registered here; Converters is called directly in bind and query.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
