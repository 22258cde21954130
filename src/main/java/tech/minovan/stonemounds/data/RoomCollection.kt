package tech.minovan.stonemounds.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Represents a collection within a guide.
 */
@Entity(tableName = "collection")
data class RoomCollection(
    @PrimaryKey @ColumnInfo(name = "collectionId") val id: Int,
    val guideId: Int,
    val name: String,
    val picture: String?,
    val collectionDescription: String?,
    val totalItemCount: Int,
    val items: List<ContentListItem>?,
    val introduction: GuideAudio?,
)
