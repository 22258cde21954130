package tech.minovan.stonemounds.data

/**
 * items and groups may be null; callers must handle null separately from empty.
 */
data class RoomTour(
    val id: Int,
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
