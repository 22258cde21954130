/*
 * Tests of two rules without any screen: ObjectsGridAdapter.search filtering the sample objects,
 * and AuraTour ordering tour groups and tracks and formatting their play times. The sample guide
 * JSON comes from the stub and is read into the app's Gson model, sometimes after the JSON or the
 * objects are changed first.
 */
package tech.minovan.stonemounds

import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tech.minovan.stonemounds.GuideSteps.sampleGuide
import tech.minovan.stonemounds.data.AuraTour
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.stubs.StubServices
import tech.minovan.stonemounds.ui.objects.ObjectsGridAdapter

@RunWith(RobolectricTestRunner::class)
class SectionRulesTest {

    private val stub = StubServices()

    @Before
    fun start() { stub.start() }

    @After
    fun stop() = stub.shutdown()

    @Test
    fun objectSearchLooksInEachFieldAndWholeTags() {
        val guide = sampleGuide(stub)
        // Two objects are changed so that "upper" and "rome" can each match only through floorName
        // or collection.
        val objects = guide.objects!!.map {
            when (it.id) {
                101042 -> it.copy(floorName = "Upper Floor")
                101043 -> it.copy(collection = "Lamps of Rome")
                else -> it
            }
        }
        val adapter = ObjectsGridAdapter(RuntimeEnvironment.getApplication(), objects, guide) {}
        // Runs search, then maps ids to 1..3 by subtracting 101040; for example 101042 becomes 2.
        fun found(text: String?) = adapter.run { search(text); list.map { it.id - 101040 } }

        // Case is ignored.
        assertEquals(listOf(1), found("hand MIRROR"))
        assertEquals(listOf(2), found("stone age"))
        assertEquals(listOf(2), found("upper"))
        assertEquals(listOf(3), found("rome"))
        assertEquals(listOf(1), found("leaf-shaped"))
        assertEquals(listOf(3), found("light"))
        // "light" finds object 3 but "ligh" finds nothing, so a tag has to match whole.
        assertEquals(emptyList<Int>(), found("ligh"))
        assertEquals(emptyList<Int>(), found("gold"))
        // An empty or null query gives every object back in its original order.
        assertEquals(listOf(1, 2, 3), found(""))
        assertEquals(listOf(1, 2, 3), found(null))
        assertEquals(3, adapter.itemCount)
    }

    @Test
    fun tourGroupsAndTracksFollowTheirOrderWithTheirPlayTimes() {
        val json = stub.guides[101]!!.deepCopy()
        // The first object's intro gets 3,725,000 ms, which is 3725 s, or 62 min 5 s; it shows as
        // "62:05", so track times do not roll over into hours.
        json["objects"].asJsonArray[0].asJsonObject["introduction"].asJsonObject.addProperty("duration", 3_725_000)
        val guide = Gson().fromJson(json, Guide::class.java)
        val tour = guide.tours!!.first { it.id == 101071 }
        // Groups and the items inside them are reversed, and AuraTour must still give A then B,
        // each in its own order.
        val shuffled = tour.copy(groups = tour.groups.reversed().map { it.copy(items = it.items!!.reversed()) })

        val aura = AuraTour(shuffled, guide)

        assertEquals(listOf("A", "B"), aura.groups.map { it.code })
        assertEquals(listOf(listOf("Bronze Hand Mirror", "Flint Axe Head"), listOf("Stone Age Room", "Polishing the Mirror")),
            aura.groups.map { g -> g.items!!.map { it.title } })
        assertEquals(listOf("62:05", "00:00", "00:00", "00:01"), aura.groups.flatMap { g -> g.items!!.map { it.playtime } })
        // The total is 3727 s shown with hours, one second more than the shown track times add up
        // to (3726 s).
        assertEquals("01:02:07", aura.duration)
        assertEquals("4 tracks", aura.tourLength)

        // An item the guide does not hold keeps its track, linked to nothing.
        val stray = tour.copy(groups = tour.groups.map { g -> g.copy(items = g.items!!.map { it.copy(id = 999) }) })
        // With every item's id set to 999, no guide object, room, chapter or collection is found,
        // yet the four tracks stay.
        assertEquals(listOf(listOf(null, null), listOf(null, null)), AuraTour(stray, guide).groups.map { g ->
            g.items!!.map { it.guideObject ?: it.guideRoom ?: it.guideChapter ?: it.guideCollection } })
    }
}
