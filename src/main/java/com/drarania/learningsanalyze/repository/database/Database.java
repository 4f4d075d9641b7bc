package com.drarania.learningsanalyze.repository.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.commit.CommitInfo;
import app.commit.EventPropertyRecord;
import app.commit.EventRecord;
import app.commit.UserPropertyRecord;
import app.storage.EventDao;

/**
 * The tracker's store: events and the property snapshots, keyed by commit.
 */
@androidx.room.Database(entities = {EventRecord.class, EventPropertyRecord.class, CommitInfo.class, UserPropertyRecord.class}, version = 1, exportSchema = false)
public abstract class Database extends RoomDatabase {
    private static volatile Database instance;

    public abstract EventDao eventDao();

    /**
     * Opens learnings_analyze.db on first use; the tracker must have been given its context.
     */
    public static Database getInstance() {
        if (instance == null) {
            synchronized (Database.class) {
                if (instance == null) {
                    Context context = core.SdkConfig.getInstance().getContext();
                    instance = Room.databaseBuilder(context, Database.class, "learnings_analyze.db").build();
                }
            }
        }
        return instance;
    }
}
