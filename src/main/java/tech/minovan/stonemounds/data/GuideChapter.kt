/*
 * Holds one guide chapter as Gson parses it; picture, media, related content and gallery fields
 * are nullable because they may be absent.
 */
package tech.minovan.stonemounds.data

import com.google.gson.annotations.SerializedName

        /**
         * Gson fills chapterDescription from the JSON key description and model from dModel.
         */
        data class GuideChapter(val id: Int, val name: String, val picture: String?,
                                @SerializedName("description") val chapterDescription: String?,
                                val introduction: GuideAudio?,
                                val relatedContent: RelatedContent?,
                                val mapImage: String?,
                                @SerializedName("dModel") val model: String?,
                                val galleryItems: List<GuideGalleryItem>?,
                                val listPicture: String?,
                                val alternatePicture: String?)
