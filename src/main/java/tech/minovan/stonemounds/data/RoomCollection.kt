package tech.minovan.stonemounds.data

/**
 * Represents a collection within a guide.
 */
data class RoomCollection(
    val id: Int,
    val guideId: Int,
    val name: String,
    val picture: String?,
    val collectionDescription: String?,
    val totalItemCount: Int,
    val items: List<ContentListItem>?,
    val introduction: GuideAudio?,
)
