/*
 * Summary of linked content; each location name, from place down to room, may be null.
 */
package tech.minovan.stonemounds.data

data class RelatedContent(
    val id: Int,
    val name: String,
    val picture: String?,
    val type: String,
    val placeName: String?,
    val buildingName: String?,
    val floorName: String?,
    val roomName: String?
)
