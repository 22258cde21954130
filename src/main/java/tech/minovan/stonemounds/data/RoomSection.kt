/*
 * Maps one content section of a guide to a Room row that holds its list items.
 */
package tech.minovan.stonemounds.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With no tableName given, Room names the table RoomSection.
 */
@Entity
data class RoomSection(
    @PrimaryKey val id: Int,
    val guideId: Int,
    val order: Int,
    val name: String,
    val picture: String?,
    val sectionDescription: String?,
    val sectionType: String,

    val searchTags: List<String>?,
    val searchPlaceHolder: String?,

    val items: List<ContentListItem>,
)
