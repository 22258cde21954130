/*
 * Robolectric test of the side drawer in Turkish: the menu button opens and closes it, Back closes
 * it without leaving Discover, the legal and help rows open their web pages as custom tabs, and
 * the language row navigates to the language screen.
 */
package tech.minovan.stonemounds

import android.content.Intent
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.stubs.Screen
import tech.minovan.stonemounds.stubs.StubServices

@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    private val services = StubServices()

    @Before
    fun start() {
        services.start()
    }

    @After
    fun stop() = services.shutdown()

    /**
     * onBackPressed is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    @Test
    fun theMenuButtonOpensTheDrawerWhoseRowsOpenTheLanguageScreenAndTheWebPages() {
        AppLocalisation.resources.currentLanguage = "tr"
        AppLocalisation.resources.setLanguageSelected(true)
        val activity = Screen.launch()
        Screen.settle()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val navController = activity.findNavController(R.id.nav_host_fragment)
        // Robolectric draws no frames, and the drawer slides one step per frame: step it as a device would
        fun frames() = repeat(20) { Screen.settle(50); drawer.computeScroll() }
        fun menu(open: Boolean) {
            activity.findViewById<View>(R.id.menu_button).performClick()
            frames()
            // The drawer opens from the end edge.
            assertEquals(open, drawer.isDrawerOpen(GravityCompat.END))
        }

        menu(open = true)
        assertTrue(Screen.texts(activity).containsAll(listOf("Dil", "Yasal", "Yardım")))
        menu(open = false)

        menu(open = true)
        // Back with the drawer open must close it, keep Discover as the destination and not finish
        // the activity.
        activity.onBackPressed()
        frames()
        assertFalse(drawer.isDrawerOpen(GravityCompat.END))
        assertEquals(R.id.nav_home, navController.currentDestination?.id)
        assertFalse(activity.isFinishing)

        for ((row, page) in listOf("Yasal" to "https://mobile.museum-guide.example/legal/list-topics",
                "Yardım" to "https://mobile.museum-guide.example/help")) {
            menu(open = true)
            Screen.tap(activity, row)
            frames()
            // Takes the last activity start the shadow recorded, removing it so the next loop pass
            // sees only its own.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(page, intent.dataString)
            // A custom tabs intent carries the session extra, which a plain view intent would
            // lack.
            assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION))
            // Tapping a row also closes the drawer.
            assertFalse(drawer.isDrawerOpen(GravityCompat.END))
        }

        menu(open = true)
        Screen.tap(activity, "Dil")
        Screen.settle()
        // The language row opens the language screen inside the app, not a web page.
        assertEquals(R.id.languageSelect, navController.currentDestination?.id)
    }
}
