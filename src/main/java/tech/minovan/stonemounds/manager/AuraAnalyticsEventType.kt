/*
 * eventName is the reportType sent; the four listen kinds also carry listen timings.
 */
package tech.minovan.stonemounds.manager

enum class AuraAnalyticsEventType(val eventName: String) {
    roomListen("room_listened"),
    collectionListen("collection_listened"),
    chapterListen("chapter_listened"),
    objectListen("object_listened"),
    guide("guide_view_opened")
}
