/*
 * Holds a floor with its sort order and an optional list of rooms.
 */
package tech.minovan.stonemounds.data

        data class GuideFloor(val id: Int, val order: Int, val name: String, val rooms: List<GuideRoom>?)
