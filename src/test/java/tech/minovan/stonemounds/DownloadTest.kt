/*
 * Robolectric tests of guide downloads against stub services, with asset files deleted before and
 * after each test so none is on disk at the start. Two helpers run the main looper and bring a new
 * user to guide 101. The tests cover a full download through the confirm and progress dialogs
 * followed by local use of the files, recreating the activity right after confirming, how
 * getAllAndDownloadList maps and filters asset files, and how GuideDownloadManager reports
 * progress and failures.
 */
package tech.minovan.stonemounds

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.getAllAndDownloadList
import tech.minovan.stonemounds.data.getAssetList
import tech.minovan.stonemounds.manager.Asset
import tech.minovan.stonemounds.manager.AssetManager
import tech.minovan.stonemounds.manager.AuraAudioPlayer
import tech.minovan.stonemounds.manager.GuideDownloadManager
import tech.minovan.stonemounds.stubs.Screen
import tech.minovan.stonemounds.stubs.StubServices

/** Runs the main looper until [done] holds (at most 30 s, the machine may be busy); returns whether it does. */
fun settleUntil(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) Screen.settle(100)
    // Checked once more so the caller gets the state at the deadline as well as on success.
    return done()
}

/** Starts the app as a new user, chooses English and opens the Harbour Stone Museum's guide (101) as Discover does. */
fun openHarbourGuide(services: StubServices): MainActivity {
    val activity = Screen.launch()
    // Nothing here sets the language flag, so the app shows its first-run screen and this button
    // leads past it.
    settleUntil { Screen.texts(activity).contains("Start discovering") }
    Screen.tap(activity, "Start discovering")
    Screen.settle()
    val museum = services.discover["items"].asJsonArray[0].asJsonObject
    // Navigates as Discover would, with the first discover item's picture and name, without
    // tapping a row.
    activity.findNavController(R.id.nav_host_fragment).navigate(R.id.action_nav_home_to_nav_guide, bundleOf("guideId" to 101,
        "guideImage" to museum["picture"].asString, "guideName" to museum["name"].asString, "hasBeacon" to false))
    // check throws IllegalStateException if the guide's section never shows, stopping the test
    // here rather than at a later assertion.
    check(settleUntil { Screen.texts(activity).contains("See all (3)") })
    return activity
}

@RunWith(RobolectricTestRunner::class)
class DownloadTest {

    private val services = StubServices()
    private lateinit var guide: Guide

    @Before
    fun start() {
        services.start()
        // Created before the asset list is read; the tests later use AssetManager.instance with
        // !!, which fails if it was never made.
        AssetManager.createAssetManager(RuntimeEnvironment.getApplication())
        guide = Gson().fromJson(services.guides[101], Guide::class.java)
        removeAssets()
    }

    @After
    fun stop() {
        services.shutdown()
        removeAssets()
    }

    /** The asset files are kept where AssetManager's first context put them: each test starts and ends without them. */
    private fun removeAssets() = guide.getAssetList().forEach { it.file?.delete() }

