package tech.minovan.stonemounds.data

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Discover configuration with its museum items.
 */
data class RoomDiscoverWithMuseum(
    @Embedded val discover: RoomDiscover,
    @Relation(parentColumn = "museumKey", entityColumn = "discoverId")
    val items: List<RoomMuseum>,
)
