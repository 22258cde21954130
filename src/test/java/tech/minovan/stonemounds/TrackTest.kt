package tech.minovan.stonemounds

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.google.android.exoplayer2.C
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.minovan.stonemounds.data.ContentListItem
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.History
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.manager.AuraAnalytics
import tech.minovan.stonemounds.manager.AuraPlayerAnalytics
import tech.minovan.stonemounds.stubs.Screen
import tech.minovan.stonemounds.stubs.StubServices
import tech.minovan.stonemounds.ui.track.AuraTrackInfo
import tech.minovan.stonemounds.ui.track.TrackFragment

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class TrackTest {

    private val services = StubServices()
    private lateinit var guide: Guide

    @Before
    fun start() {
        services.start()
        // The analytics singletons keep the logging service of the run that made them: start them afresh.
        listOf(AuraAnalytics::class.java to "INSTANCE", AuraPlayerAnalytics::class.java to "instance").forEach { (type, name) ->
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // Only the beacon test reads this, and it takes the guide's first three objects as the
        // mirror, axe and lamp.
        guide = Gson().fromJson(services.guides[101], Guide::class.java)
    }

    @After
    fun stop() = services.shutdown()

    /**
     * Id of the current navigation destination, or null when the controller has none.
     */
    private fun MainActivity.destination() = findNavController(R.id.nav_host_fragment).currentDestination?.id

    /**
     * The cast throws ClassCastException unless the shown fragment is the track screen, so use it
     * only once the destination is R.id.track.
     */
    private fun MainActivity.track() = supportFragmentManager.getCurrentNavigationFragment() as TrackFragment

    /** The track screen of the mirror (101041), opened with the arguments MainActivity builds for a found beacon. */
    private fun openMirrorTrack(): MainActivity {
        val activity = openHarbourGuide(services)
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.action_nav_guide_to_track, bundleOf(
            "TrackItem" to ContentListItem(101041, "object", 0), "objectName" to "Bronze Hand Mirror",
            "guideId" to 101, "referer" to "main", "refererId" to 101))
        // Shown once the track and its audio (1 s) are loaded.
        settleUntil { Screen.texts(activity).contains("00:01") }
        assertEquals(R.id.track, activity.destination())
        return activity
    }

    /**
     * Looks only inside the track screen's list, so a view is found only in a row the list has
     * laid out.
     */
    private fun <T : View> MainActivity.view(id: Int): T = track().recyclerView.findViewById(id)

    /**
     * Gives the drawable resource the button's image was loaded from, as Robolectric records it,
     * for comparison with R.drawable ids.
     */
    private fun MainActivity.icon(id: Int) = shadowOf(view<ImageButton>(id).drawable).createdFromResId

    @Test
    fun trackScreenPlaysSeeksShowsTheTranscriptSwitchesTheSpeakerAndOpensOtherTracks() {
        val activity = openMirrorTrack()
        val shown = Screen.texts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Bronze Hand Mirror", "00:00", "00:01",
            "More about the mirror", "Polishing the Mirror", "Who Owned the Mirror")))
        val fragment = activity.track()

        // The sample audio plays out at once here: each state is read right after the tap, the
        // list laid out at once to show its icon.
        val list = fragment.recyclerView
        // EXACTLY specs of the current width and height, and layout at the current bounds, keep
        // the size unchanged while the list applies pending changes to its rows.
        fun layOut() = list.run { measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)); layout(left, top, right, bottom) }
        activity.view<ImageButton>(R.id.playButton).performClick()
        assertTrue(fragment.player.isPlaying)
        layOut()
        assertEquals(R.drawable.ic_pause, activity.icon(R.id.playButton))
        activity.view<ImageButton>(R.id.playButton).performClick()
        assertFalse(fragment.player.isPlaying)
        layOut()
        assertEquals(R.drawable.ic_play, activity.icon(R.id.playButton))

        // A maximum of 1000 is the 1 s sample in milliseconds.
        activity.view<SeekBar>(R.id.trackProgressSeekBar).let { assertEquals(1000, it.max) }
        fragment.player.seekTo(800)
        // From 800 ms the rewind must stop at 0 rather than go below it for the position to read
        // 0.
        activity.view<ImageButton>(R.id.rewindButton).performClick()
        assertEquals(0L, fragment.player.player.currentPosition)
        // 15 s on from 0 is the end of the 1 s sample.
        activity.view<ImageButton>(R.id.forwardButton).performClick()
        assertTrue(fragment.player.player.currentPosition > 900)

        activity.view<ImageButton>(R.id.transcriptButton).performClick()
        Screen.settle(300)
        assertTrue(Screen.texts(activity).containsAll(listOf("Transcript", "A polished bronze mirror with a leaf-shaped handle.")))
        Screen.tap(activity, "More")
        assertEquals("Less", activity.view<Button>(R.id.moreButton).text)
        Screen.tap(activity, "Less")
        assertEquals("More", activity.view<Button>(R.id.moreButton).text)

        assertEquals(R.drawable.ic_speaker, activity.icon(R.id.earButton))
        // One tap switches the icon to ic_hearing_24px and the audio usage to voice communication,
        // and a second tap puts the usage back to media.
        activity.view<ImageButton>(R.id.earButton).performClick()
        Screen.settle(300)
        assertEquals(R.drawable.ic_hearing_24px, activity.icon(R.id.earButton))
        assertEquals(C.USAGE_VOICE_COMMUNICATION, fragment.player.player.audioAttributes.usage)
        activity.view<ImageButton>(R.id.earButton).performClick()
        Screen.settle(300)
        assertEquals(C.USAGE_MEDIA, fragment.player.player.audioAttributes.usage)

        Screen.tap(activity, "Who Owned the Mirror")
        // Chapter 101062 opens within the same track destination, so the wait is on the fragment's
        // track item, not on a navigation change.
        assertTrue(settleUntil { activity.track().track?.item == ContentListItem(101062, "chapter", 0) })
        assertEquals(R.id.track, activity.destination())
        assertTrue(Screen.texts(activity).contains("Who Owned the Mirror"))
    }

    @Test
    fun listeningToATrackRecordsTheVisitAndPostsTheListenEvent() {
        val activity = openMirrorTrack()
        activity.view<ImageButton>(R.id.playButton).performClick()
        assertTrue(settleUntil { activity.track().player.isPlaying })
        Screen.settle(300)
        // The listened event is awaited only after leaving the screen, with at least 300 ms of
        // play behind it, so its duration below is above 0.
        activity.onBackPressed()
        assertTrue(settleUntil { services.loggedEvents.any { it["reportType"].asString == "object_listened" } })

        var newest: History? = null
        // Keeps the first row of each list the history query emits; it stays null on an empty
        // list, and the !! below then throws.
        AppDatabase.getInstance(activity).historyDao.getHistory().observeForever { newest = it.firstOrNull() }
        Screen.settle(300)
        assertEquals(listOf("Bronze Hand Mirror", services.assetUrl("mirror.png"), 101041, "object", 101),
            newest!!.run { listOf(name, picture, id, type, guideId) })

        val event = services.loggedEvents.last { it["reportType"].asString == "object_listened" }
        assertEquals(101041, event["contents"].asJsonObject["id"].asInt)
        // The total is the 1 s sample in milliseconds, and listenStarted must begin with a
        // yyyy-MM-ddT date.
        assertEquals(1000f, event["contents"].asJsonObject["totalDuration"].asFloat)
        assertTrue(event["contents"].asJsonObject["duration"].asFloat > 0)
        assertTrue(event["contents"].asJsonObject["listenStarted"].asString.matches(Regex("\\d{4}-\\d\\d-\\d\\dT.*")))
        assertEquals("main", event["referer"].asJsonObject["refererType"].asString)
        assertEquals(101, event["referer"].asJsonObject["refererId"].asInt)
    }

    @Test
    fun aFoundBeaconOpensItsTrackAndOnTheTrackScreenOffersTheNextObject() {
        val activity = openHarbourGuide(services)
        // Destructuring throws IndexOutOfBoundsException if the guide has fewer than three
        // objects.
        val (mirror, axe, lamp) = guide.objects!!
        // With no track open, a found beacon navigates straight to that object's track.
        activity.notifyFoundBeaconobject(mirror, guide)
        assertTrue(settleUntil { Screen.texts(activity).contains("00:01") })
        assertEquals(R.id.track, activity.destination())
        assertEquals(ContentListItem(101041, "object", 0), activity.track().trackItem)
        assertTrue(Screen.texts(activity).contains("Bronze Hand Mirror"))

        // With a track already open, another object's beacon only offers a prompt with Listen and
        // Dismiss.
        activity.notifyFoundBeaconobject(lamp, guide)
        Screen.settle(300)
        assertTrue(Screen.texts(activity).containsAll(listOf("Clay Oil Lamp is nearby", "Listen", "Dismiss")))
        Screen.tap(activity, "Dismiss")
        assertFalse(Screen.texts(activity).contains("Clay Oil Lamp is nearby"))
        // A dismissed object is not offered again when its beacon is found a second time.
        activity.notifyFoundBeaconobject(lamp, guide)
        Screen.settle(300)
        assertFalse(Screen.texts(activity).contains("Clay Oil Lamp is nearby"))

        activity.notifyFoundBeaconobject(axe, guide)
        Screen.settle(300)
        // Listen puts the axe in place of the mirror and stays on the track destination.
        Screen.tap(activity, "Listen")
        Screen.settle(300)
        assertFalse(Screen.texts(activity).contains("Flint Axe Head is nearby"))
        assertEquals("Flint Axe Head", activity.track().recyclerView.findViewById<TextView>(R.id.trackTitleView).text)
        assertEquals(R.id.track, activity.destination())
    }

    @Test
    fun screenViewsAndTheGuideOpeningReachFirebaseAndTheLoggingService() {
        FirebaseAnalytics.screens.clear()
        FirebaseAnalytics.events.clear()
        openHarbourGuide(services)
        assertTrue(settleUntil { services.loggedEvents.any { it["reportType"].asString == "guide_view_opened" } })
        assertTrue(FirebaseAnalytics.screens.toString(), FirebaseAnalytics.screens.contains(FirebaseAnalytics.Screen("Guide", "GuideFragment")))
        // single throws unless exactly one view_item event was logged.
        val opened = FirebaseAnalytics.events.single { it.name == FirebaseAnalytics.Event.VIEW_ITEM }.params!!
        assertEquals(listOf("101", "guide"), listOf(opened.getString("item_id"), opened.getString("content_type")))
        val logged = services.loggedEvents.single { it["reportType"].asString == "guide_view_opened" }
        assertEquals(101, logged["contents"].asJsonObject["id"].asInt)
        assertEquals(101, logged["contents"].asJsonObject["guideId"].asInt)
        assertEquals("main", logged["referer"].asJsonObject["refererType"].asString)
    }

    @Test
    fun trackTimesShowMinutesAndSeconds() {
        // 61 999 ms is cut to 61 s, giving 01:01. 3 725 000 ms is 3725 s, or 62 min 5 s, and the
        // minutes are not folded into hours, giving 62:05.
        val info = AuraTrackInfo(61_999, 3_725_000, false)
        assertEquals("01:01", info.positionText)
        assertEquals("62:05", info.durationText)
        // 999 ms is under a whole second, so it shows 00:00.
        assertEquals("00:00", AuraTrackInfo(999, 0, true).positionText)
    }
}
