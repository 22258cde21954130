/*
 * Room table "room" holding one guide room per row, keyed by the roomId column and linked to its
 * floor through floorId.
 */
package tech.minovan.stonemounds.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "room")
data class DbRoom(
    @PrimaryKey @ColumnInfo(name = "roomId") val id: Int,
    val floorId: Int,
    val order: Int,
    val name: String,
    val picture: String?,
    val roomDescription: String?,
    val introduction: GuideAudio?,
    val mapImage: String?
)
