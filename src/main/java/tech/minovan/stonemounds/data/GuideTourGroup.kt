/*
 * Describes one coded, ordered group of tour items, made Java Serializable.
 */
package tech.minovan.stonemounds.data

import java.io.Serializable

data class GuideTourGroup(
    val id: Int,
    val code: String,
    val name: String,
    val order: Int,
    val items: List<ContentListItem>?
):Serializable
