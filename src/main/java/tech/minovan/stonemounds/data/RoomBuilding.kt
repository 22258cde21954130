/*
 * Room entity row for one building, keyed by id; only mapImage may be null.
 */
package tech.minovan.stonemounds.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stored in table "building", so queries must use that name rather than the class name.
 */
@Entity(tableName = "building")
data class RoomBuilding(
    @PrimaryKey val id: Int,
    val guideId: Int,
    val order: Int,
    val name: String,
    val mapImage: String?
)
