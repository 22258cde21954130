/*
 * Serializable gallery entry with a media URL, a type string, an order and an optional picture.
 */
package tech.minovan.stonemounds.data

import java.io.Serializable

        data class GuideGalleryItem(val url: String, val type: String, val order: Int, val picture: String?) : Serializable
