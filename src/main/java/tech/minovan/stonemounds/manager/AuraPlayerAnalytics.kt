/*
 * Tracks one audio listening session at a time and turns it into an analytics event when the
 * listened item changes or the session ends. A single process-wide instance holds the mutable
 * state. startChapter picks the item, and the player start and stop calls add up the listened
 * time. finishChapter builds the event, sends it through AuraAnalytics and resets every field.
 * Start should come before stop so that startTime is set.
 */
package tech.minovan.stonemounds.manager

import android.content.Context
import java.util.Date
import kotlin.math.roundToLong

data class AuraPlayerAnalytics(
    val context: Context,
    var isPlaying: Boolean = false,
    var roomId: Int? = null,
    var objectId: Int? = null,
    var collectionId: Int? = null,
    var tourId: Int? = null,
    var chapterId: Int? = null,
    var startTime: Long? = null,
    var startChapterDate: Date? = null,
    var listenDuration: Float = 0f,
    var totalDuration: Float = 0f,
    var fromReferer: String = "",
    var refId: Int = 0,
    val guideId: Int = 0
) {

    companion object {
        @Volatile
        private var instance: AuraPlayerAnalytics? = null

        /**
         * Double-checked locking keeps one instance, and only the context from the first call is
         * stored.
         */
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: AuraPlayerAnalytics(context).also { instance = it }
        }
    }

    fun startChapter(chapterId: Int?, tourId: Int?, objectId: Int?, collectionId: Int?, roomId: Int?, referId: Int, referType: String) {
        // Only the first changed id in chapter, object, collection, room order is stored, after
        // the previous item is flushed. The other ids are not copied in here.
        if (chapterId != null && this.chapterId != chapterId) {
            finishChapter()
            this.chapterId = chapterId
        } else if (objectId != null && this.objectId != objectId) {
            finishChapter()
            this.objectId = objectId
        } else if (collectionId != null && this.collectionId != collectionId) {
            finishChapter()
            this.collectionId = collectionId
        } else if (roomId != null && this.roomId != roomId) {
            finishChapter()
            this.roomId = roomId
        }
        // Tour and referrer fields are overwritten on every call, even when no item changed.
        this.tourId = tourId
        this.fromReferer = referType
        this.refId = referId
    }

    fun playerStartedPlaying() {
        startTime = Date().time
        isPlaying = true
        // startTime marks each play segment, but startChapterDate is set only once per item.
        if (startChapterDate == null)
            startChapterDate = Date()
    }

    fun playerStoppedPlaying() {
        isPlaying = false
        val now = Date().time
        startTime?.also {
            // Adds elapsed milliseconds, so a start at 1000 and a stop at 4500 adds 3500.
            listenDuration += (now - it)
        }
    }

    fun finishChapter() {
        val chapter  = chapterId ?: 0
        val obj      = objectId  ?: 0
        val room     = roomId     ?: 0
        val collection = collectionId  ?:0
        // Nothing is sent or reset unless some id is positive, so null and zero both count as
        // absent.
        if (chapter > 0 || obj > 0 || room > 0 || collection > 0) {
            if (isPlaying) {
                // Closes an open play segment so its time is counted.
                playerStoppedPlaying()
            }
            val start = startChapterDate
            // If playback never started, no event is sent, but the state below is still cleared.
            if (start != null) {
                val startStr = start.toAnalyticsFormat()

                val listened = listenDuration.roundToLong()
                val duration = totalDuration.roundToLong()
                val data = mutableMapOf<String, Any>(
                    "listenDuration" to listened,
                    "totalDuration" to duration,
                    "listenStarted" to startStr
                )
                var eventType = AuraAnalyticsEventType.chapterListen
                var entityId = 0
                // Priority runs chapter, object, room, collection, so chapter 0, object 7 and room
                // 3 give objectListen with entityId 7.
                if (chapter > 0) {
                    eventType = AuraAnalyticsEventType.chapterListen
                    data["chapterId"] = chapter
                    entityId = chapter
                } else if (obj > 0) {
                    eventType = AuraAnalyticsEventType.objectListen
                    data["objectId"] = obj
                    entityId = obj
                } else if (room > 0) {
                    eventType = AuraAnalyticsEventType.roomListen
                    data["roomId"] = room
                    entityId = room
                } else if (collection > 0) {
                    eventType = AuraAnalyticsEventType.collectionListen
                    data["collectionId"] = collection
                    entityId = collection
                }
                tourId?. also {
                    data["tourId"] = it
                }
                AuraAnalytics.getInstance(context).logEvent(eventType, guideId, entityId, fromReferer, refId, data)
            }
            // Clearing everything lets the next item start from zero.
            tourId = null
            startChapterDate = null
            chapterId = null
            objectId = null
            collectionId = null
            roomId = null
            listenDuration = 0.0f
            startTime = null
            totalDuration = 0.0f
            fromReferer = ""
            refId = 0
        }
    }
}
