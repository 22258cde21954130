package tech.minovan.stonemounds.data

/**
 * items is non-null, so a section without entries holds an empty list.
 */
data class RoomSection(
    val id: Int,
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
