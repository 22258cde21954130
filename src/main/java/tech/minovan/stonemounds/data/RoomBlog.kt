/*
 * Room entity row for one blog post, keyed by id, with a guideId and an order value.
 */
package tech.minovan.stonemounds.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Without a tableName, Room names this table after the class, RoomBlog.
 */
@Entity
data class RoomBlog(
    @PrimaryKey val id: Int,
    val guideId: Int,
    val title: String,
    val content: String,
    val picture: String,
    val teaser: String,
    val order: Int
)
