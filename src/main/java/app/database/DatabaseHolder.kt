/*
 * Holds the app's single Room database and builds it only when the database property is first
 * read. Callers reach one shared holder through the companion's synchronized lazy instance. The
 * builder registers every schema migration in the order listed, and each step is created by one
 * shared MigrationWrapper. Room runs the needed steps when it first opens the file, and it throws
 * if an on-disk version has no registered migration path.
 */
package app.database

import androidx.room.Room
import app.core.MainApplication
import app.db.migration.AddCompeteUrlColumn
import app.db.migration.AddDifficultyAndSourcePicIdColumns
import app.db.migration.AddFirstClkColorColumn
import app.db.migration.AddFirstPicStartEndColumns
import app.db.migration.AddIndexesAndAnimationColumns
import app.db.migration.AddCompleteNumColumn
import app.db.migration.AddLikedColumn
import app.db.migration.AddLogicColumnAndCreateRepublishTable
import app.db.migration.AddOperationTagColumn
import app.db.migration.AddRegionZipUrlColumn
import app.db.migration.AddRepeatInfoColumns
import app.db.migration.AddSourceColumn
import app.db.migration.AddSyncStateAndDeletedColumns
import app.db.migration.AddTitleDescriptionPhotoUrlColumns
import app.db.migration.CreateActivityTables
import app.db.migration.CreateAlbumAchInfoTable
import app.db.migration.CreateStorySceneInfoTable
import app.db.migration.CreateTestPicEventTable
import app.db.migration.CreateUserAchBehaviorAndBonusListTables
import app.db.migration.DropAlbumAchInfoTable
import app.db.migration.DropStorySceneInfoAndAddBgMusicColumn
import app.db.migration.EmptyMigration
import app.db.migration.MigrationWrapper
import com.minovex.bussiness.common.db.AppDatabase

class DatabaseHolder private constructor() {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads from different threads
     * still build only one database.
     */
    val database by lazy {
        // A single wrapper, constructed with 1, is used for every createMigration call in the
        // chain below, in the written order.
        var wrapper = MigrationWrapper(1)
        // The application instance is the context, so the database is tied to the process rather
        // than to any screen.
        var build = Room.databaseBuilder(MainApplication.instance, AppDatabase::class.java, "pbnp.db")
            .addMigrations(wrapper.createMigration(EmptyMigration()))
            .addMigrations(wrapper.createMigration(CreateUserAchBehaviorAndBonusListTables()))
            .addMigrations(wrapper.createMigration(CreateAlbumAchInfoTable()))
            .addMigrations(wrapper.createMigration(CreateStorySceneInfoTable()))
            .addMigrations(wrapper.createMigration(AddCompleteNumColumn()))
            .addMigrations(wrapper.createMigration(AddFirstPicStartEndColumns()))
            .addMigrations(wrapper.createMigration(DropStorySceneInfoAndAddBgMusicColumn()))
            .addMigrations(wrapper.createMigration(AddTitleDescriptionPhotoUrlColumns()))
            .addMigrations(wrapper.createMigration(DropAlbumAchInfoTable()))
            .addMigrations(wrapper.createMigration(AddCompeteUrlColumn()))
            .addMigrations(wrapper.createMigration(AddRepeatInfoColumns()))
            .addMigrations(wrapper.createMigration(AddFirstClkColorColumn()))
            .addMigrations(wrapper.createMigration(AddOperationTagColumn()))
            .addMigrations(wrapper.createMigration(AddSyncStateAndDeletedColumns()))
            .addMigrations(wrapper.createMigration(AddRegionZipUrlColumn()))
            .addMigrations(wrapper.createMigration(AddLikedColumn()))
            .addMigrations(wrapper.createMigration(CreateTestPicEventTable()))
            .addMigrations(wrapper.createMigration(CreateActivityTables()))
            .addMigrations(wrapper.createMigration(AddSourceColumn()))
            .addMigrations(wrapper.createMigration(AddDifficultyAndSourcePicIdColumns()))
            .addMigrations(wrapper.createMigration(AddLogicColumnAndCreateRepublishTable()))
            .addMigrations(wrapper.createMigration(AddIndexesAndAnimationColumns()))
            .build()

        // The built database becomes the lazy value, so every later read of database returns this
        // same object.
        build
    }

    companion object {
        /**
         * The private constructor and this synchronized lazy together make every caller share one
         * holder, and through it one database.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DatabaseHolder()
        }
    }

}
