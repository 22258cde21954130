/*
 * Robolectric tests of the tour player, reached by openTourPlayer through the Tours section, the
 * tour and "Start tour". The first test drives ExoPlayer through seek, play, pause and end. It
 * then makes the next track's audio look downloaded, jumps by track number and moves on to group
 * B. The second test covers the Map, a model opened twice but fetched once, and the gallery index.
 * The third works on PlayerViewModel directly over Room. Setup pauses the choreographer, and step
 * moves the main looper 1 ms at a time, so ExoPlayer's reports arrive under the test's control.
 */
package tech.minovan.stonemounds

import android.os.Looper
import android.widget.Button
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import tech.minovan.stonemounds.GuideSteps.nav
import tech.minovan.stonemounds.GuideSteps.openHarbourGuide
import tech.minovan.stonemounds.GuideSteps.sectionRow
import tech.minovan.stonemounds.GuideSteps.semantics
import tech.minovan.stonemounds.GuideSteps.shows
import tech.minovan.stonemounds.GuideSteps.tapNear
import tech.minovan.stonemounds.GuideSteps.waitFor
import tech.minovan.stonemounds.data.ContentListItem
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.manager.AssetManager
import tech.minovan.stonemounds.repository.GuideRepository
import tech.minovan.stonemounds.stubs.Screen
import tech.minovan.stonemounds.stubs.StubServices
import tech.minovan.stonemounds.ui.player.GalleryData
import tech.minovan.stonemounds.ui.player.PlayerViewModel
import tech.minovan.stonemounds.webservice.GuideWebApi
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    private val stub = StubServices()
    /**
     * The audio file the first test places in the asset store; stop deletes it so it does not stay
     * on for later tests.
     */
    private var downloaded: File? = null

    @Before
    fun start() {
        stub.start()
        // Vsync at the clock's pace, so the model screen's endless animations let the looper idle.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stop() {
        downloaded?.delete()
        stub.shutdown()
    }

    /** The guide's Tours "See all", the tour, then "Start tour": the player on the first track of group A. */
    private fun openTourPlayer(): MainActivity {
        val activity = openHarbourGuide()
        // The button is clicked through sectionRow, which scrolls the Tours row into view first,
        // because every section's button reads "See all".
        sectionRow(activity, "Tours").findViewById<Button>(R.id.guideSectionSeeAllButton).performClick()
        shows(activity, "4 exhibits")
        Screen.tap(activity, "Harbour Highlights")
        shows(activity, "Start at the quay", "Start tour")
        Screen.tap(activity, "Start tour")
        shows(activity, "Map")
        return activity
    }

    /**
     * The URI ExoPlayer has loaded, as text: the stub URL when the audio streams, a file path when
     * it is stored, and "null" when nothing is loaded.
     */
    private fun loaded(activity: MainActivity) = activity.player.player.currentMediaItem?.localConfiguration?.uri.toString()

    /** Runs the main looper a millisecond at a time (ExoPlayer reports to it) until [done]. */
    private fun step(done: () -> Boolean) {
        // At most 5000 rounds, each moving looper time on by 1 ms; the real 1 ms sleep gives work
        // off the looper time to post its reports.
        repeat(5000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
            Thread.sleep(1)
        }
        error("Player never got there")
    }

    @Test
    fun tourPlayerPlaysSeeksAndMovesThroughTracksAndGroups() {
        val activity = openTourPlayer()
        val exo = activity.player.player
        // The first track streams from the stub, since nothing stored exists for intro.wav.
        assertEquals(stub.assetUrl("intro.wav"), loaded(activity))
        shows(activity, "Bronze Hand Mirror", "Next", "1", "2", "B-Into the workshops >>")
        step { exo.playbackState == Player.STATE_READY }
        assertEquals(1000L, exo.duration)
        Screen.settle(300)

        // The seek bar is the first node offering SetProgress; 400f is taken as milliseconds, as
        // the position check shows.
        semantics(activity).first { it.config.getOrNull(SemanticsActions.SetProgress) != null }
            .config[SemanticsActions.SetProgress].action!!.invoke(400f)
        Screen.settle(200)
        assertEquals(400L, exo.currentPosition)

        // The first clickable after the track title toggles playback: tapped three times it plays,
        // pauses, then plays to the end.
        tapNear(activity, "Bronze Hand Mirror", 1)
        step { exo.isPlaying }
        tapNear(activity, "Bronze Hand Mirror", 1)
        Screen.settle(200)
        assertFalse(exo.playWhenReady || exo.isPlaying)
        tapNear(activity, "Bronze Hand Mirror", 1)
        step { exo.playbackState == Player.STATE_ENDED }
        // At STATE_ENDED the position equals the 1000 ms duration.
        assertEquals(1000L, exo.currentPosition)

        // The next track's audio is already stored, as a download leaves it.
        downloaded = AssetManager.instance!!.getAudioPath(stub.assetUrl("chime.wav"))!!.also {
            it.parentFile!!.mkdirs(); File("stubs/data/assets/chime.wav").copyTo(it, true)
        }
        Screen.tap(activity, "Next")
        shows(activity, "Flint Axe Head", "Previous")
        assertEquals(downloaded!!.path, loaded(activity))
        assertEquals(0, stub.requestCount("/assets/chime.wav"))

        // Tapping a track number jumps within group A without leaving the player.
        Screen.tap(activity, "1")
        shows(activity, "Bronze Hand Mirror", "Next")
        assertEquals(stub.assetUrl("intro.wav"), loaded(activity))
        Screen.tap(activity, "2")
        shows(activity, "Flint Axe Head")
        // Kept so the group change below can be shown to build a new ExoPlayer instance.
        val lastOfA = activity.player.player

        Screen.tap(activity, "B-Into the workshops >>")
        shows(activity, "Stone Age Room", "Next")
        // Group B is the last group, so no further group button is shown.
        assertFalse(Screen.texts(activity).contains("B-Into the workshops >>"))
        assertNotSame(lastOfA, activity.player.player)
        // Group B's first track also resolves to the stored chime.wav, so it loads from the file
        // too.
        assertEquals(downloaded!!.path, loaded(activity))
    }

    @Test
    fun playerOpensTheMapTheModelOnceAndTheGalleryAtTheTappedItem() {
        val activity = openTourPlayer()

        Screen.tap(activity, "Map")
        Screen.settle()
        assertEquals(R.id.mapImageFragment, nav(activity).currentDestination?.id)
        assertEquals(stub.assetUrl("map.png"), nav(activity).currentBackStackEntry!!.arguments!!.getString("url"))
        // The map image is fetched from the stub, not just named in the arguments.
        waitFor { stub.requestCount("/assets/map.png") > 0 }
        nav(activity).popBackStack()
        shows(activity, "Bronze Hand Mirror")

        // The file AssetManager uses for the model URL; the model screen shows its name.
        val model = AssetManager.instance!!.getModelPath(stub.assetUrl("model.glb"))!!
        repeat(2) {
            // The clickable just before the title opens the model scene.
            tapNear(activity, "Bronze Hand Mirror", -1)
            shows(activity, model.name)
            assertEquals(R.id.modelScene, nav(activity).currentDestination?.id)
            nav(activity).popBackStack()
            shows(activity, "Bronze Hand Mirror")
        }
        // Two opens but one request: the second open uses the stored file.
        assertEquals(1, stub.requestCount("/assets/model.glb"))
        assertTrue(model.exists())

        // The second clickable after the "Gallery" heading opens the gallery at index 1, which is
        // a video entry.
        tapNear(activity, "Gallery", 2)
        Screen.settle()
        assertEquals(R.id.gallery, nav(activity).currentDestination?.id)
        val args = nav(activity).currentBackStackEntry!!.arguments!!
        assertEquals(1, args.getInt("index"))
        assertEquals("video", (args.getSerializable("gallery") as GalleryData).list[1].type)
        val pager = semantics(activity).first { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null }
        // A horizontal range above zero means the pager has more than one page to scroll.
        assertTrue(pager.config[SemanticsProperties.HorizontalScrollAxisRange].value() > 0f)
    }

    @Test
    fun pagerRulesFollowTheGroupsOfTheTour() {
        val dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).guideDao
        // Asks the repository for guide 101; the models below read only the dao, and waitFor calls
        // getData again until a tour appears.
        GuideRepository(GuideWebApi.create(), dao).getGuide(101)
        // Each model is for guide 101, tour 101071 and group 1010711; [track] is the item to start
        // on.
        fun model(track: ContentListItem?) = PlayerViewModel(101, 101071, 1010711, track, dao).apply {
            waitFor { getData(); Screen.settle(300); tour != null }
        }

        val axe = model(ContentListItem(101042, "object", 2))
        val (mirrorTrack, axeTrack) = axe.group!!.items!!
        // The axe is the second track of group A, so its index is 1.
        assertEquals(1, axe.getCurrentIndex())
        assertEquals(2, axe.getSelectGroupCount())
        assertTrue(axe.isFirstTrack(mirrorTrack) && !axe.isLastTrack(mirrorTrack))
        assertTrue(axe.isLastTrack(axeTrack) && !axe.isFirstTrack(axeTrack))
        // A next group is offered only while the current group is not the last.
        assertEquals("B", axe.getHasNextGroup()?.code)

        axe.nextGroup()
        assertEquals("B", axe.group?.code)
        assertEquals(listOf("Stone Age Room", "Polishing the Mirror"), axe.group!!.items!!.map { it.title })
        assertNull(axe.getHasNextGroup())
        // nextGroup on the last group leaves it on B.
        axe.nextGroup()
        assertEquals("B", axe.group?.code)

        // With no track given, the index starts at 0.
        assertEquals(0, model(null).getCurrentIndex())
    }
}
