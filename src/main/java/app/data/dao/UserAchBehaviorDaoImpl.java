/*
 * Keeps one achievement-behaviour row per key in user_ach_behavior. insert and insertAll share one
 * adapter with INSERT OR REPLACE on key. They turn ids and repeatInfo into JSON lists and
 * reachAchInfo into a JSON map through Converters, and store nullable values as SQL NULL. findAll
 * reads every row back, mapping NULL columns to null fields. deleteByState and updateSyncState
 * both go through executeWithState, which binds the state to a shared statement and runs it in its
 * own transaction; the UPDATE has no WHERE clause, so it changes every row.
 */
package app.data.dao;

import android.database.Cursor;
import android.util.ArrayMap;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity;

import app.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the user_ach_behavior table. ids and repeatInfo are stored as JSON lists,
 * reachAchInfo as a JSON map.
 */
@SuppressWarnings("unchecked")
public final class UserAchBehaviorDaoImpl implements UserAchBehaviorDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserAchBehaviorEntity> __insertionAdapterOfUserAchBehaviorEntity;

  /**
   * Shared compiled DELETE, parameterised only by the state value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByState;

  /**
   * Shared compiled UPDATE; because it has no WHERE clause, every row receives the bound state.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncState;

  public UserAchBehaviorDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserAchBehaviorEntity = new EntityInsertionAdapter<UserAchBehaviorEntity>(__db) {
      @Override
      public String createQuery() {
        // key is the primary key, so saving a behaviour again replaces its row.
        return "INSERT OR REPLACE INTO `user_ach_behavior` (`key`,`count`,`ids`,`syncState`,`u_time`,`repeatCount`,`repeatInfo`,`reachAchInfo`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserAchBehaviorEntity value) {
        statement.bindString(1, value.getKey());
        statement.bindLong(2, value.getCount());
        // idsToString returns null for a null list, which is then stored as NULL instead of as
        // JSON.
        final String _tmp = Converters.idsToString(value.getIds());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // A null syncState is stored as NULL; deleteByState never matches such rows, because "=
        // NULL" is never true.
        if (value.getSyncState() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSyncState());
        }
        // The Integer update time is widened and bound as a long; findAll reads it back with
        // getInt.
        if (value.getUpdateTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getUpdateTime());
        }
        // repeatCount is a primitive, so it is always bound and never NULL.
        statement.bindLong(6, value.getRepeatCount());
        final String _tmp_1 = Converters.stringListToString(value.getRepeatInfo());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        // mapToString copies the map into a HashMap before turning it into JSON; stringToMap reads
        // it back into an ArrayMap.
        final String _tmp_2 = Converters.reachInfoToString(value.getReachAchInfo());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfDeleteByState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM user_ach_behavior WHERE syncState = ?";
      }
    };
    this.__preparedStmtOfUpdateSyncState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE user_ach_behavior SET syncState = ?";
      }
    };
  }

  @Override
  public void insert(final UserAchBehaviorEntity userAchBehaviorEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserAchBehaviorEntity.insert(userAchBehaviorEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<UserAchBehaviorEntity> userAchBehaviorEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so any failing row rolls back the entire
      // batch.
      __insertionAdapterOfUserAchBehaviorEntity.insert(userAchBehaviorEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserAchBehaviorEntity> findAll() {
    final String _sql = "SELECT * FROM user_ach_behavior";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once; a missing column throws before any row is
      // read.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfRepeatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCount");
      final int _cursorIndexOfRepeatInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatInfo");
      final int _cursorIndexOfReachAchInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "reachAchInfo");
      final List<UserAchBehaviorEntity> _result = new ArrayList<UserAchBehaviorEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        // The isNull check runs before the converter, so a NULL ids column gives null here, not
        // the empty list stringToStringList would produce.
        final List<String> _tmpIds = _cursor.isNull(_cursorIndexOfIds) ? null : Converters.stringToStringList(_cursor.getString(_cursorIndexOfIds));
        final String _tmpSyncState = _cursor.isNull(_cursorIndexOfSyncState) ? null : _cursor.getString(_cursorIndexOfSyncState);
        // u_time is read as int even though it was bound as a long, and it stays null when the
        // column is NULL.
        final Integer _tmpUpdateTime = _cursor.isNull(_cursorIndexOfUpdateTime) ? null : _cursor.getInt(_cursorIndexOfUpdateTime);
        final int _tmpRepeatCount = _cursor.getInt(_cursorIndexOfRepeatCount);
        final List<String> _tmpRepeatInfo = _cursor.isNull(_cursorIndexOfRepeatInfo) ? null : Converters.stringToStringList(_cursor.getString(_cursorIndexOfRepeatInfo));
        // A stored JSON map is parsed into an ArrayMap; a NULL column gives a null map.
        final ArrayMap<String, String> _tmpReachAchInfo = _cursor.isNull(_cursorIndexOfReachAchInfo) ? null : Converters.stringToMap(_cursor.getString(_cursorIndexOfReachAchInfo));
        _result.add(new UserAchBehaviorEntity(_tmpKey, _tmpCount, _tmpIds, _tmpSyncState, _tmpUpdateTime, _tmpRepeatCount, _tmpRepeatInfo, _tmpReachAchInfo));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByState(final String state) {
    // Removes every row whose syncState equals state; rows whose state is NULL are left in place.
    executeWithState(__preparedStmtOfDeleteByState, state);
  }

  @Override
  public void updateSyncState(final String state) {
    // Rewrites all rows at once: rows with states "a", "b" and NULL all end up holding state.
    executeWithState(__preparedStmtOfUpdateSyncState, state);
  }

  private void executeWithState(final SharedSQLiteStatement shared, final String state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    // Both shared statements have a single placeholder, so the state always goes to index 1.
    _stmt.bindString(1, state);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is discarded, so callers cannot tell whether any row matched.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the shared statement is returned even if the transaction
      // throws.
      shared.release(_stmt);
    }
  }

  /**
   * No Room type converters are registered; the JSON columns go through Converters by direct
   * calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
