/*
 * Describes one search hit, tagged with a type string and the guide it belongs to.
 */
package tech.minovan.stonemounds.data

data class GuideSearchData(
    val id: Int,
    val name: String,
    val picture: String?,
    val description: String,
    val guideId: Int,
    val guideName: String,
    val type: String,
)
