package tech.minovan.stonemounds.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * dbId stays outside the constructor; left at 0, Room generates it on insert.
 */
@Entity(tableName = "StoredHistory")
data class History(
    val name: String?,
    val picture: String?,
    val id: Int,
    val description: String?,
    val type: String,
    val guideId: Int
){
    // Local database key, separate from the content id
    @PrimaryKey(autoGenerate = true) var dbId: Int=0

    companion object{
        /**
         * Factory that, unlike the constructor, requires a non-null name.
         */
        fun create(
            name:String,
            picture:String?,
            id: Int,
            description:String?,
            type: String,
            guideId: Int
        ): History{
            return History(
                name,
                picture,
                id,
                description,
                type,
                guideId
            )
        }
    }
}
