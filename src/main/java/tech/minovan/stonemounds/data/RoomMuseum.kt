/*
 * Room entity for one museum listed under a RoomDiscover row, keyed by the museum and discover id
 * pair.
 */
package tech.minovan.stonemounds.data

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Deleting a RoomDiscover row removes every museum whose discoverId equals its museumKey.
 */
@Entity(
    primaryKeys = ["museumId", "discoverId"], indices = [Index("museumId"), Index("discoverId")],
    foreignKeys = [ForeignKey(entity = RoomDiscover::class, parentColumns = ["museumKey"], childColumns = ["discoverId"], onDelete = ForeignKey.CASCADE)]
)
/**
 * If discoverId is left out, the museum attaches to the discover row keyed 1. Coordinates and
 * languages need type converters.
 */
data class RoomMuseum(
        val museumId: Int,
        val discoverId: Int = 1,
        val order: Int,
        val name: String,
        val picture: String?,
        val type: String,
        val onDisplay: Boolean,
        val toursCount: Int,
        val objectsCount: Int,
        val coordinates: Coordinates?,
        val hasBeacons: Boolean = false,
        val languages: List<String>?
)
