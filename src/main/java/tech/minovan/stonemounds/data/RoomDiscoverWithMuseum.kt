package tech.minovan.stonemounds.data

/**
 * Discover configuration with its museum items.
 */
data class RoomDiscoverWithMuseum(
    val discover: RoomDiscover,
    val items: List<RoomMuseum>,
)
