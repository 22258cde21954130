/*
 * Robolectric tests that open the Harbour guide through GuideSteps and follow its section buttons
 * and items. They cover the objects grid and its search, the blog list and reader, a link item
 * starting a view intent, and the themes and tours lists, ending with "Start tour" in the player.
 * Destinations and arguments are read from the NavController. The grid is read from the adapter's
 * list, the blog HTML from Robolectric's WebView shadow, and the started intent from the
 * application shadow.
 */
package tech.minovan.stonemounds

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tech.minovan.stonemounds.GuideSteps.children
import tech.minovan.stonemounds.GuideSteps.nav
import tech.minovan.stonemounds.GuideSteps.openHarbourGuide
import tech.minovan.stonemounds.GuideSteps.sectionRow
import tech.minovan.stonemounds.GuideSteps.shows
import tech.minovan.stonemounds.data.ContentListItem
import tech.minovan.stonemounds.stubs.Screen
import tech.minovan.stonemounds.stubs.StubServices
import tech.minovan.stonemounds.ui.objects.ObjectsFragment
import tech.minovan.stonemounds.ui.objects.ObjectsGridAdapter

@RunWith(RobolectricTestRunner::class)
class SectionsTest {

    private val stub = StubServices()

    @Before
    fun start() { stub.start() }

    @After
    fun stop() = stub.shutdown()

    /**
     * Reads names from the adapter's list rather than from views, so the filtered result is seen
     * even for rows not laid out.
     */
    private fun gridNames(activity: MainActivity) =
        (activity.findViewById<RecyclerView>(R.id.objectsRecyclerView).adapter as ObjectsGridAdapter).list.map { it.name }

