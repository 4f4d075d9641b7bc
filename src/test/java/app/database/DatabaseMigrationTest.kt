/*
 * Builds a database file by hand in the shape of the first schema version, with one picture row
 * and one event row, then opens it through DatabaseHolder so Room upgrades it, and reads both rows
 * back. The hand-made file has to be closed and stamped with version 1 before DatabaseHolder first
 * opens the database, because Room picks the migrations to run from the stored version. The checks
 * cover two cases: columns carried over keep their values, and columns added by the migrations
 * read as defaults.
 */
package app.database

import android.database.sqlite.SQLiteDatabase
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.db.ImageEventEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A database left by the first schema version opens through DatabaseHolder: all 22 migrations run and its rows stay. */
@RunWith(RobolectricTestRunner::class)
class DatabaseMigrationTest {

    @Test
    fun firstVersionDatabaseMigratesKeepingItsData() {
        // getDatabasePath only names the file, so the databases folder is created here before
        // SQLite has to create the file in it.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("pbnp.db").apply { parentFile!!.mkdirs() }
        // The version 1 tables: today's columns less those the migrations add.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `img_detail_list` (`id` TEXT NOT NULL, `line_type` TEXT NOT NULL, `size_type` TEXT NOT NULL, `color_type` TEXT NOT NULL, `u_time` INTEGER NOT NULL, `c_time` INTEGER NOT NULL, `zipUrl` TEXT NOT NULL, `coloredNumbers` TEXT NOT NULL, `progress` REAL NOT NULL, `categories` TEXT NOT NULL, `attachInfo` TEXT NOT NULL, `thumbnail` TEXT, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE `img_event` (`imgId` TEXT NOT NULL, `cost_time` INTEGER, `cost_hint` INTEGER, `first_enter_color` INTEGER, `first_enter_complete` INTEGER, `first_enter_preview` INTEGER, `tag` TEXT, `first_download` INTEGER, `first_download_video` INTEGER, `first_share` INTEGER, `first_share_video` INTEGER, `category` TEXT, PRIMARY KEY(`imgId`))")
            // coloredNumbers and categories are stored as JSON array text. The checks below read
            // them back as [3, 5] and ["animals"], so the entity's conversion parses this text.
            db.execSQL("INSERT INTO img_detail_list VALUES (?, 'line', 'size', 'color', 20, 10, 'zip', '[3,5]', 40.0, '[\"animals\"]', '{}', NULL)", arrayOf("p7"))
            db.execSQL("INSERT INTO img_event (imgId, cost_time) VALUES (?, ?)", arrayOf("p7", 1200))
            // Room reads this stored version to decide where to start migrating. Closing the file
            // at the end of use hands it over to Room.
            db.version = 1
        }

        // Room refuses queries on the main thread.
        var picture: ImgDetailEntity? = null
        var event: ImageEventEntity? = null
        // join() makes the worker's writes to picture and event visible to this thread before they
        // are read.
        Thread {
            val database = DatabaseHolder.instance.database
            picture = database.imgDetailDao().findById("p7")
            event = database.imageEventDao().findById("p7")
        }.apply { start(); join() }

        val kept = picture!!
        assertEquals(40f, kept.progress)
        assertEquals(listOf(3, 5), kept.coloredNumbers)
        assertEquals(listOf("animals"), kept.categories)
        // completeNum and deleted have no column in the version 1 table. An empty list and false
        // are what the upgraded row gives them.
        assertEquals(emptyList<Int>(), kept.completeNum)
        assertEquals(false, kept.deleted)
        assertEquals(1200, event!!.cost_time)
    }
}
