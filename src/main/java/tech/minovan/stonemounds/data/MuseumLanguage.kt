/*
 * Plain value pairing a language string with a guide id.
 */
package tech.minovan.stonemounds.data

data class MuseumLanguage(
    val guideId: Int,
    val language: String
)
