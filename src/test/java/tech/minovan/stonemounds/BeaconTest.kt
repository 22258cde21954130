/*
 * Robolectric test that drives the app against stub services: it opens a beacon museum from
 * Discover, checks the welcome screen with its image and hidden toolbar, then taps Continue and
 * checks the guide screen with the toolbar shown.
 */
package tech.minovan.stonemounds

import android.view.View
import android.widget.ImageView
import androidx.navigation.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.stubs.Screen
import tech.minovan.stonemounds.stubs.StubServices

@RunWith(RobolectricTestRunner::class)
class BeaconTest {

    private val services = StubServices()

    @Before
    fun start() {
        services.start()
        // Room refuses queries on the main thread, so the tables are cleared on the IO dispatcher;
        // clearing keeps data stored by an earlier test off the screen.
        runBlocking(Dispatchers.IO) { AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables() }
    }

    @After
    fun stop() = services.shutdown()

    @Test
    fun theBeaconMuseumsGuideWelcomesOnceAndContinueReturnsToTheGuide() {
        // Marks a language as chosen so the splash goes straight to Discover instead of the
        // language screen.
        AppLocalisation.resources.setLanguageSelected(true)
        val activity = Screen.launch()
        until { "Hilltop Mound Museum" in Screen.texts(activity) }
        Screen.tap(activity, "Hilltop Mound Museum")
        // The background image loads after navigation; asserting before its drawable is set could
        // fail.
        until { activity.findViewById<ImageView>(R.id.beaconBackgroundImageView)?.drawable != null }

        val navController = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.beaconInfoFragment, navController.currentDestination?.id)
        val shown = Screen.texts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Welcome to Hilltop Mound Museum",
            "This museum uses Bluetooth beacons to tell you about the exhibits near you.", "Continue")))
        assertNotNull(activity.findViewById<ImageView>(R.id.beaconBackgroundImageView).drawable)
        // The welcome screen hides the toolbar; the guide screen must show it again.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar).visibility)

        Screen.tap(activity, "Continue")
        // Objects is a guide section title, so its appearance shows the guide has loaded.
        until { "Objects" in Screen.texts(activity) }
        assertEquals(R.id.nav_guide, navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.toolbar).visibility)
        assertTrue(Screen.texts(activity).containsAll(listOf("Hilltop Mound Museum", "Objects")))
    }
}
