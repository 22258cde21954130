/*
 * Holds a search placeholder, optional trend strings and the listed museum items.
 */
package tech.minovan.stonemounds.data

data class Discover(
    val searchPlaceHolder: String?,
    val searchTrends: List<String>?,
    val items: List<MuseumItem>
)
