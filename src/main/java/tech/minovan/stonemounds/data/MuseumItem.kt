/*
 * Immutable value holding one museum's listing details; picture and coordinates may be null, and
 * languages holds its guide-language pairs.
 */
package tech.minovan.stonemounds.data

data class MuseumItem(
    val id: Int,
    val order: Int,
    val name: String,
    val picture: String?,
    val type: String,
    val onDisplay: Boolean,
    val toursCount: Int,
    val objectsCount: Int,
    val coordinates: Coordinates?,
    val hasBeacons: Boolean,
    val languages: List<MuseumLanguage>
)
