/*
 * Holds one guide object as parsed from JSON, with nullable fields for its picture, audio
 * introduction, section, beacon and gallery items.
 */
package tech.minovan.stonemounds.data

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the JSON key description into objectDescription through SerializedName, because the
 * property name differs from the key.
 */
data class GuideObject(
    val id: Int,
    val name: String,
    val picture: String?,
    @SerializedName("description") val objectDescription: String?,
    val code: Int,
    val roomName: String?,
    val floorName: String?,
    val collection: String?,
    val tags: List<String>?,
    val introduction: GuideAudio?,
    val onDisplay: Boolean,
    val section: ObjectSection?,
    val beacon: Beacon?,
    val mapImage: String?,
    val model: String?,
    val galleryItems: List<GuideGalleryItem>?,
)
