/*
 * Robolectric tests of the guide screen and of the guide repository, both fed by the local stub
 * service and the app's Room database. Before each test the stub is started and every table is
 * emptied, so a guide shown later can only come from what that test fetched itself. The screen
 * test goes from launch to the Harbour guide and checks the header, the section rows and the
 * floor-plan link. It then switches to Turkish and opens the guide again after the service is shut
 * down, to see the stored copy. The repository test compares a guide fetched from the web with the
 * one read back from Room.
 */
package tech.minovan.stonemounds

import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.repository.GuideRepository
import tech.minovan.stonemounds.stubs.Screen
import tech.minovan.stonemounds.stubs.StubServices
import tech.minovan.stonemounds.webservice.GuideWebApi
import tech.minovan.stonemounds.webservice.Result

/**
 * The tall screen keeps all section rows laid out at once, which sectionRows relies on, since it
 * reads only the list's current children and never scrolls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class GuideTest {

    private val services = StubServices()
    /**
     * A getter, so each use asks AppDatabase for the instance of the current Robolectric
     * application instead of keeping one across tests.
     */
    private val db get() = AppDatabase.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun start() {
        services.start()
        // The tables are cleared on the IO dispatcher, and runBlocking waits for that, so no test
        // starts with rows left by an earlier one.
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
    }

    @After
    fun stop() = services.shutdown()

    /**
     * Nothing here taps through the language screen, so the caller marks a language as chosen
     * first; [seeAllObjects] is the localised label awaited as the sign that the guide has loaded.
     */
    private fun openHarbourGuide(seeAllObjects: String): MainActivity {
        val activity = Screen.launch()
        // until gives up silently after its tries, so the destination check below is what fails if
        // the guide never opens.
        until { "Harbour Stone Museum" in Screen.texts(activity) }
        Screen.tap(activity, "Harbour Stone Museum")
        until { seeAllObjects in Screen.texts(activity) }
        assertEquals(R.id.nav_guide, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        return activity
    }

    /** Per section row: its item count and its "See all" label, or "-" when it has none. */
    private fun sectionRows(activity: MainActivity): List<String> {
        val rows = activity.findViewById<RecyclerView>(R.id.guide_recycleView)
        // Starts at child 1: child 0 is the header, and each later child is one section row. For
        // example, an Objects row with 3 items and its button shown gives "3 See all (3)".
        return (1 until rows.childCount).map { rows.getChildAt(it) }.map { row ->
            val seeAll = row.findViewById<TextView>(R.id.guideSectionSeeAllButton)
            "${row.findViewById<RecyclerView>(R.id.guideSectionRecyclerView).adapter!!.itemCount} ${if (seeAll.isShown) seeAll.text else "-"}"
        }
    }

    @Test
    fun theGuideShowsItsHeaderAndSectionsFromTheServiceAndThenFromRoom() {
        // Guide 102 loses its floor plan before anything is fetched; the Turkish part below
        // expects no floor plan.
        services.guides[102]!!.remove("floorPlan")
        // With a language already marked as chosen, launch can lead straight to the list that
        // openHarbourGuide waits on.
        AppLocalisation.resources.setLanguageSelected(true)
        val activity = openHarbourGuide("See all (3)")

        val shown = Screen.texts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Harbour Stone Museum", "Floor plan", "Download",
            "Objects", "Tours", "Themes", "Stories", "Links", "Digging at the Harbour", "A Day in the Lab")))
        // The last row, Links, has one item and no See all button, hence "1 -".
        assertEquals(listOf("3 See all (3)", "1 See all (1)", "1 See all (1)", "2 See all (2)", "1 -"), sectionRows(activity))
        assertEquals("Harbour Stone Museum", activity.findViewById<TextView>(R.id.menuTitleView).text)

        // A row that showed the object off display, bound again to one on display, shows its label.
        val objectsList = activity.findViewById<RecyclerView>(R.id.guide_recycleView).getChildAt(1)
            .findViewById<RecyclerView>(R.id.guideSectionRecyclerView)
        @Suppress("UNCHECKED_CAST")
        val objects = objectsList.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A holder created and bound by hand, so the same view can be bound twice without the
        // list's own recycling getting in the way.
        val row = objects.createViewHolder(objectsList, objects.getItemViewType(1))
        val label = row.itemView.findViewById<TextView>(R.id.guideItemCodeTextView)
        // Position 1 is bound first; binding position 2 afterwards shows whether binding resets
        // the label's visibility or keeps the old state.
        objects.bindViewHolder(row, 1)
        assertEquals(View.INVISIBLE, label.visibility)
        objects.bindViewHolder(row, 2)
        assertEquals(listOf(View.VISIBLE, "On display"), listOf(label.visibility, label.text))

        Screen.tap(activity, "Floor plan")
        Screen.settle(500)
        val navController = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.mapImageFragment, navController.currentDestination?.id)
        // The map screen gets the stub's floorplan.png address unchanged as its url argument.
        assertEquals(services.assetUrl("floorplan.png"), navController.currentBackStackEntry?.arguments?.getString("url"))

        // the Turkish guide has no floor plan; it is shown from Room once the service is gone
        AppLocalisation.resources.currentLanguage = "tr"
        // This first Turkish open runs while the service is up, so the Turkish guide is fetched
        // and stored in Room.
        openHarbourGuide("Tümünü gör (3)")
        services.shutdown()
        // Points StubServices.PROPERTY at the stopped stub's root URL, so the next launch sends
        // its requests to an address where nothing answers.
        System.setProperty(StubServices.PROPERTY, services.rootUrl)
        val offline = openHarbourGuide("Tümünü gör (3)")
        val shownOffline = Screen.texts(offline)
        assertTrue(shownOffline.toString(), shownOffline.containsAll(listOf("Liman Taş Müzesi", "İndir", "Eserler", "Bağlantılar")))
        assertFalse(shownOffline.contains("Kat planı"))
        // The row counts match the online ones, so the stored guide keeps every section's items.
        assertEquals(listOf("3 Tümünü gör (3)", "1 Tümünü gör (1)", "1 Tümünü gör (1)", "2 Tümünü gör (2)", "1 -"), sectionRows(offline))
    }

    @Test
    fun aStoredGuideIsReadBackWhole() {
        val repository = GuideRepository(GuideWebApi.create(), db.guideDao)
        val web = runBlocking { repository.getGuideFromWeb(101) }.data!!
        var saved = false
        // observeForever needs no lifecycle; saved becomes true on the first SUCCESS, which the
        // test takes as the moment the guide is in Room.
        repository.getGuide(101).observeForever { saved = it.status == Result.Status.SUCCESS }
        until { saved }

        val stored = runBlocking { repository.getGuideFromDB(101) }!!
        // Objects are compared on their own, with section and beacon set to null on both sides, so
        // those two fields are the only ones allowed to differ between the web copy and the stored
        // copy.
        assertEquals(web.copy(objects = null), stored.copy(objects = null))
        assertEquals(web.objects!!.map { it.copy(section = null, beacon = null) }, stored.objects!!.map { it.copy(section = null, beacon = null) })
    }
}
