/*
 * Loads museum guide content with a cache-then-network approach, using the Room DAO as cache and
 * `GuideWebApi` as source. `getGuide` posts `Result` values into a `LiveData`: a cached guide
 * first, then a web refresh when the cache is at least an hour old. `insertDbGuide` flattens a web
 * guide into Room rows, keyed by their parent ids. The `guide` field holds the last guide loaded
 * from any path, and `getGuideTour` and `getTheme` read only that field. Tour, object, collection,
 * chapter and room lookups try the DAO first and fall back to the web on any non-success status.
 */
package tech.minovan.stonemounds.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.net.URLEncoder
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.GuideChapter
import tech.minovan.stonemounds.data.GuideCollection
import tech.minovan.stonemounds.data.GuideDao
import tech.minovan.stonemounds.data.GuideObject
import tech.minovan.stonemounds.data.GuideRoom
import tech.minovan.stonemounds.data.GuideSearchSection
import tech.minovan.stonemounds.data.GuideTour
import tech.minovan.stonemounds.data.appData
import tech.minovan.stonemounds.data.roomData
import tech.minovan.stonemounds.webservice.GuideWebApi
import tech.minovan.stonemounds.webservice.ResponseHandler
import tech.minovan.stonemounds.webservice.Result

/**
 * True once at least one hour (3,600,000 ms) has passed since this date. For example, a date 59
 * minutes old gives false and one 60 minutes old gives true.
 */
internal fun Date.shouldFetchData(): Boolean {
    return Date().time - this.time >= 1 * 3_600_000L
}

