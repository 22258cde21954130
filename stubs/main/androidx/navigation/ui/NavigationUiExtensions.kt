// Stand-in for navigation-ui-ktx's extensions (not served at 2.3.5): each delegates to the Java API of navigation-ui.
package androidx.navigation.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.customview.widget.Openable
import androidx.navigation.NavController
import com.google.android.material.navigation.NavigationView

/**
 * Unlike navigation-ui-ktx, drawerLayout has no default value, and no fallback navigate-up
 * listener can be passed.
 */
fun AppBarConfiguration(topLevelDestinationIds: Set<Int>, drawerLayout: Openable?): AppBarConfiguration =
    AppBarConfiguration.Builder(topLevelDestinationIds).setOpenableLayout(drawerLayout).build()

fun NavController.navigateUp(appBarConfiguration: AppBarConfiguration): Boolean =
    NavigationUI.navigateUp(this, appBarConfiguration)

fun AppCompatActivity.setupActionBarWithNavController(navController: NavController, configuration: AppBarConfiguration) =
    NavigationUI.setupActionBarWithNavController(this, navController, configuration)

fun NavigationView.setupWithNavController(navController: NavController) =
    NavigationUI.setupWithNavController(this, navController)
