/*
 * Wraps `HistoryDao`: `history` is the DAO's list `LiveData`, taken at construction, and `insert`
 * stores one entry.
 */
package tech.minovan.stonemounds.repository

import androidx.lifecycle.LiveData
import tech.minovan.stonemounds.data.History
import tech.minovan.stonemounds.data.HistoryDao

class HistoryRepository(private val historyDao: HistoryDao) {

    val history: LiveData<List<History>> = historyDao.getHistory()

    suspend fun insert(item: History) {
        historyDao.insert(item)
    }
}
