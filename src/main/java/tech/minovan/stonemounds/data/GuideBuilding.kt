/*
 * Holds one building of a guide; floors and mapImage may be null.
 */
package tech.minovan.stonemounds.data

data class GuideBuilding (
            val id: Int,
            val order: Int,
            val name: String,
            val floors: List<GuideFloor>?,
            val mapImage: String?
)
