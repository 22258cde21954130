package tech.minovan.stonemounds.data

/**
 * MapImage may be null, so a building can have no map image.
 */
data class RoomBuilding(
    val id: Int,
    val guideId: Int,
    val order: Int,
    val name: String,
    val mapImage: String?
)
