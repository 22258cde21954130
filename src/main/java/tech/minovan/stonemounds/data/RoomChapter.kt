package tech.minovan.stonemounds.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Represents a chapter within a guide.
 */
@Entity(tableName = "chapter")
data class RoomChapter(
    @PrimaryKey @ColumnInfo(name = "chapterId") val id: Int,
    val guideId: Int,
    val name: String,
    val picture: String?,
    val chapterDescription: String?,
    val introduction: GuideAudio?,
    val relatedContent: RelatedContent?,
    val mapImage: String?,
    val galleryItems: List<GuideGalleryItem>?,
    val model: String?,
    val listPicture: String?,
    val alternatePicture: String?,
)
