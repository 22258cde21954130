package tech.minovan.stonemounds.data

/**
 * Picture is non-null here, unlike in MuseumItem and RelatedContent.
 */
data class RoomBlog(
    val id: Int,
    val guideId: Int,
    val title: String,
    val content: String,
    val picture: String,
    val teaser: String,
    val order: Int
)
