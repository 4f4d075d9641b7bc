// Stand-in for the in-house push SDK's local push database (com.minovex.push.local.data.db), which
// no registry serves: a Room database of the push and push_content tables that the app's
// push.dao.PushRecordDaoImpl reads and writes.
package com.minovex.push.local.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

import push.dao.PushDao;
import push.dao.PushRecord;

public abstract class PushDatabase extends RoomDatabase {

    private static PushDatabase instance;

    public abstract PushDao pushDao();

    /** Opens the database; PushManager.init calls it once. */
    public static void init(Context context) {
        instance = Room.databaseBuilder(context.getApplicationContext(), PushDatabase.class, "local_push.db").build();
    }

    public static PushDatabase getInstance() {
        return instance;
    }

    /** Deletes every push of that id with its contents (a deleted push no longer fires) and returns them. */
    public List<PushRecord> deleteByEventId(String eventId) {
        List<PushRecord> deleted = new ArrayList<>();
        PushRecord record;
        while ((record = pushDao().getPushByEventId(eventId)) != null) {
            List<String> contents = record.getContents();
            if (contents != null) {
                for (String contentId : contents) {
                    pushDao().deleteContent(contentId);
                }
            }
            pushDao().deletePush(record);
            deleted.add(record);
        }
        return deleted;
    }
}
