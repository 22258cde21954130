package tech.minovan.stonemounds.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface HistoryDao {

    @Insert()
    suspend fun insert(item: History)

    @Update()
    fun update(item: History)

    @Delete()
    fun delete(item: History)

    /**
     * Matches content id, not dbId; with duplicate rows, which one returns is unspecified, and
     * with none it is null.
     */
    @Query(value = "SELECT * FROM StoredHistory WHERE id = :id")
    fun getHistoryItem(id: Int): History?

    /**
     * Newest inserts first.
     */
    @Query(value = "SELECT * FROM StoredHistory ORDER BY dbId DESC")
    fun getHistory(): LiveData<List<History>>

}
