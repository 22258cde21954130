package tech.minovan.stonemounds.data

/**
 * Represents a floor within a building.
 */
data class RoomFloor(
    val id: Int,
    val buildingId: Int,
    val order: Int,
    val name: String,
)
