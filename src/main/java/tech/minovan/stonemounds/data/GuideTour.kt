/*
 * Carries one tour's fields for Gson, with the JSON "description" key renamed to tourDescription.
 */
package tech.minovan.stonemounds.data

import com.google.gson.annotations.SerializedName

/**
 * Of the two lists, only groups is declared non-nullable.
 */
data class GuideTour(
    val id: Int,
    val name: String,
    val picture: String?,
    @SerializedName("description")
    val tourDescription: String?,
    val items: List<ContentListItem>?,
    val introduction: GuideAudio?,
    val tourType: String?,
    val groups: List<GuideTourGroup>,
    val coverPicture: String?

)
