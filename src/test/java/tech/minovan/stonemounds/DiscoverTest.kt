/*
 * Robolectric tests of the Discover list and its storage, each starting from empty Room tables.
 * One drives the screen in Turkish through each kind of row, a coming-soon message, opening a
 * guide and a relaunch with the server down. The others call HomeRepository directly: a stored
 * list is posted first and the service answer follows only when the stored one is over an hour
 * old, and saving again replaces earlier rows.
 */
package tech.minovan.stonemounds

import android.view.View
import android.widget.ImageView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tech.minovan.stonemounds.data.Discover
import tech.minovan.stonemounds.data.roomData
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.repository.HomeRepository
import tech.minovan.stonemounds.stubs.Screen
import tech.minovan.stonemounds.stubs.StubServices
import tech.minovan.stonemounds.webservice.GuideWebApi
import tech.minovan.stonemounds.webservice.Result

/**
 * A 1000dp tall screen lets all three rows be laid out, so getChildAt can reach rows 0 to 2.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class DiscoverTest {

    private val services = StubServices()
    private val dao get() = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).discoverDao
    private val names = listOf("Harbour Stone Museum", "Hilltop Mound Museum", "Valley Barrow Museum")

    @Before
    fun start() {
        services.start()
        runBlocking(Dispatchers.IO) { AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables() }
    }

    @After
    fun stop() = services.shutdown()

    @Test
    fun discoverListsTheMuseumsOpensAGuideOrSaysComingSoonAndStartsFromRoomWithoutTheServer() {
        AppLocalisation.resources.currentLanguage = "tr"
        AppLocalisation.resources.setLanguageSelected(true)
        val activity = Screen.launch()
        until { Screen.texts(activity).containsAll(names) }

        // Filtering keeps screen order, so this also checks that the museums appear in the order
        // of names.
        assertEquals(names, Screen.texts(activity).filter { it in names })
        val list = activity.findViewById<RecyclerView>(R.id.home_recycleView)
        fun shown(row: Int, id: Int) = list.getChildAt(row).findViewById<View>(id).visibility == View.VISIBLE
        // Each row shows exactly one marker: row 0 the spotlight, row 1 the beacon, row 2 the
        // coming-soon text.
        assertEquals(listOf(true, false, false), (0..2).map { shown(it, R.id.itemSpotlightView) })
        assertEquals(listOf(false, true, false), (0..2).map { shown(it, R.id.beaconIndicator) })
        assertEquals(listOf(false, false, true), (0..2).map { shown(it, R.id.comingSoonText) })
        // Only the coming-soon row's image carries a colour filter.
        assertNull(list.getChildAt(0).findViewById<ImageView>(R.id.guideImageView).colorFilter)
        assertNotNull(list.getChildAt(2).findViewById<ImageView>(R.id.guideImageView).colorFilter)
        assertTrue(Screen.texts(activity).contains("Öne çıkan"))

        Screen.tap(activity, "Valley Barrow Museum")
        assertTrue(Screen.texts(activity).containsAll(listOf("Çok yakında", "Geri")))
        Screen.tap(activity, "Geri")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.messageLayout).visibility)

        Screen.tap(activity, "Harbour Stone Museum")
        Screen.settle()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.nav_guide, navController.currentDestination?.id)
        // The guideId argument must be the one the list passes for this museum, 102.
        assertEquals(102, navController.currentBackStackEntry?.arguments?.getInt("guideId"))

        services.shutdown()
        // The relaunched app is pointed at the stopped server's root url, so the list can only
        // come from what Room stored on the first run.
        System.setProperty(StubServices.PROPERTY, services.rootUrl)
        val again = Screen.launch()
        until { Screen.texts(again).containsAll(names) }
        assertEquals(names, Screen.texts(again).filter { it in names })
    }

    @Test
    fun theStoredListIsShownFirstAndReplacedByTheServiceOnlyWhenOverAnHourOld() {
        val repository = HomeRepository(GuideWebApi.create(), dao)
        // 59 minutes back is 3,540,000 ms, under the hour of 3,600,000, so no refresh; 61 minutes
        // is 3,660,000 ms, so the service answer is posted as well.
        for ((minutes, refreshed) in listOf(59 to false, 61 to true)) {
            runBlocking(Dispatchers.IO) {
                dao.deleteMuseums()
                // An empty item list stamped with the back-dated time lets the stored result be
                // told apart by its zero items.
                dao.insert(Discover(null, null, emptyList()).roomData(Date(System.currentTimeMillis() - minutes * 60_000L)))
            }
            val results = mutableListOf<Result<Discover>>()
            val calls = services.requestCount("/v3/discover")
            repository.getHome().observeForever { results += it }
            // The service is asked in both cases; only the age decides whether its answer is
            // posted.
            until { services.requestCount("/v3/discover") > calls }
            // Gives a second result, if any, time to be posted before the results are counted.
            Screen.settle(500)
            assertEquals(false, results.first().fromNetwork)
            assertEquals(0, results.first().data?.items?.size)
            assertEquals(if (refreshed) 2 else 1, results.size)
            if (refreshed) assertEquals(names, results.last().data?.items?.map { it.name })
        }
    }

    @Test
    fun savingTheListAgainReplacesTheStoredMuseums() {
        val repository = HomeRepository(GuideWebApi.create(), dao)
        val discover = Gson().fromJson(services.discover, Discover::class.java)
        // Flattens the items of every stored row, so rows left from the first save would show up
        // as extra names.
        fun stored() = runBlocking { dao.getDiscover() }.flatMap { it.items }.map { it.name }

        repository.save(discover)
        until { stored() == names }
        assertEquals(names, stored())
        // Saving two museums must leave only those two, not the first three plus two.
        repository.save(discover.copy(items = discover.items.drop(1)))
        until { stored() == names.drop(1) }
        assertEquals(names.drop(1), stored())
    }
}
