package tech.minovan.stonemounds

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.stubs.Screen
import tech.minovan.stonemounds.stubs.StubServices

/** Lets the app work until [done] holds (at most 10 s), as a person waits for the screen. */
fun until(done: () -> Boolean) = repeat(100) { if (!done()) Screen.settle(100) }

/** Steps of a visitor on the sample data, shared by the section and player tests. */
object GuideSteps {

    /** From the launcher: the language screen, Discover, then the Harbour Stone Museum's guide. */
    fun openHarbourGuide(): MainActivity {
        val activity = Screen.launch()
        Screen.settle()
        Screen.tap(activity, "Start discovering")
        shows(activity, "Harbour Stone Museum")
        Screen.tap(activity, "Harbour Stone Museum")
        shows(activity, "See all (3)")
        return activity
    }

    /** Lets the app work until [done] holds (or fails after [millis]). */
    fun waitFor(millis: Long = 15000, why: () -> String = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out ${why()}" }
            Screen.settle(100)
        }
    }

    /** Waits until the screen shows all [texts]; fails naming what it shows. */
    fun shows(activity: MainActivity, vararg texts: String) {
        Screen.settle(300)
        waitFor(why = { "waiting for ${texts.toList()} on ${Screen.texts(activity)}" }) { Screen.texts(activity).containsAll(texts.toList()) }
    }

    fun nav(activity: MainActivity): NavController = activity.findNavController(R.id.nav_host_fragment)

    /** The guide's row of the section titled [title], scrolled into view. */
    fun sectionRow(activity: MainActivity, title: String): View {
        val list = activity.findViewById<RecyclerView>(R.id.guide_recycleView)
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            Screen.settle(100)
            children(list).firstOrNull { it.findViewById<TextView>(R.id.guideSectionTitleView)?.text == title }?.let { return it }
        }
        error("No section $title")
    }

    fun children(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }

    /** The Compose elements shown, in drawing order. */
    fun semantics(activity: MainActivity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        Screen.walk(activity.window.decorView) { if (it is ViewRootForTest) Screen.composeNodes(it.semanticsOwner.unmergedRootSemanticsNode) { n -> out += n } }
        return out
    }

    /** Taps the clickable Compose element [offset] places after (or, negative, before) the first element reading [anchor]. */
    fun tapNear(activity: MainActivity, anchor: String, offset: Int) {
        val nodes = semantics(activity)
        val at = nodes.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == anchor } == true }
        check(at >= 0) { "Nothing shown reads \"$anchor\"" }
        val clickable = nodes.withIndex().filter { it.value.config.getOrNull(SemanticsActions.OnClick) != null }
        val target = if (offset > 0) clickable.filter { it.index > at }[offset - 1]
        else clickable.filter { it.index < at }.reversed()[-offset - 1]
        target.value.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The sample guide as the guide service sends it, read by the app's Gson model. */
    fun sampleGuide(stub: StubServices, id: Int = 101): Guide = Gson().fromJson(stub.guides[id], Guide::class.java)
}
