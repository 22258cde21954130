/*
 * Maps one guide object to a Room row linked to its guide by guideId; list and GuideAudio fields
 * need registered Room type converters.
 */
package tech.minovan.stonemounds.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table is named object, and its key column is objectId, not id.
 */
@Entity(tableName = "object")
data class RoomObject(
    @PrimaryKey @ColumnInfo(name = "objectId") val id: Int,
    val guideId: Int,
    val name: String,
    val picture: String?,
    val objectDescription: String?,
    val code: Int,

    val roomName: String?,
    val floorName: String?,
    val collection: String?,
    val tags: List<String>?,
    val introduction: GuideAudio?,
    val onDisplay: Boolean,

    val major: Int,
    val minor: Int,
    val distanceToShow: Int?,

    val mapImage: String?,
    val model: String?,

    val galleryItems: List<GuideGalleryItem>?
)
