package tech.minovan.stonemounds.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

/**
 * Represents the discover landing configuration.
 * The id defaults to 1.
 */
@Entity(tableName = "discover")
data class RoomDiscover(
    @PrimaryKey @ColumnInfo(name = "museumKey") val id: Int = 1,
    val lastFetchDate: Date,
    val searchPlaceHolder: String?,
    val searchTrends: List<String>?,
)
