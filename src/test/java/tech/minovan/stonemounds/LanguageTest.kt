/*
 * Robolectric tests of language choice. The first drives the launch screen: it taps language names
 * and watches the texts change, and only the start button navigates and stores the choice. The
 * second uses AppLocalisation directly to show English as the default and the fallback for an
 * unknown code, and that a second instance reads back both the language and the selected flag.
 */
package tech.minovan.stonemounds

import androidx.navigation.findNavController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.stubs.Screen
import tech.minovan.stonemounds.stubs.StubServices

@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    private val services = StubServices()

    @Before
    fun start() {
        services.start()
    }

    @After
    fun stop() = services.shutdown()

    @Test
    fun tappingALanguageSwitchesTheTextsAndStartStoresItAndOpensDiscover() {
        val activity = Screen.launch()
        Screen.settle()

        // Tapping a language only changes the texts; the app stays on the language screen until
        // the start tap below.
        Screen.tap(activity, "中文")
        Screen.settle(300)
        assertTrue(Screen.texts(activity).containsAll(listOf("选择您的语言", "开始探索")))

        Screen.tap(activity, "Türkçe")
        Screen.settle(300)
        val shown = Screen.texts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Dilinizi seçin", "English", "Türkçe", "中文", "Keşfetmeye başla")))
        // The Chinese start label must be gone, so switching language replaces the texts and does
        // not add to them.
        assertFalse(shown.contains("开始探索"))

        Screen.tap(activity, "Keşfetmeye başla")
        Screen.settle()
        assertEquals(R.id.nav_home, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        // Only after the start tap is the choice marked as selected and stored as "tr".
        assertTrue(AppLocalisation.resources.isLanguageSelected)
        assertEquals("tr", AppLocalisation.resources.currentLanguage)
    }

    @Test
    fun unknownOrMissingLanguageGivesEnglishAndTheChoiceIsKept() {
        val app = RuntimeEnvironment.getApplication()
        val localisation = AppLocalisation(app)
        assertEquals("en", localisation.currentLanguage)
        assertFalse(localisation.isLanguageSelected)

        // "xx" has no strings of its own, so the lookup falls back to English, as "Discover"
        // shows.
        localisation.currentLanguage = "xx"
        assertEquals("Discover", localisation[R.string.discover])

        localisation.currentLanguage = "zh"
        localisation.setLanguageSelected(true)
        // A second instance on the same application sees "zh" and the selection, so both are
        // stored and not just held in the first object.
        val later = AppLocalisation(app)
        assertEquals("zh", later.currentLanguage)
        assertTrue(later.isLanguageSelected)
        assertEquals("探索", later[R.string.discover])
    }
}
