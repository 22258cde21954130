/*
 * Enumerates the four track kinds: object, room, chapter and collection.
 */
package tech.minovan.stonemounds.data

enum class TrackType {
    OBJECT_TRACK,
    ROOM_TRACK,
    CHAPTER_TRACK,
    COLLECTION_TRACK
}
