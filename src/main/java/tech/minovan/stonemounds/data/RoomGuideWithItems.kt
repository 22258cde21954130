/*
 * Loads one guide together with its child rows, where each child's guideId matches the guide's id.
 * It is a Room result holder, not a table. A query returning it reads the embedded guide row and
 * then runs one extra query per @Relation to fill the seven lists, so such a DAO method is
 * normally marked @Transaction to keep them consistent.
 */
package tech.minovan.stonemounds.data

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Every relation links parentColumn id on the embedded RoomGuide to the child's guideId column.
 * Sections is the only list declared non-null, and callers must null-check the other lists.
 */
data class RoomGuideWithItems(
        @Embedded val guide: RoomGuide,
        @Relation(
                entity = RoomCollection::class,
                parentColumn = "id",
                entityColumn = "guideId"
        )
        val collections: List<RoomCollection>?,

        @Relation(
                entity = RoomSection::class,
                parentColumn = "id",
                entityColumn = "guideId"
        )
        val sections: List<RoomSection>,

        @Relation(
                entity = RoomTour::class,
                parentColumn = "id",
                entityColumn = "guideId"
        )
        val tours: List<RoomTour>?,

        @Relation(
                entity = RoomObject::class,
                parentColumn = "id",
                entityColumn = "guideId"
        )
        val objects: List<RoomObject>?,

        @Relation(
                entity = RoomChapter::class,
                parentColumn = "id",
                entityColumn = "guideId"
        )
        val chapters: List<RoomChapter>?,

        @Relation(
                entity = RoomBlog::class,
                parentColumn = "id",
                entityColumn = "guideId"
        )
        val blogs: List<RoomBlog>?,
        @Relation(
                entity = RoomLink::class,
                parentColumn = "id",
                entityColumn = "guideId"
        )
        val links: List<RoomLink>?
)
