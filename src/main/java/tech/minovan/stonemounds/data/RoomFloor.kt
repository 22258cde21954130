package tech.minovan.stonemounds.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Represents a floor within a building.
 */
@Entity(tableName = "floor")
data class RoomFloor(
    @PrimaryKey val id: Int,
    val buildingId: Int,
    val order: Int,
    val name: String,
)
