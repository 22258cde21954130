/*
 * Room access to the discover table: inserts discover rows and museums, and reads discover rows
 * joined with their museum, ordered by museumKey.
 */
package tech.minovan.stonemounds.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface DiscoverDao {
    @Insert
    suspend fun insert(item: RoomDiscover)
    @Insert
    suspend fun insertMuseum(item: RoomMuseum)

    @Query("SELECT * FROM discover ORDER BY museumKey")
    suspend fun getDiscover(): Array<RoomDiscoverWithMuseum>
    /**
     * Clears every discover row; not suspend, so Room requires it off the main thread.
     */
    @Query("DELETE FROM discover")
    fun deleteMuseums()
    @Delete
    fun delete(item: RoomDiscover)
}
