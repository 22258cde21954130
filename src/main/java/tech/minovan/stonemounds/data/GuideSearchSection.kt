/*
 * Groups search hits under an optional title; both the title and the list may be null.
 */
package tech.minovan.stonemounds.data

data class GuideSearchSection(
    val title: String?,
    val data: List<GuideSearchData>?,
)