class GuideRepository(
    val service: GuideWebApi,
    val guideDao: GuideDao
) {
    /**
     * Last guide loaded by `getGuide`, `insertDbGuide` or `getGuideFromDB`. `getGuideTour` and
     * `getTheme` answer 404 until this is set.
     */
    var guide: Guide? = null

    /**
     * On a cache miss it fetches from the web, stores a successful result, and posts the response
     * whether it succeeded or failed. On a cache hit it posts the cached guide, always fetches and
     * stores the web copy, and posts that web response only if the cache is stale. So a cache hit
     * can emit two values, and the second may be an error.
     */
    fun getGuide(id: Int): LiveData<Result<Guide>> {
        val data = MutableLiveData<Result<Guide>>()
        // `setValue` is called directly on the calling thread, which `LiveData` requires to be the
        // main thread. `getGuide` must therefore be called from main.
        data.value = Result.loading(null, false)
        CoroutineScope(Dispatchers.IO).launch {
            val dbData = guideDao.getGuide()
            // All guides are loaded and filtered in memory. A null list or no matching id both
            // count as a cache miss.
            val dbGuide = dbData?.firstOrNull {
                it.guide.id == id
            }
            if (dbGuide == null) {
                val response = getGuideFromWeb(id)
                if (response.status == Result.Status.SUCCESS) {
                    response.data?.let {
                        insertDbGuide(id, it)
                    }
                }
                // The value is posted from a main-thread coroutine because `setValue` rejects
                // background threads. It runs after `insertDbGuide` has finished, so Room already
                // holds the data.
                CoroutineScope(Dispatchers.Main).launch {
                    data.value = response
                }
                // Ends the coroutine so the refresh path below runs only when a cached guide
                // existed.
                return@launch
            } else {
                val appGuide = dbGuide.appData()
                // Cached guide becomes the in-memory guide so tour and theme lookups work before
                // any network call.
                guide = appGuide
                CoroutineScope(Dispatchers.Main).launch {
                    data.value = Result.success(appGuide, false)
                }
            }
            // Staleness is judged from the cached row loaded above, not from the row the web
            // refresh is about to write.
            val lastDate = dbGuide.guide.lastFetchDate
            val response = getGuideFromWeb(id)
            if (response.status == Result.Status.SUCCESS) {
                response.data?.let {
                    insertDbGuide(id, it) }
            }
            // For example, a cache fetched 30 minutes ago is refreshed in Room silently. One
            // fetched 2 hours ago also has the web response posted over the cached value.
            if (lastDate.shouldFetchData())
                CoroutineScope(Dispatchers.Main).launch {
                    data.value = response
                }
        }
        return data
    }

    /**
     * Sets `guide`, then maps each nested list to Room rows. Objects, tours, collections,
     * sections, chapters, buildings, blogs and links are keyed by the guide id, floors by their
     * building's id, and rooms by their floor's id. A null list skips its insert call entirely.
     */
    private suspend fun insertDbGuide(id: Int, data: Guide) {
        guide = data
        // The current time is passed into the guide row conversion.
        val dbGuide = data.roomData(Date())
        val dbObjects = data.objects?.map {
            it.roomData(id)
        }
        val dbTours = data.tours?.map {
            it.roomData(id)
        }
        val dbCollections = data.collections?.map {
            it.roomData(id)
        }
        val dbSections = data.sections?.map {
            it.roomData(id)
        }
        val dbChapters = data.chapters?.map {
            it.roomData(id)
        }
        val dbBuildings = data.buildings?.map {
            it.roomData(id)
        }
        // Buildings whose floors are null are dropped by `mapNotNull`. The per-building lists are
        // then flattened into one list.
        val dbFloors = data.buildings?.mapNotNull { building ->
            building.floors?.map { it.roomData(building.id) }
        }?.flatten()

        // The app-level floors are kept so that each room can be tagged with `floor.id` below.
        val allFloors = data.buildings?.mapNotNull { it.floors }?.flatten()

        val dbRooms = allFloors?.mapNotNull { floor ->
            floor.rooms?.map { it.roomData(floor.id) }
        }?.flatten()

        val dbBlogs = data.blogs?.map {
            it.roomData(id)
        }
        val dbLinks = data.links?.map {
            it.roomData(id)
        }

        // The guide row is inserted before all child lists, on the IO dispatcher.
        withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            guideDao.insert(dbGuide)
            dbObjects?.let { guideDao.insertObjects(it) }
            dbTours?.let { guideDao.insertTours(it) }
            dbCollections?.let { guideDao.insertCollections(it) }
            dbChapters?.let { guideDao.insertChapters(it) }
            dbBuildings?.let { guideDao.insertBuildings(it) }
            dbFloors?.let { guideDao.insertFloors(it) }
            dbRooms?.let { guideDao.insertRooms(it) }
            dbSections?.let { guideDao.insertSections(it) }
            dbBlogs?.let { guideDao.insertBlogs(it) }
            dbLinks?.let { guideDao.insertLinks(it) }
        }
    }

    /**
     * Rebuilds a guide from Room, including buildings with their floors and rooms, and stores it
     * in `guide`. Returns null when no guide row matches the id.
     */
    suspend fun getGuideFromDB(id: Int): Guide? {
        return withContext(CoroutineScope(Dispatchers.IO).coroutineContext)
        {
            val dbData = guideDao.getGuide()
            val dbGuideBuildings = guideDao.getGuideBuildings(id)
            // Floors are queried by the ids of the guide's buildings, and rooms by the ids of
            // those floors. A null list at any level leaves the next level null.
            val dbBuildingFloors =
                dbGuideBuildings?.map { it.id }?.let { guideDao.getBuildingsFloors(it) }
            val dbFloorRooms = dbBuildingFloors?.map { it.id }?.let { guideDao.getFloorRooms(it) }
            val dbGuide = dbData?.firstOrNull {
                it.guide.id == id
            }
            if (dbGuide != null) {
                val appGuide = dbGuide.appData()
                // Buildings come from the separate queries here rather than from the guide
                // relation's own `appData` conversion.
                appGuide.buildings = dbGuideBuildings?.map {
                    it.appData(dbBuildingFloors, dbFloorRooms)
                }
                guide = appGuide
                appGuide
            } else
                null
        }
    }

    /**
     * Exceptions from the service call are converted into an error `Result` by `ResponseHandler`.
     */
    suspend fun getGuideFromWeb(id: Int): Result<Guide> {
        try {
            val data = service.getGuide(id)
            return ResponseHandler.handleSuccess(data)
        } catch (e: Exception) {
            return ResponseHandler.handleException<Guide>(e)
        }
    }

    private suspend fun getTourFromWeb(id: Int): Result<GuideTour> {
        return try {
            val data = service.getTour(id)
            ResponseHandler.handleSuccess(data)
        } catch (e: Exception) {
            ResponseHandler.handleException<GuideTour>(e)
        }
    }

    /**
     * A missing tour returns an error with code 1000 and no message. Exceptions go through
     * `ResponseHandler`. Either way `getTour` sees a non-success status and turns to the web.
     */
    suspend fun getTourFromDb(id: Int): Result<GuideTour> {
        try {
            guideDao.getTour(id)?.let {
                val data = it.appData()
                return ResponseHandler.handleSuccess(data)
            }
        } catch (e: Exception) {
            return ResponseHandler.handleException<GuideTour>(e)
        }
        return Result.error(Result.ServiceError(1000, null), false)
    }

    /**
     * The web is tried whenever the DB result is not `SUCCESS`, including when the DB read threw.
     */
    suspend fun getTour(id: Int): Result<GuideTour> {
        val dbData = getTourFromDb(id)
        return if (dbData.status == Result.Status.SUCCESS) dbData
        else getTourFromWeb(id)
    }

    /**
     * Searches only the in-memory `guide`, without touching the DB or web. Tours and themes share
     * the `tours` list and differ only by `tourType`, so an id whose type is `"theme"` yields 404
     * here.
     */
    fun getGuideTour(id: Int): Result<GuideTour> {
        guide?.let {
            it.tours?.firstOrNull { t ->
                t.id == id && t.tourType == "tour"
            }?.let {
                return Result.success(it, false)
            }
        }
        return Result.error(Result.ServiceError(404, "No tour found"), false)
    }

    /**
     * Same lookup as `getGuideTour` but matches `tourType` `"theme"`. It also returns 404 if no
     * guide has been loaded yet.
     */
    fun getTheme(id: Int): Result<GuideTour> {
        guide?.let {
            it.tours?.firstOrNull { t ->
                t.id == id && t.tourType == "theme"
            }?.let {
                return Result.success(it, false)
            }
        }
        return Result.error(Result.ServiceError(404, "No tour found"), false)
    }

    suspend fun getObjectFromWeb(id: Int): Result<GuideObject> {
        return try {
            val data = service.getObject(id)
            ResponseHandler.handleSuccess(data)
        } catch (e: Exception) {
            ResponseHandler.handleException<GuideObject>(e)
        }
    }

    suspend fun getCollectionFromWeb(id: Int): Result<GuideCollection> {
        return try {
            val data = service.getCollection(id)
            ResponseHandler.handleSuccess(data)
        } catch (e: Exception) {
            ResponseHandler.handleException<GuideCollection>(e)
        }
    }

    suspend fun getChapterFromWeb(id: Int): Result<GuideChapter> {
        return try {
            val data = service.getChapter(id)
            ResponseHandler.handleSuccess(data)
        } catch (e: Exception) {
            ResponseHandler.handleException<GuideChapter>(e)
        }
    }

    suspend fun getRoomFromWeb(id: Int): Result<GuideRoom> {
        return try {
            val data = service.getRoom(id)
            ResponseHandler.handleSuccess(data)
        } catch (e: Exception) {
            ResponseHandler.handleException<GuideRoom>(e)
        }
    }

    /**
     * A missing row becomes an error with code 1000, which makes `getObject` fall back to the web.
     * The chapter, collection and room DB reads below follow this same shape.
     */
    suspend fun getObjectFromDb(id: Int): Result<GuideObject> {
        return try {
            guideDao.getObject(id)?.let {
                val data = it.appData()
                ResponseHandler.handleSuccess(data)
            }
            ?: Result.error(Result.ServiceError(1000, null), false)
        } catch (e: Exception) {
            ResponseHandler.handleException<GuideObject>(e)
        }
    }

    suspend fun getChapterFromDb(id: Int): Result<GuideChapter> {
        return try {
            guideDao.getChapter(id)?.let {
                val data = it.appData()
                ResponseHandler.handleSuccess(data)
            }
            ?: Result.error(Result.ServiceError(1000, null), false)
        } catch (e: Exception) {
            ResponseHandler.handleException<GuideChapter>(e)
        }
    }

    suspend fun getCollectionFromDb(id: Int): Result<GuideCollection> {
        return try {
            guideDao.getCollection(id)?.let {
                val data = it.appData()
                ResponseHandler.handleSuccess(data)
            }
            ?: Result.error(Result.ServiceError(1000, null), false)
        } catch (e: Exception) {
            ResponseHandler.handleException<GuideCollection>(e)
        }
    }

    suspend fun getRoomFromDb(id: Int): Result<GuideRoom> {
        return try {
            guideDao.getRoom(id)?.let {
                val data = it.appData()
                ResponseHandler.handleSuccess(data)
            }
            ?: Result.error(Result.ServiceError(1000, null), false)
        } catch (e: Exception) {
            ResponseHandler.handleException<GuideRoom>(e)
        }
    }

    /**
     * DB first, then the web on any non-success. A web result is returned but not written to Room.
     */
    suspend fun getObject(id: Int): Result<GuideObject> {
        val dbData = getObjectFromDb(id)
        return if (dbData.status == Result.Status.SUCCESS) dbData
        else getObjectFromWeb(id)
    }

    suspend fun getCollection(id: Int): Result<GuideCollection> {
        val dbData = getCollectionFromDb(id)
        return if (dbData.status == Result.Status.SUCCESS) dbData
        else getCollectionFromWeb(id)
    }

    suspend fun getChapter(id: Int): Result<GuideChapter> {
        val dbData = getChapterFromDb(id)
        return if (dbData.status == Result.Status.SUCCESS) dbData
        else getChapterFromWeb(id)
    }

    suspend fun getRoom(id: Int): Result<GuideRoom> {
        val dbData = getRoomFromDb(id)
        return if (dbData.status == Result.Status.SUCCESS) dbData
        else getRoomFromWeb(id)
    }

    /**
     * Sends the text as a form-encoded `keyword` field. For example, `"stone age"` becomes the
     * body `keyword=stone+age`, because `URLEncoder` encodes spaces as `+`.
     */
    suspend fun search(text: String): Result<List<GuideSearchSection>> {
        try {
            val content =
                "keyword=${URLEncoder.encode(text, "UTF-8")}".toRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull())
            val data = service.search(content)
            return ResponseHandler.handleSuccess(data)
        } catch (e: Exception) {
            return ResponseHandler.handleException<List<GuideSearchSection>>(e)
        }
    }
}
