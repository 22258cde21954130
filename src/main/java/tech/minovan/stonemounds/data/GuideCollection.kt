/*
 * Holds one collection as Gson parses it; totalItemCount is a required Int kept apart from the
 * optional items list.
 */
package tech.minovan.stonemounds.data

import com.google.gson.annotations.SerializedName

        /**
         * collectionDescription reads the JSON key description.
         */
        data class GuideCollection(val id: Int, val name: String, val picture: String?,
                                   @SerializedName("description") val collectionDescription: String?,
                                   val totalItemCount: Int,
                                   val items: List<ContentListItem>?,
                                   val introduction: GuideAudio?)
