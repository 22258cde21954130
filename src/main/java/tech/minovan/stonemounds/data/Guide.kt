/*
 * Holds one parsed guide and its nested lists of buildings, tours, objects and other content, any
 * of which may be null.
 */
package tech.minovan.stonemounds.data

import com.google.gson.annotations.SerializedName

/**
 * Gson fills guideDescription from the description key; buildings alone is var, so it can be
 * replaced after parsing.
 */
data class Guide(
            val id: Int,
            val name: String,
            val picture: String?,
            val hasBeacons: Boolean,
            val beaconRegionId: String?,
            @SerializedName("description")     val guideDescription: String?,
            val searchPlaceHolder: String?,
            val floorPlan: String?,
            val placeName: String?,
            var buildings: List<GuideBuilding>?,
            val collections: List<GuideCollection>?,
            val sections: List<GuideSection>?,
            val tours: List<GuideTour>?,
            val objects: List<GuideObject>?,
            val chapters: List<GuideChapter>?,
            val blogs: List<GuideBlog>?,
            val links: List<GuideLink>?
)
