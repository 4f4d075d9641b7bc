/*
 * Records shown ads in latest_events and reads them back per ad type within a rolling window of
 * 129600000 ms (36 hours). insertEvent stamps each row with the current time, markClicked sets the
 * newest row of a type to clicked, queryEventsByAdType rebuilds AdRecord objects from the stored
 * JSON, and deleteExpiredEvents prunes rows older than the window. Each method opens the database
 * through the shared EventDbHelper, swallows every error and closes the connection before
 * returning.
 */
package app.adstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adcache.AdRecord;
import adcache.AdRecordFactory;

public class EventStore {
    private final EventDbHelper dbHelper;

    public EventStore(Context context) {
        dbHelper = new EventDbHelper(context);
    }

    public void deleteExpiredEvents() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            String where = "timestamp < ?";
            // The cutoff is now minus 36 hours, so only rows stamped before it are removed.
            String[] args = {String.valueOf(System.currentTimeMillis() - 129600000L)};
            db.delete("latest_events", where, args);
        } catch (Throwable e) {
        }
        closeDatabase(db);
    }

    /**
     * Returns one entry per requested type, oldest first. If the database cannot be opened, the
     * map is empty; if reading one type fails, the rows already read for it are kept.
     */
    public Map<String, List<AdRecord>> queryEventsByAdType(String... adTypes) {
        Map<String, List<AdRecord>> filledResult = new HashMap<>();
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            long curTimeMillis = System.currentTimeMillis();
            for (String adType : adTypes) {
                Cursor cursor = null;
                List<AdRecord> dataList = new ArrayList<>();
                try {
                    String[] columns = {
                            "content",
                            "clickInfo",
                            "timestamp"
                    };
                    // The current time is inlined as a literal, and the test is strict, so a row
                    // exactly at the 36-hour cutoff is neither returned here nor removed by
                    // deleteExpiredEvents.
                    String whereClause = "ad_type =? AND(" + curTimeMillis + " - " + "timestamp" +
                            " < " + 129600000L + ")";
                    // Combined with the descending order, at most the 50 newest rows per type are
                    // read.
                    String limit = String.valueOf(50);
                    String[] whereArgs = {adType};
                    String orderBy = "timestamp DESC";
                    cursor = db.query("latest_events", columns, whereClause, whereArgs, null, null,
                            orderBy, limit);
                    while (cursor.moveToNext()) {
                        String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                        String clickInfo = cursor.getString(cursor.getColumnIndexOrThrow("clickInfo"));
                        // A null from fromJson is still added, so a list can hold null entries.
                        // The flag is true only for the text "true" that markClicked writes; null
                        // or any other value parses to false.
                        AdRecord adRecord = AdRecordFactory.fromJson(content, AdRecord.AdState.SHOWN);
                        if (null != adRecord) {
                            adRecord.setClicked(Boolean.parseBoolean(clickInfo));
                        }
                        dataList.add(adRecord);
                    }
                } catch (Throwable e) {
                } finally {
                    closeCursor(cursor);
                }
                // Reverses the newest-first query order into oldest-first: rows at t=3,2,1 end up
                // as 1,2,3.
                Collections.reverse(dataList);
                filledResult.put(adType, dataList);
            }
        } catch (Throwable e) {
        }
        closeDatabase(db);
        return filledResult;
    }

    /**
     * A null exposureId breaks the NOT NULL showId column. SQLiteDatabase.insert then returns -1
     * instead of throwing, so the event is dropped without notice.
     */
    public void insertEvent(String adType, String content, String exposureId, String clickInfo) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ad_type", adType);
            values.put("content", content);
            values.put("timestamp", System.currentTimeMillis());
            values.put("showId", exposureId);
            values.put("clickInfo", clickInfo);
            db.insert("latest_events", null, values);
        } catch (Throwable e) {
        }
        closeDatabase(db);
    }

    public void markClicked(String adType) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            String adDataId = null;
            String query = "SELECT _id FROM " + "latest_events" + " WHERE ad_type = ? " +
                    "ORDER BY timestamp DESC LIMIT 1";
            cursor = db.rawQuery(query, new String[]{adType});
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                adDataId = String.valueOf(id);
            }
            if (!TextUtils.isEmpty(adDataId)) {
                ContentValues values = new ContentValues();
                values.put("clickInfo", "true");
                String whereClause = "_id = ?";
                String[] whereArgs = {adDataId};
                db.update("latest_events", values, whereClause, whereArgs);
            }
        } catch (Throwable e) {
        }
        closeCursor(cursor);
        closeDatabase(db);
    }

    /**
     * Ignores null and swallows errors, so cleanup can run after any earlier failure.
     */
    private void closeCursor(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable e) {
        }
    }

    private void closeDatabase(SQLiteDatabase database) {
        try {
            if (database != null) {
                database.close();
            }
        } catch (Throwable e) {
        }
    }

}
