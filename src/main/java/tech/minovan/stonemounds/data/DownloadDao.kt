/*
 * Room access to the download table: suspend insert, blocking update, delete and lookup by id,
 * plus an observable LiveData of all rows.
 */
package tech.minovan.stonemounds.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface DownloadDao {
    @Insert
    suspend fun insert(item: DownloadItem)

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM download where id=:id")
    fun getItem(id: Int): DownloadItem?

    @Update
    fun update(item: DownloadItem)

    @androidx.room.Transaction
    @Query("SELECT * FROM download")
    fun getDownloads(): LiveData<List<DownloadItem?>?>?

    @Delete
    fun delete(item: DownloadItem)
}
