/*
 * Declares the Room queries that store and read guide content: chapters, collections, tours,
 * objects, links, sections, blogs and the building, floor and room hierarchy. Room generates the
 * implementation, and every method except delete is a suspend function. The single guide insert
 * uses IGNORE, while the list inserts use REPLACE. Reading the hierarchy takes three calls in
 * order: buildings for a guide, floors for those building ids, then rooms for those floor ids.
 */
package tech.minovan.stonemounds.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

        @Dao
    interface GuideDao {
        /**
         * IGNORE leaves an existing row with the same primary key untouched, so a stored guide
         * changes only through update.
         */
        @Insert(onConflict = OnConflictStrategy.IGNORE) suspend fun insert(item: RoomGuide)

        @Update suspend fun update(item: RoomGuide)

        /**
         * This is not a suspend function, so it blocks the caller; Room rejects database work on
         * the main thread unless the database allows it.
         */
        @Delete fun delete(item: RoomGuide): Unit

        /**
         * REPLACE deletes a conflicting row and inserts the new one, so inserting the same ids
         * again overwrites them.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insertObjects(items: List<RoomObject>)

        @Update suspend fun updateObjects(items: List<RoomObject>)

        @Query("SELECT * FROM guide")
        suspend fun getGuide(): Array<RoomGuideWithItems>

        /**
         * Returns null when no chapter has the id; the other single-id getters return null in the
         * same case.
         */
        @Query("SELECT * FROM chapter WHERE chapterId = :id")
        suspend fun getChapter(id: Int): RoomChapter?

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insertChapters(items: List<RoomChapter>)

        @Update suspend fun updateChapters(items: List<RoomChapter>)

        @Query("SELECT * FROM room WHERE roomId=:id") suspend fun getRoom(id: Int): DbRoom?

        @Query("SELECT * FROM object WHERE objectId = :id") suspend fun getObject(id: Int): RoomObject?

        @Query("SELECT * FROM collection WHERE collectionId = :id") suspend fun getCollection(id: Int): RoomCollection?

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insertCollections(items: List<RoomCollection>)

        @Update suspend fun updateCollections(items: List<RoomCollection>)

        @Query("SELECT * FROM tour WHERE tourId = :id") suspend fun getTour(id: Int): RoomTour?

        @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertTours(items: List<RoomTour>)

        @Update suspend fun updateTours(items: List<RoomTour>)

        @Query("SELECT * FROM building WHERE guideId = :guideId")
        suspend fun getGuideBuildings(guideId: Int): List<RoomBuilding>

        /**
         * An empty id list matches no rows and yields an empty list.
         */
        @Query("SELECT * FROM floor WHERE buildingId IN (:buildingIds)")
        suspend fun getBuildingsFloors(buildingIds: List<Int>): List<RoomFloor>

        @Query("SELECT * FROM room WHERE floorId IN (:floorIds)")
        suspend fun getFloorRooms(floorIds: List<Int>): List<DbRoom>

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insertLinks(items: List<RoomLink>)

        @Update suspend fun updateLinks(items: List<RoomLink>)

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insertSections(items: List<RoomSection>)

        @Update suspend fun updateSections(items: List<RoomSection>)

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insertRooms(items: List<DbRoom>)

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insertFloors(items: List<RoomFloor>)

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insertBuildings(items: List<RoomBuilding>)

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insertBlogs(items: List<RoomBlog>)

        @Update suspend fun updateBlogs(items: List<RoomBlog>)
    }
