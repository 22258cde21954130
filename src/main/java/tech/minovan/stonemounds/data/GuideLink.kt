/*
 * Serializable link with an id, a URL and an optional picture.
 */
package tech.minovan.stonemounds.data

import java.io.Serializable

        data class GuideLink(val id: Int, val url: String, val picture: String?) : Serializable
