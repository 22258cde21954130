// Stand-in for a device's launcher: starts the app's launcher activity under Robolectric against the
// stand-in services and prints what the screen shows, then taps each text given in -Dtap="a,b,..."
// and prints the screen again. Run by the README's start command; not part of the test suite.
package tech.minovan.stonemounds.stubs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val services = StubServices()
        services.start()
        try {
            val activity = Screen.launch()
            Screen.settle()
            println("--- screen\n" + Screen.texts(activity).joinToString("\n"))
            System.getProperty("tap").orEmpty().split(",").filter { it.isNotBlank() }.forEach {
                Screen.tap(activity, it.trim())
                Screen.settle()
                println("--- after tapping \"${it.trim()}\"\n" + Screen.texts(activity).joinToString("\n"))
            }
        } finally {
            services.shutdown()
        }
    }
}
