package tech.minovan.stonemounds.data

/**
 * Represents a chapter within a guide.
 */
data class RoomChapter(
    val id: Int,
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
