/*
 * Maps one guide tour to a Room row; items, groups and introduction are stored through type
 * converters.
 */
package tech.minovan.stonemounds.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The key column is tourId, in the table named tour.
 */
@Entity(tableName = "tour")
data class RoomTour(
    @PrimaryKey @ColumnInfo(name = "tourId") val id: Int,
    val guideId: Int,
    val name: String,
    val picture: String?,
    val tourDescription: String?,
    val items: List<ContentListItem>?,
    val introduction: GuideAudio?,

    val tourType: String?,
    val groups: List<GuideTourGroup>?,
    val coverPicture: String?
)
