/*
 * Holds one audio entry: its name, audio string and integer duration.
 */
package tech.minovan.stonemounds.data

data class GuideAudio(
            val name: String,
            val audio: String,
            val duration: Int
)
