/*
 * Immutable item with id, type and order, marked Serializable so Java serialization can write it.
 */
package tech.minovan.stonemounds.data

import java.io.Serializable

data class ContentListItem(
    val id: Int,
    val type: String,
    val order: Int
) : Serializable
