/*
 * Tests the user-data sync that a push message or SyncManager starts: startSignedIn stores a user
 * profile in the auth preferences, starts the home and waits for the first sync's success time.
 * Test data is written through onIo, local rows into the image-detail DAO and remote records
 * through NetService.putUserData, before the sync is triggered. The first case triggers it with
 * PushSdk.onMessage and checks both directions; the second calls SyncManager.updateAllData
 * directly and checks that a record with null data does not stop the next one from being applied.
 */
package push

import android.content.Context
import android.content.Intent
import android.util.ArrayMap
import app.database.DatabaseHolder
import app.replay.model.PaintActionType
import app.replay.model.RecordMode
import app.sync.SyncManager
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.HomeScreen.onIo
import com.minovex.bussiness.NetService
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.setting.sync.entity.UserPostSyncTypeData
import `in`.PushSdk
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A remote message saying the user's data changed on another device runs the full sync: pull, then push. */
@RunWith(RobolectricTestRunner::class)
class RemoteUserdataSyncTest {

    /** Signed in on an earlier run (the auth SDK kept the profile), started, and the launch sync done. */
    private fun startSignedIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("TorsaNo_Preferences", Context.MODE_PRIVATE).edit()
            .putString("user_info", JSONObject().put("id", "u1").put("firebase_token", "token-1").toString()).commit()
        HomeScreen.start()
        // A non-null success time is taken as the end of the launch sync, so the data written
        // afterwards is left for the sync under test.
        HomeScreen.idleUntil("the launch sync") { SyncManager.getSyncSuccessTime() != null }
    }

    @Test
    fun userdataChangedMessagePullsAndPushesTheUsersData() {
        startSignedIn()
        val dao = DatabaseHolder.instance.database.imgDetailDao()
        // Seconds, not milliseconds, both for the entity timestamps and for the record time below.
        val now = System.currentTimeMillis() / 1000
        // Since then: a picture colored here, and one colored on another device.
        onIo { dao.insertOne(ImgDetailEntity("p1002", "", "", "", now, now, "", "", arrayListOf(3), 40f, ArrayList()).apply { syncState = "none" }) }
        // The remote record stores progress 0.5; after the pull the test expects a local progress
        // of 50f, the fraction times 100.
        onIo { runBlocking { NetService.instance.putUserData(listOf(UserPostSyncTypeData(PaintActionType.PAINT.value, now,
            "p1003", RecordMode.NORMAL.value, ArrayMap<String, Any?>().apply { put("progress", 0.5) }))) } }

        // The extension payload {"userdata":"changed"} is what starts the full sync here.
        PushSdk.onMessage(Intent().putExtra("hms_extension_msg", """{"userdata":"changed"}"""))

        HomeScreen.idleUntil("pulled and pushed") { onIo { dao.findById("p1003") != null && dao.findById("p1002")?.syncState == "synced" } }
        assertEquals(50f, onIo { dao.findById("p1003")!!.progress })
        // Lists the record keys the server holds and checks that the local picture was pushed up.
        val onServer = onIo { runBlocking { NetService.instance.getUserData(0) } }.data!!.items!!.map { it.record_key }
        assertTrue("p1002" in onServer)
    }

    @Test
    fun aRecordWithoutDataDoesNotDropTheRestOfThePage() {
        startSignedIn()
        val dao = DatabaseHolder.instance.database.imgDetailDao()
        val now = System.currentTimeMillis() / 1000
        // Another device posted a paint record with no data, then a colored picture.
        onIo { runBlocking { NetService.instance.putUserData(listOf(
            UserPostSyncTypeData(PaintActionType.PAINT.value, now, "p1004", RecordMode.NORMAL.value, null),
            UserPostSyncTypeData(PaintActionType.PAINT.value, now, "p1005", RecordMode.NORMAL.value,
                ArrayMap<String, Any?>().apply { put("progress", 0.5) }))) } }

        var answered: Boolean? = null
        // The callback receives the sync's outcome flag; the test waits only for it to be called,
        // not for its value.
        SyncManager.updateAllData("push") { answered = it }

        HomeScreen.idleUntil("the sync answered") { answered != null }
        // p1005 came after p1004 in the same batch; its 50f shows the record without data was
        // passed over, not fatal to the page.
        assertEquals(50f, onIo { dao.findById("p1005")?.progress })
    }
}
