/*
 * Reads image progress state from the img_detail_list table through Room; it offers only queries.
 * countById counts matching ids through a coroutine continuation. The other lookups are blocking,
 * wrap each read in a transaction, and build the SQL IN list at run time from the number of ids
 * given. Every query except countById leaves out rows with deleted = 1, and the list lookups
 * filter further by progress. Each row becomes an ImgStateEntity built from four columns read by
 * position.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.minovex.bussiness.color.entity.ImgStateEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Holds no prepared statements. Each method builds its own query per call and returns the
 * statement to Room's pool when it is done.
 */
public final class ImgStateDaoImpl implements ImgStateDao {
    private final RoomDatabase database;

    public ImgStateDaoImpl(RoomDatabase __db) {
        this.database = __db;
    }

    @Override
    public Object countById(final String id, Continuation<? super Integer> continuation) {
        // Counts every row with this id, deleted or not, because unlike the other lookups this
        // query has no deleted filter.
        final String _sql = "SELECT COUNT(*) FROM img_detail_list WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs call as a suspending step without a transaction, and the Continuation receives the
        // count. The statement goes back to the pool inside call, so it stays bound until then.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) yields one row, so the result is the count; it is 0 when id is null
                    // or absent.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (!_cursor.isNull(0)) {
                            _tmp = _cursor.getInt(0);
                        } else {
                            _tmp = null;
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns which of the given ids have a live row that has been started, meaning not deleted
     * and with progress above 0.
     */
    @Override
    public List<String> filterKnownIds(final List<String> infos) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // One placeholder is appended per id. For example, three ids give id in (?,?,?), bound at
        // indexes 1 to 3.
        _stringBuilder.append("select id from img_detail_list where id in (");
        final int _inputSize = infos.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // A row whose deleted value is NULL also fails deleted != 1 in SQL, so such rows are left
        // out. progress > 0 drops rows that were never started, so an id at progress 0 is not
        // returned.
        _stringBuilder.append(") and deleted != 1 and progress > 0");
        final String _sql = _stringBuilder.toString();
        // With an empty list the IN list is empty, so no row matches and the result is an empty
        // list.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding follows the list order, and a null entry binds NULL and can never match.
        // Duplicate ids still return each row only once, since IN only tests membership.
        for (String _item : infos) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        // Reads inside a transaction, though nothing is written. setTransactionSuccessful is
        // reached only after every row has been read, and an exception skips it so that
        // endTransaction rolls back.
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                // getCount sizes the list up front. There is no ORDER BY, so the returned ids come
                // in whatever order SQLite yields them, not in the order of infos.
                final List<String> _result = new ArrayList<String>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final String _item_1;
                    if (_cursor.isNull(0)) {
                        _item_1 = null;
                    } else {
                        _item_1 = _cursor.getString(0);
                    }
                    _result.add(_item_1);
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Works like findByIds but takes an array and keeps rows at any progress, excluding only the
     * deleted ones.
     */
    @Override
    public List<ImgStateEntity> findByIdArray(final String[] ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Columns are read by position below: 0 is id, 1 is progress, 2 is compete_url and 3 is
        // u_time. Changing this SELECT list means changing those indexes too.
        _stringBuilder.append("select id, progress, compete_url, u_time from img_detail_list where id in (");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and deleted != 1");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                final List<ImgStateEntity> _result = new ArrayList<ImgStateEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ImgStateEntity _item_1;
                    final String _tmpId;
                    if (_cursor.isNull(0)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(0);
                    }
                    final float _tmpProgress;
                    // progress and u_time are primitives, so they are read without a null check.
                    _tmpProgress = _cursor.getFloat(1);
                    final String _tmpCompete_url;
                    if (_cursor.isNull(2)) {
                        _tmpCompete_url = null;
                    } else {
                        _tmpCompete_url = _cursor.getString(2);
                    }
                    final long _tmpU_time;
                    _tmpU_time = _cursor.getLong(3);
                    // The constructor takes u_time before compete_url, the reverse of the SELECT
                    // order.
                    _item_1 = new ImgStateEntity(_tmpId,_tmpProgress,_tmpU_time,_tmpCompete_url);
                    _result.add(_item_1);
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<ImgStateEntity> findByIds(final List<String> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select id, progress, compete_url, u_time from img_detail_list where id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Keeps only finished images, with progress 100 or more and not deleted; for example, a
        // row at 99.5 is skipped.
        _stringBuilder.append(") and deleted != 1 and progress >= 100");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                final List<ImgStateEntity> _result = new ArrayList<ImgStateEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ImgStateEntity _item_1;
                    final String _tmpId;
                    if (_cursor.isNull(0)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(0);
                    }
                    final float _tmpProgress;
                    _tmpProgress = _cursor.getFloat(1);
                    final String _tmpCompete_url;
                    if (_cursor.isNull(2)) {
                        _tmpCompete_url = null;
                    } else {
                        _tmpCompete_url = _cursor.getString(2);
                    }
                    final long _tmpU_time;
                    _tmpU_time = _cursor.getLong(3);
                    _item_1 = new ImgStateEntity(_tmpId,_tmpProgress,_tmpU_time,_tmpCompete_url);
                    _result.add(_item_1);
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Looks up one non-deleted row. It returns null when the id is missing, deleted or null.
     */
    @Override
    public ImgStateEntity findById(final String id) {
        final String _sql = "select id, progress, compete_url, u_time from img_detail_list where id =? and deleted != 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                final ImgStateEntity _result;
                // Only the first row is used if several share the id.
                if (_cursor.moveToFirst()) {
                    final String _tmpId;
                    if (_cursor.isNull(0)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(0);
                    }
                    final float _tmpProgress;
                    _tmpProgress = _cursor.getFloat(1);
                    final String _tmpCompete_url;
                    if (_cursor.isNull(2)) {
                        _tmpCompete_url = null;
                    } else {
                        _tmpCompete_url = _cursor.getString(2);
                    }
                    final long _tmpU_time;
                    _tmpU_time = _cursor.getLong(3);
                    _result = new ImgStateEntity(_tmpId,_tmpProgress,_tmpU_time,_tmpCompete_url);
                } else {
                    _result = null;
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * No type converters are needed, because the columns map directly to String, float and long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    // Delegates to the interface's default implementation.
    @Override
    public Object checkImageNotExists(final String id, Continuation<? super Boolean> continuation) {
        return ImgStateDao.DefaultImpls.checkImageNotExists(this, id, continuation);
    }
}