    @Test
    fun objectsSeeAllShowsTheGridAndSearchFiltersIt() {
        val activity = openHarbourGuide()
        Screen.tap(activity, "See all (3)")
        shows(activity, "Bronze Hand Mirror")

        assertEquals(R.id.nav_objects, nav(activity).currentDestination?.id)
        val search = activity.findViewById<EditText>(R.id.searchAuraGuideButton)
        val clear = activity.findViewById<ImageButton>(R.id.clearImageButton)
        assertEquals("Try \"mirror\"", search.hint.toString())
        shows(activity, "Objects", "On display")
        assertEquals(listOf("Bronze Hand Mirror", "Flint Axe Head", "Clay Oil Lamp"), gridNames(activity))

        // setText fires the search, and the settle lets the filtered list reach the adapter.
        search.setText("Stone Age")
        Screen.settle(200)
        assertEquals(listOf("Flint Axe Head"), gridNames(activity))
        // The clear button shows only while the field has text.
        assertTrue(clear.isShown)
        search.setText("light")
        Screen.settle(200)
        assertEquals(listOf("Clay Oil Lamp"), gridNames(activity))

        // Clear empties the field and brings all three objects back.
        clear.performClick()
        Screen.settle(200)
        assertEquals(3, gridNames(activity).size)
        assertEquals("", search.text.toString())
        assertTrue(!clear.isShown)

        Screen.tap(activity, "Bronze Hand Mirror")
        shows(activity, "Map")
        assertEquals(R.id.track_player, nav(activity).currentDestination?.id)
        // Opened from the grid, the track item's third value is 0; started from a tour below, it
        // is 1.
        assertEquals(ContentListItem(101041, "object", 0), nav(activity).currentBackStackEntry?.arguments?.getSerializable("TrackItem"))
        assertTrue(Screen.texts(activity).contains("Bronze Hand Mirror"))
        assertEquals(stub.assetUrl("intro.wav"), activity.player.player.currentMediaItem?.localConfiguration?.uri.toString())

        // Typing while the section is still read from the database.
        nav(activity).popBackStack(R.id.nav_guide, false)
        Screen.settle()
        // The callback, registered for child fragments too, types "lamp" as soon as the objects
        // screen's view exists, before its data has arrived; the screen must then show both the
        // typed text and the mirror.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is ObjectsFragment) v.findViewById<EditText>(R.id.searchAuraGuideButton).setText("lamp")
            }
        }, true)
        Screen.tap(activity, "See all (3)")
        shows(activity, "Bronze Hand Mirror", "lamp")
    }

    @Test
    fun blogSeeAllListsTheBlogsAndTheReaderShowsOne() {
        val activity = openHarbourGuide()
        // sectionRow is used because every section's button reads "See all".
        sectionRow(activity, "Stories").findViewById<Button>(R.id.guideSectionSeeAllButton).performClick()
        shows(activity, "Digging at the Harbour", "A Day in the Lab")
        assertEquals(R.id.blogs, nav(activity).currentDestination?.id)

        Screen.tap(activity, "A Day in the Lab")
        shows(activity, "A Day in the Lab", "Cleaning bronze with care.")
        assertEquals(R.id.blogReader, nav(activity).currentDestination?.id)
        // The view tree is walked for WebViews; single() below also asserts there is exactly one.
        val web = mutableListOf<WebView>()
        Screen.walk(activity.window.decorView) { if (it is WebView) web += it }
        // The shadow records the last loadDataWithBaseURL call; the blog's HTML reaches the
        // WebView unchanged.
        assertEquals("<p>Bronze needs <i>gentle</i> cleaning.</p><ul><li>brush</li><li>scalpel</li></ul>",
            shadowOf(web.single()).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun linkItemStartsACustomTabOnItsAddress() {
        val activity = openHarbourGuide()
        val items = sectionRow(activity, "Links").findViewById<RecyclerView>(R.id.guideSectionRecyclerView)
        // The Links row holds a single item, and clicking it starts the intent read below.
        children(items).single().performClick()

        // The application shadow gives the intent that the click started.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The intent's data is the link's address exactly as the guide gives it.
        assertEquals("https://example.org/harbour/visit?lang=en", started.dataString)
    }

    @Test
    fun toursAndThemesListAndStartTourOpensTheFirstTrack() {
        val activity = openHarbourGuide()
        sectionRow(activity, "Themes").findViewById<Button>(R.id.guideSectionSeeAllButton).performClick()
        shows(activity, "Themes", "Light and Fire", "4 exhibits")
        assertEquals(R.id.nav_tourlist, nav(activity).currentDestination?.id)
        Screen.tap(activity, "Light and Fire")
        shows(activity, "Flames", "Everyday Tools", "Clay Oil Lamp", "Reflections")
        assertEquals(R.id.nav_tour, nav(activity).currentDestination?.id)
        // Back to the guide, so the Tours row can be reached next.
        nav(activity).popBackStack(R.id.nav_guide, false)
        Screen.settle()

        sectionRow(activity, "Tours").findViewById<Button>(R.id.guideSectionSeeAllButton).performClick()
        shows(activity, "Tours", "Harbour Highlights", "4 exhibits")
        Screen.tap(activity, "Harbour Highlights")
        // Track play times "00:01" and "00:00" are shown next to their items.
        shows(activity, "Harbour Highlights", "A", "Start at the quay", "Bronze Hand Mirror", "00:01", "Flint Axe Head", "00:00",
            "B", "Into the workshops", "Stone Age Room", "Polishing the Mirror", "Start tour")
        assertEquals(R.id.nav_tour, nav(activity).currentDestination?.id)
        assertEquals("Harbour Highlights", activity.menuTitleView.text.toString())

        Screen.tap(activity, "Start tour")
        shows(activity, "Map")
        assertEquals(R.id.track_player, nav(activity).currentDestination?.id)
        val args = nav(activity).currentBackStackEntry!!.arguments!!
        assertEquals(ContentListItem(101041, "object", 1), args.getSerializable("TrackItem"))
        // groupId is the first group, A, of the tour.
        assertEquals(1010711, args.getInt("groupId"))
        assertTrue(Screen.texts(activity).contains("Bronze Hand Mirror"))
    }
}
