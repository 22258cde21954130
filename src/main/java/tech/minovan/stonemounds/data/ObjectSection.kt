/*
 * Named section of guide chapters; items may be null, which differs from an empty list.
 */
package tech.minovan.stonemounds.data

data class ObjectSection(
    val id: Int,
    val name: String,
    val items: List<GuideChapter>?
)
