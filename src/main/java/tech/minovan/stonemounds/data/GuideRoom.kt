/*
 * Describes a guide room parsed from JSON; its description key is read into roomDescription
 * through SerializedName.
 */
package tech.minovan.stonemounds.data

import com.google.gson.annotations.SerializedName

data class GuideRoom(
   val id: Int,
   val order: Int,
    val name: String,
    val picture: String?,
    @SerializedName("description") val roomDescription: String?,
    val introduction: GuideAudio?,
    val mapImage: String?,
)