    /**
     * The cast throws if the newest dialog is not an AlertDialog, so a wrong dialog fails here.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun downloadingTheGuideSavesEveryAssetAndTheAppThenUsesTheLocalFiles() {
        val activity = openHarbourGuide(services)
        val assets = guide.getAssetList()

        // Counted before the download so the progress text can be checked as present out of total.
        val present = assets.count { it.file!!.exists() }
        Screen.tap(activity, "Download")
        Screen.settle(300)
        val confirm = latestAlert()
        assertEquals("Confirm", confirm.getButton(DialogInterface.BUTTON_POSITIVE).text)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The progress dialog comes 600 ms after Confirm, the downloads 300 ms after it.
        repeat(40) { if (ShadowDialog.getLatestDialog() === confirm) Screen.settle(50) }
        val progress = latestAlert()
        assertEquals("$present/${assets.size} Downloaded", progress.findViewById<TextView>(android.R.id.message)!!.text)
        // The progress dialog closing marks the end of the download.
        assertTrue(settleUntil { !progress.isShowing })
        assets.forEach { assertTrue(it.url, it.file!!.exists() && it.file!!.length() > 0) }
        assets.filter { it.url.endsWith(".png") }.forEach { assertEquals(it.file, AssetManager.getImageFileForUrl(it.url)) }
        assertTrue(assets.filter { it.url.endsWith(".wav") }.all { AssetManager.instance!!.audioExists(it.url) })
        assertTrue(AssetManager.instance!!.model3dExists(services.assetUrl("model.glb")))
        assertTrue(Screen.texts(activity).contains("Downloaded"))

        // A second Download finds nothing left and asks nothing.
        val shown: Dialog = ShadowDialog.getLatestDialog()
        Screen.tap(activity, "Downloaded")
        Screen.settle(1000)
        // The newest dialog is still the old one, so nothing new was shown.
        assertTrue(ShadowDialog.getLatestDialog() === shown)

        // With the server gone, a track's audio comes from the saved file.
        services.shutdown()
        val player = AuraAudioPlayer(activity)
        player.loadAudio(services.assetUrl("intro.wav"))
        // The player's media item must point at the saved audio file, since the server is down.
        assertEquals(AssetManager.instance!!.getAudioPath(services.assetUrl("intro.wav"))!!.path,
            player.player.currentMediaItem!!.localConfiguration!!.uri.path)
    }

    @Test
    fun turningTheScreenRightAfterConfirmingLeavesTheGuideWorking() {
        val activity = openHarbourGuide(services)
        Screen.tap(activity, "Download")
        Screen.settle(300)
        val confirm = latestAlert()
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // What the main thread would die of on a device.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        activity.recreate()
        Screen.settle(2000)
        // The handler is put back before asserting, so a failing assert does not leave it replaced
        // for later tests.
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)
        assertTrue(ShadowDialog.getLatestDialog() === confirm)
        // Recreation must leave no asset on disk, so the download did not go on.
        assertTrue(guide.getAssetList().none { it.file!!.exists() })
    }

    @Test
    fun assetListsHoldEveryKindOfAssetAndOnlyTheMissingFilesToFetch() {
        // The guide JSON is rewritten so its model is a usdz url.
        val usdz = Gson().fromJson(services.guides[101].toString().replace("model.glb", "model.usdz"), Guide::class.java)
        val (all, missing) = usdz.getAllAndDownloadList()
        val manager = AssetManager.instance!!
        // single throws if the url is listed zero or several times.
        fun file(url: String) = all.single { it.url == services.assetUrl(url) }.file
        assertEquals(manager.getImagePath(services.assetUrl("mirror.png")), file("mirror.png"))
        assertEquals(manager.getAudioPath(services.assetUrl("chime.wav")), file("chime.wav"))
        assertEquals(manager.getVideoPath(services.assetUrl("clip.mp4")), file("clip.mp4"))
        // Models are listed and saved as .glb, the name the model scene looks up.
        assertEquals(manager.getModelPath(services.assetUrl("model.glb")), file("model.glb"))
        // No usdz url remains, and the next check finds no url listed twice.
        assertTrue(all.none { it.url.endsWith(".usdz") })
        assertEquals(all.size, all.map { it.url }.distinct().size)
        assertEquals(all, missing)

        // Any content makes the file exist, which alone takes it off the fetch list; the
        // subtraction keeps the remaining order.
        file("mirror.png")!!.writeText("x")
        file("intro.wav")!!.writeText("x")
        val stillMissing = usdz.getAllAndDownloadList().second
        assertEquals(all.map { it.url } - services.assetUrl("mirror.png") - services.assetUrl("intro.wav"), stillMissing.map { it.url })
    }

    @Test
    fun progressCountsFinishedFilesAndAFailedFileKeepsTheDownloadFromCompleting() {
        val dir = RuntimeEnvironment.getApplication().getExternalFilesDir("test")!!
        val list = listOf("mirror.png", "missing.png", "intro.wav").map { Asset(services.assetUrl(it), java.io.File(dir, it), it) }
        val updates = mutableListOf<Triple<String, String, Int>>()
        // The callback gets a status, a message and a whole percent.
        GuideDownloadManager(RuntimeEnvironment.getApplication(), guide).startService(list) { s, m, p -> updates += Triple(s, m, p) }
        // Four updates are awaited, the start and one per file; with 3 files the percent is
        // finished files times 100 over 3 in whole numbers, so 1 gives 33 and 2 gives 66, and the
        // failure repeats 33 with 2 left.
        settleUntil { updates.size == 4 }

        // The failed file (-1) still counts as left, so "complete" never comes.
        assertEquals(listOf(Triple("starting", "Download 0/3", 0), Triple("asset_download", "2 files left", 33),
            Triple("asset_download", "2 files left", 33), Triple("asset_download", "1 files left", 66)), updates)
        // Each asset's progress ends at 1.0 when saved and at -1.0 when it failed.
        assertEquals(listOf(1.0f, -1.0f, 1.0f), list.map { it.progress })
        assertTrue(list[0].file!!.exists() && !list[1].file!!.exists())

        // An asset with no place to go is not fetched and not waited for.
        updates.clear()
        val placeless = listOf(Asset(services.assetUrl("lamp.png"), null, "lamp"), Asset(services.assetUrl("axe.png"), java.io.File(dir, "axe.png"), "axe"))
        GuideDownloadManager(RuntimeEnvironment.getApplication(), guide).startService(placeless) { s, m, p -> updates += Triple(s, m, p) }
        settleUntil { updates.size == 2 }
        // Only the asset with a file counts, so the total is 1 and one finished file gives
        // complete at 100.
        assertEquals(listOf(Triple("starting", "Download 0/1", 0), Triple("complete", "", 100)), updates)
    }
}
