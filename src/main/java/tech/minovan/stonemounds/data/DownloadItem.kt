/*
 * Room row for one download, keyed by title, with an id, a mutable status and its asset list.
 */
package tech.minovan.stonemounds.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import tech.minovan.stonemounds.manager.Asset

@Entity(tableName = "download")
data class DownloadItem(
    @PrimaryKey(autoGenerate = false)
    val title: String,
    val id: Int,
    var status: Int,
    val assetList: List<Asset>
)
