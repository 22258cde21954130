/*
 * Declares the app's Room database over fifteen entity tables and exposes four DAOs for discover,
 * guide, history and download data. Callers should go through getInstance, which builds one shared
 * instance the first time it is called and returns that same instance afterwards, so every DAO
 * reads and writes the same "Stonehills" database file. create builds a fresh database on each
 * call, so calling it directly bypasses the shared instance.
 */
package tech.minovan.stonemounds.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import tech.minovan.stonemounds.data.AppTypeConverters
import tech.minovan.stonemounds.data.DbRoom
import tech.minovan.stonemounds.data.DiscoverDao
import tech.minovan.stonemounds.data.DownloadDao
import tech.minovan.stonemounds.data.DownloadItem
import tech.minovan.stonemounds.data.GuideDao
import tech.minovan.stonemounds.data.History
import tech.minovan.stonemounds.data.HistoryDao
import tech.minovan.stonemounds.data.RoomBlog
import tech.minovan.stonemounds.data.RoomBuilding
import tech.minovan.stonemounds.data.RoomChapter
import tech.minovan.stonemounds.data.RoomCollection
import tech.minovan.stonemounds.data.RoomDiscover
import tech.minovan.stonemounds.data.RoomFloor
import tech.minovan.stonemounds.data.RoomGuide
import tech.minovan.stonemounds.data.RoomLink
import tech.minovan.stonemounds.data.RoomMuseum
import tech.minovan.stonemounds.data.RoomObject
import tech.minovan.stonemounds.data.RoomSection
import tech.minovan.stonemounds.data.RoomTour

/**
 * Changing version wipes all tables, because create registers no migrations and falls back
 * destructively.
 */
@Database(
    entities = [
        RoomDiscover::class, RoomMuseum::class, RoomGuide::class, RoomCollection::class,
        RoomSection::class, RoomTour::class, RoomObject::class, RoomChapter::class, RoomBlog::class,
        RoomLink::class, RoomBuilding::class, RoomFloor::class, DbRoom::class,
        History::class,
        DownloadItem::class,
    ], version = 4
)
/**
 * Registers AppTypeConverters so entity fields whose types SQLite cannot store directly are
 * converted when rows are written and read.
 */
@TypeConverters(AppTypeConverters::class)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates these DAO implementations; each one is bound to the database instance it is
     * read from.
     */
    abstract val discoverDao: DiscoverDao
    abstract val guideDao: GuideDao
    abstract val historyDao: HistoryDao
    abstract val downloadDao: DownloadDao


    companion object {

        /**
         * Volatile makes an assignment from one thread visible to the unsynchronized null check in
         * getInstance on other threads, which double-checked locking relies on.
         */
        @Volatile
        private var instance: AppDatabase? = null

        val dbMigration2to3 : Migration = object : Migration(2,3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    " CREATE TABLE Guide2(..., JOB_TYPES NULL, ...);\n" +
                            "                INSERT INTO Guide2 SELECT * FROM Guide;\n" +
                            "                DROP TABLE Guide;\n" +
                            "                ALTER TABLE Guide2 RENAME TO Guide "
                )
            }
        }

        fun getInstance(context: Context):AppDatabase{
            // The outer check avoids locking once the instance exists; the inner check, inside
            // synchronized, stops two threads that both saw null from each building a database.
            return instance ?: synchronized(this){
                instance ?: create(context).also { instance = it
                }
            }
        }

        // Schema changes wipe the database instead of migrating it
        fun create(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "Stonehills")
                .fallbackToDestructiveMigration()
                .build()
    }

}
