/*
 * Defines the SQLite schema for the "adsdk.db" file: one latest_events table of ad events with an
 * autoincrement _id, ad type, JSON content, a millisecond timestamp, a required showId and a click
 * flag stored as text.
 */
package app.adstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "adsdk.db";
    private static final int DATABASE_VERSION = 1;

    public EventDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE " + "latest_events" + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ad_type TEXT, " +
                "content TEXT, " +
                "timestamp INTEGER, " +
                "showId TEXT NOT NULL, " +
                "clickInfo TEXT" +
                ");";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored event and rebuilds an empty table, so raising
        // DATABASE_VERSION wipes the event history.
        db.execSQL("DROP TABLE IF EXISTS " + "latest_events");
        onCreate(db);
    }
}
