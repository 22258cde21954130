package tech.minovan.stonemounds

import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.minovan.stonemounds.stubs.Screen

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstRunShowsTheSplashThenTheLanguageScreen() {
        val activity = Screen.launch()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.splash, navController.currentDestination?.id)

        Screen.settle()

        assertEquals(R.id.languageSelect, navController.currentDestination?.id)
        val shown = Screen.texts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("English", "Türkçe", "中文", "Start discovering")))
    }
}
