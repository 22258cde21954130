/*
 * Room entity holding one link that belongs to a guide.
 */
package tech.minovan.stonemounds.data

import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key lets the same link id repeat under different guides.
 */
@Entity(primaryKeys = ["id", "guideId"], indices = [Index("guideId")])
data class RoomLink(
        val id: Int,
        val guideId: Int,
        val url: String,
        val picture: String?
)
