// Stand-in for a person looking at the device under Robolectric: reads what the screen shows (views
// and Compose texts), taps what carries a text, and lets the main looper and background work settle.
package tech.minovan.stonemounds.stubs

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tech.minovan.stonemounds.MainActivity
import java.time.Duration

object Screen {

    /** Starts the app as the device does: the manifest's content providers, then the launcher activity. */
    @Suppress("UNCHECKED_CAST")
    fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Runs the main looper for [millis], giving network and database threads time to answer. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The texts shown on screen, in drawing order. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        walk(activity.window.decorView) { view ->
            if (view is TextView && view.text.isNotEmpty()) out += view.text.toString()
            if (view is ViewRootForTest) composeNodes(view.semanticsOwner.unmergedRootSemanticsNode) { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            }
        }
        return out
    }

    /** Taps the shown view or Compose element whose text is [text]. */
    fun tap(activity: Activity, text: String) {
        var done = false
        walk(activity.window.decorView) { view ->
            if (done) return@walk
            if (view is TextView && view.text.toString() == text) {
                var target: View? = view
                while (target != null && !target.isClickable) target = target.parent as? View
                (target ?: view).performClick()
                done = true
            }
            if (view is ViewRootForTest) composeNodes(view.semanticsOwner.unmergedRootSemanticsNode) { node ->
                if (!done && node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
                    var target: SemanticsNode? = node
                    while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
                    target?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
                    done = target != null
                }
            }
        }
        check(done) { "Nothing shown reads \"$text\": ${texts(activity)}" }
    }

    fun walk(view: View, visit: (View) -> Unit) {
        if (!view.isShown) return
        visit(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), visit)
    }

    fun composeNodes(node: SemanticsNode, visit: (SemanticsNode) -> Unit) {
        visit(node)
        node.children.forEach { composeNodes(it, visit) }
    }
}
