/*
 * Records visits to tours and tracks as History rows in the app database. Each call builds its own
 * repository from the shared database instance and inserts on a background coroutine, so the
 * caller does not wait. With a null context nothing is recorded.
 */
package tech.minovan.stonemounds.manager

import android.content.Context
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import tech.minovan.stonemounds.data.History
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.repository.HistoryRepository

class HistoryManager(
    val context: Context?
) {

    /**
     * The tour id is stored as the History id, with no description.
     */
    fun recordTourVisit(tourId: Int, tourName: String, tourImage: String, tourType: String, guideId: Int) {

        if (context != null) {

            val database = AppDatabase.getInstance(context)
            val historyDao = database.historyDao
            val repository = HistoryRepository(historyDao)
            val history = History.create(
                name = tourName,
                picture = tourImage,
                id = tourId,
                description = null,
                type = tourType,
                guideId = guideId
            )

            // The Deferred from async is not kept, so neither a result nor an error reaches the
            // caller.
            GlobalScope.async {
                repository.insert(history)
            }
        }
    }

    /**
     * Works the same as recordTourVisit, using the track's fields.
     */
    fun recordTrackVisit(trackId: Int, trackName: String, trackImage: String, trackType: String,  guideId: Int) {

        if (context != null) {

            val database = AppDatabase.getInstance(context)
            val historyDao = database.historyDao
            val repository = HistoryRepository(historyDao)
            val history = History.create(
                name = trackName,
                picture = trackImage,
                id = trackId,
                description = null,
                type = trackType,
                guideId = guideId
            )

            GlobalScope.async {
                repository.insert(history)
            }
        }
    }
}
