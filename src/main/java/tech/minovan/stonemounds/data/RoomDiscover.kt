package tech.minovan.stonemounds.data

import java.util.Date

/**
 * Represents the discover landing configuration.
 * The id defaults to 1.
 */
data class RoomDiscover(
    val id: Int = 1,
    val lastFetchDate: Date,
    val searchPlaceHolder: String?,
    val searchTrends: List<String>?,
)
