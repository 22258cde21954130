/*
 * Robolectric tests of GuideRepository, HomeRepository and GuideWebApi on a fresh database per
 * test. Guides and the discover list are read from the stub service once and then from Room,
 * checked through the stub's request counts and the fromNetwork flag. Search and its filter lists
 * are read directly, and a 404 and a read timeout must come back as error results rather than
 * exceptions.
 */
package tech.minovan.stonemounds

import androidx.lifecycle.LiveData
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.repository.GuideRepository
import tech.minovan.stonemounds.repository.HomeRepository
import tech.minovan.stonemounds.stubs.Screen
import tech.minovan.stonemounds.stubs.StubServices
import tech.minovan.stonemounds.webservice.GuideWebApi
import tech.minovan.stonemounds.webservice.Result

@RunWith(RobolectricTestRunner::class)
class GuideContentTest {

    private val stub = StubServices()
    /**
     * Made in start and closed in stop, so no test sees another's stored guides.
     */
    private lateinit var db: AppDatabase

    @Before fun start() {
        stub.start()
        db = AppDatabase.create(RuntimeEnvironment.getApplication())
    }

    @After fun stop() {
        db.close()
        stub.shutdown()
    }

    /** The first value after loading that a repository posts on the main looper. */
    private fun <T> LiveData<Result<T>>.await(): Result<T> {
        val seen = mutableListOf<Result<T>>()
        observeForever { seen += it }
        val end = System.currentTimeMillis() + 10_000
        // Polls in 100 ms steps for up to 10 s, skipping LOADING values.
        while (seen.none { it.status != Result.Status.LOADING } && System.currentTimeMillis() < end) Screen.settle(100)
        // first throws NoSuchElementException if only LOADING values came within the time.
        return seen.first { it.status != Result.Status.LOADING }
    }

    @Test
    fun contentCallsReturnTheServiceDataFromRoomFirst() = runBlocking {
        val web = GuideRepository(GuideWebApi.create(), db.guideDao)
        // Nothing stored: each call asks the service.
        assertEquals("Flint Axe Head", web.getObject(101042).data?.name)
        assertEquals("Bone Flute", web.getObject(201043).data?.name)
        assertEquals("Building the Mound", web.getChapter(201062).data?.name)
        assertEquals("Mound Gallery", web.getRoom(201021).data?.name)
        assertEquals("Grave Goods", web.getCollection(201031).data?.name)
        assertEquals(2, web.getTour(201071).data?.groups?.size)
        // Exactly one request: the object came from the service on the single call.
        assertEquals(1, stub.requestCount("/v3/object/101042"))

        // A guide from the service is posted and stored; its parts then come from Room.
        val repository = GuideRepository(GuideWebApi.create(), db.guideDao)
        // With nothing stored, the first read for 101 must come from the network.
        val fromWeb = repository.getGuide(101).await()
        assertTrue(fromWeb.fromNetwork)
        assertEquals("Harbour Stone Museum", fromWeb.data?.name)
        assertEquals("Hilltop Mound Museum", repository.getGuide(201).await().data?.name)
        // A second read for the same id must come from Room.
        val stored = repository.getGuide(101).await()
        assertFalse(stored.fromNetwork)
        assertEquals(5, stored.data?.sections?.size)
        // Each single() also asserts there is exactly one building and one floor.
        assertEquals(listOf("Stone Age Room", "Bronze Age Room"),
            repository.getGuideFromDB(101)?.buildings?.single()?.floors?.single()?.rooms?.map { it.name })
        for ((id, name) in mapOf(101041 to "Bronze Hand Mirror", 201042 to "Painted Burial Urn")) {
            assertEquals(name, repository.getObject(id).data?.name)
            // No request for either object: both come from the stored guides, 101 and 201.
            assertEquals(0, stub.requestCount("/v3/object/$id"))
        }
        assertEquals("Polishing the Mirror", repository.getChapter(101061).data?.name)
        assertEquals("Bronze Age Room", repository.getRoom(101022).data?.name)
        assertEquals("Everyday Tools", repository.getCollection(101031).data?.name)
        assertEquals("Harbour Highlights", repository.getTour(101071).data?.name)
        listOf("chapter/101061", "room/101022", "collection/101031", "tour/101071").forEach {
            // The path is the assert message, naming which call reached the service.
            assertEquals(it, 0, stub.requestCount("/v3/$it"))
        }

        // Tours and themes of the guide held last (101 was read last).
        assertEquals("Harbour Highlights", repository.getGuideTour(101071).data?.name)
        assertEquals("Light and Fire", repository.getTheme(101072).data?.name)
        // 101072 is a theme, so asking for it as a tour gives a 404 error result.
        assertEquals(404, repository.getGuideTour(101072).apiError?.code)

        // The discover list: from the service, then from Room once saved.
        val home = HomeRepository(GuideWebApi.create(), db.discoverDao)
        val discover = home.getHome().await()
        assertTrue(discover.fromNetwork)
        home.save(discover.data!!)
        val end = System.currentTimeMillis() + 10_000
        // Polls Room every 50 ms for up to 10 s until the three saved items are there.
        while (db.discoverDao.getDiscover().firstOrNull()?.items?.size != 3 && System.currentTimeMillis() < end) Thread.sleep(50)
        val cached = home.getHome().await()
        // The saved list is now posted from Room.
        assertFalse(cached.fromNetwork)
        assertEquals(listOf("Harbour Stone Museum", "Hilltop Mound Museum", "Valley Barrow Museum"), cached.data?.items?.map { it.name })
    }

    @Test
    fun searchPostsTheKeywordAndReturnsTheSectionsFound() = runBlocking {
        val repository = GuideRepository(GuideWebApi.create(), db.guideDao)
        // data!! throws if the search came back as an error.
        val found = repository.search("hand mirror").data!!
        assertEquals(listOf("Objects"), found.map { it.title })
        assertEquals(listOf(101041), found.single().data?.map { it.id })
        assertEquals("Bronze Hand Mirror", found.single().data?.single()?.name)

        val api = GuideWebApi.create()
        // execute runs the Retrofit call synchronously on this thread.
        assertEquals(listOf("mirror", "flute", "pottery"), api.searchMainFilters().execute().body()?.toList())
        assertEquals(listOf("bronze", "mirror", "stone", "tools", "clay", "light"), api.searchFilters(101).execute().body()?.toList())
    }

    @Test
    fun failuresComeBackAsErrorResults() = runBlocking {
        val repository = GuideRepository(GuideWebApi.create(), db.guideDao)
        // An unknown id gives an error result with the HTTP code, not an exception.
        assertEquals(404, repository.getObject(999).apiError?.code)
        assertEquals(404, repository.getGuide(999).await().apiError?.code)

        // A service that accepts the connection and never answers.
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { silent ->
            val client = OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build()
            val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${silent.localPort}/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(GuideWebApi::class.java)
            val timedOut = GuideRepository(api, db.guideDao).getChapter(1)
            assertEquals(Result.Status.ERROR, timedOut.status)
            // With no HTTP response there is no status code, and the error carries -1.
            assertEquals(-1, timedOut.apiError?.code)
        }
    }
}
