package tech.minovan.stonemounds.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import tech.minovan.stonemounds.data.DiscoverDao
import tech.minovan.stonemounds.data.DownloadDao
import tech.minovan.stonemounds.data.GuideDao
import tech.minovan.stonemounds.data.HistoryDao

/**
 * Changing version wipes all four tables, because create registers no migrations and falls back
 * destructively.
 */
@Database(
    entities = [
        Discover::class,
        Guide::class,
        History::class,
        DownloadItem::class,
    ], version = 4
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getDiscoverDao(): DiscoverDao
    abstract fun getGuideDao(): GuideDao
    abstract fun getHistoryDao(): HistoryDao
    abstract fun getDownloadDao(): DownloadDao


    companion object {

        /**
         * Volatile makes an instance stored under the lock visible to threads that read it without
         * locking.
         */
        @Volatile
        private var instance: AppDatabase? = null

        val dbMigration2to3 : Migration = object : Migration(2,3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Guide is rebuilt through a copy table because SQLite cannot change a column's
                // nullability in place. SELECT * relies on Guide2 having Guide's column order.
                database.execSQL(
                    " CREATE TABLE Guide2(..., JOB_TYPES NULL, ...);\n" +
                            "                INSERT INTO Guide2 SELECT * FROM Guide;\n" +
                            "                DROP TABLE Guide;\n" +
                            "                ALTER TABLE Guide2 RENAME TO Guide "
                )
            }
        }

        fun getInstance(context: Context):AppDatabase{
            return instance ?: synchronized(this){
                create(context).also { instance = it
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
