package tech.minovan.stonemounds

import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.stubs.Screen
import tech.minovan.stonemounds.stubs.StubServices

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val services = StubServices()

    @Before
    fun start() {
        services.start()
    }

    @After
    fun stop() = services.shutdown()

    @Test
    fun firstRunShowsTheSplashThenTheLanguageScreen() {
        val activity = Screen.launch()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.splash, navController.currentDestination?.id)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.menu_button).visibility)

        // Runs the main looper for its default 1500 ms, which is long enough here for the splash
        // to hand over.
        Screen.settle()

        assertEquals(R.id.languageSelect, navController.currentDestination?.id)
        val shown = Screen.texts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("English", "Türkçe", "中文", "Start discovering")))
    }

    @Test
    fun aChosenLanguageGoesStraightToDiscoverOnTheNextStart() {
        // Both are set before launch so the start reads a chosen language, and tr is why the menu
        // titles checked below are Turkish.
        AppLocalisation.resources.currentLanguage = "tr"
        AppLocalisation.resources.setLanguageSelected(true)

        val activity = Screen.launch()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.splash, navController.currentDestination?.id)
        Screen.settle()

        assertEquals(R.id.nav_home, navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.menubarLogo).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.menu_button).visibility)
        val menu = activity.findViewById<RecyclerView>(R.id.menuRecyclerView).adapter as MenuListAdapter
        assertEquals(listOf("Dil", "Yasal", "Yardım"), menu.itemList.map { it.title })
    }
}
