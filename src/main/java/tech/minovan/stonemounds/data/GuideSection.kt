/*
 * Carries one guide section's fields, mapped from JSON through Gson annotations.
 */
package tech.minovan.stonemounds.data

import com.google.gson.annotations.SerializedName

/**
 * The JSON "description" key fills sectionDescription; only items is a non-nullable list.
 */
data class GuideSection(
    val id: Int,
    val order: Int,
    val name: String,
    val picture: String?,
    @SerializedName("description")
    val sectionDescription: String?,
    val sectionType: String,
    val searchTags: List<String>?,
    val searchPlaceHolder: String?,
    val items: List<ContentListItem>
)
