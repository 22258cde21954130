/*
 * Room entity for one guide row in the "guide" table; its id is supplied by the caller rather than
 * generated by Room.
 */
package tech.minovan.stonemounds.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Room has no built-in mapping for Date, so storing lastFetchDate depends on a type converter
 * being in scope.
 */
@Entity(tableName = "guide")
data class RoomGuide(
        @PrimaryKey
        val id: Int,
        val lastFetchDate: Date,
        val name: String,
        val picture: String?,
        val hasBeacons: Boolean,
        val beaconId: String?,
        val guideDescription: String?,
        val searchPlaceHolder: String?,
        val floorPlan: String?,
        val placeName: String?

)
