/*
 * Runs the single activity that hosts the navigation graph and the shell around it. On every
 * destination change it resets the toolbar's height, colours, logo and the anchoring of the main
 * content. A right-hand drawer lists rows that either navigate or open a web page in a custom tab.
 * A full-screen message overlay and a loading overlay are shown through the
 * NavigationStyleListener methods. onCreate binds every lateinit view, so those methods and the
 * destination listener may only run after it. Beacon sightings arrive through
 * notifyFoundBeaconobject, which uses currentBeaconObject to skip repeats and route to the track
 * screen.
 */
package tech.minovan.stonemounds

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tech.minovan.stonemounds.data.ContentListItem
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.GuideObject
import tech.minovan.stonemounds.manager.AppAnalytics
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.manager.AssetManager
import tech.minovan.stonemounds.manager.AuraAudioPlayer
import tech.minovan.stonemounds.ui.guide.GuideFragment
import tech.minovan.stonemounds.ui.objects.BlogsFragment
import tech.minovan.stonemounds.ui.objects.ObjectsFragment
import tech.minovan.stonemounds.ui.tour.ComposeTourFragment
import tech.minovan.stonemounds.ui.track.TrackFragment

    /**
     * Returns the first child of the primary navigation fragment, which is the screen shown in the
     * nav host. It is null only when there is no primary navigation fragment; first() throws
     * NoSuchElementException if that fragment has no children.
     */
    fun FragmentManager.getCurrentNavigationFragment(): Fragment? =
        primaryNavigationFragment?.childFragmentManager?.fragments?.first()

class MainActivity : AppCompatActivity(), NavigationStyleListener {

    // Passed to setPackage in openChrome, so custom tabs open only in this browser package.
    private val chromePackageName = "com.android.chrome"
    private var mClient: CustomTabsClient? = null
    var customTabsSession: CustomTabsSession? = null
    private var customTabsServiceConnection : CustomTabsServiceConnection? = null

    // Created in onCreate from the application context; reading it before then throws
    // UninitializedPropertyAccessException.
    lateinit var player: AuraAudioPlayer

    private lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var menuTitleView: TextView
    lateinit var barLogoImageView: ImageView
    private lateinit var messageLayout: FrameLayout
    private lateinit var messageButton: Button
    private lateinit var messageOptionalButton: Button
    private lateinit var messageTextView: TextView
    private lateinit var messageTitleTextView: TextView
    lateinit var mainContent: ConstraintLayout
    private lateinit var loadingProgressBar: ContentLoadingProgressBar
    private lateinit var loadingLayout: FrameLayout
    private lateinit var messageIconImageView : ImageView

    // Invoked when permission request 1 comes back granted; while it is null, nothing runs on
    // success.
    private var bluetoothWarnUpSuccess : (() -> Unit)? = null
    // Holds the last beacon object that was shown or navigated to; notifyFoundBeaconobject
    // compares ids against it to ignore repeat sightings.
    private var currentBeaconObject : GuideObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Init Firebase
        FirebaseApp.initializeApp(this)

        // Assigned only after initializeApp, because Firebase.analytics needs an initialised
        // default app.
        AppAnalytics.firebaseAnalytics = Firebase.analytics

        // Must come before setContentView, since a window feature can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_main)

        // Assets manager initialization
        AssetManager.createAssetManager(applicationContext)

        // Audio player initialization
        player = AuraAudioPlayer(applicationContext)

        // Lay the content out behind the system bars
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // Hide the status bar
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        // Installing the toolbar as the action bar lets setupActionBarWithNavController below
        // drive its title and up button.
        setSupportActionBar(toolbar)

        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)
        // The cast throws if the container doesn't hold a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        val menuButton: ImageButton = findViewById(R.id.menu_button)
        menuTitleView = findViewById(R.id.menuTitleView)

        val menuRecyclerView: RecyclerView = findViewById(R.id.menuRecyclerView)

        // Only the starting title: the destination listener clears or replaces this text on every
        // navigation.
        menuTitleView.text = AppLocalisation.resources.get(R.string.discover)


        // All overlay views are bound here, so showError, showLoading and hideError may be used
        // only after onCreate.
        messageLayout = findViewById(R.id.messageLayout)
        messageButton = findViewById(R.id.messageButton)
        messageTextView = findViewById(R.id.messageTextView)
        messageTitleTextView = findViewById(R.id.messageTitleTextView)
        messageIconImageView = findViewById(R.id.messageIconImageView)
        messageOptionalButton = findViewById(R.id.messageOptionalButton)
        loadingProgressBar = findViewById(R.id.contentLoadingProgress)
        loadingLayout = findViewById(R.id.loadingLayout)
        mainContent = findViewById(R.id.mainContent)
        barLogoImageView = findViewById(R.id.menubarLogo)

        // The same three rows are rebuilt in changeMenuForLanguage, so their titles pick up the
        // current language later.
        val navRowItems : Array<MenuNavigationItem> = arrayOf(
            MenuNavigationItem(AppLocalisation.resources.get(R.string.language),
                R.id.languageSelect, true),
            MenuNavigationItem(AppLocalisation.resources.get(R.string.legal), R.id.legal, true),
            MenuNavigationItem(AppLocalisation.resources.get(R.string.help), R.id.help, true),
        )
        val itemList = navRowItems.toList()

        menuRecyclerView.layoutManager = LinearLayoutManager(this)
        // A tap on a row goes to navigateTo with that row's item.
        menuRecyclerView.adapter = MenuListAdapter(this, itemList ) {
                item -> navigateTo(item)
        }

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.nav_home,
                R.id.nav_guide
            ), drawerLayout
        )

        menuButton.setOnClickListener {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT)
            } else {
                drawerLayout.openDrawer(Gravity.RIGHT)
            }
        }

        // nav_home and nav_guide are top-level in appBarConfiguration, so no up arrow is offered
        // on them.
        setupActionBarWithNavController(navController, appBarConfiguration)

        // Menu items of navView navigate to the destination whose id matches the item id.
        navView.setupWithNavController(navController)

        val activity = this

        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)

        // Added after setupActionBarWithNavController's own listener, so on each change it runs
        // later and switches off the up button that one may have just enabled.
        navController.addOnDestinationChangedListener {
                _, destination: NavDestination, _ ->

            // Removes the Toolbar back button on every destination
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            activity.supportActionBar?.setHomeButtonEnabled(false)

            // Reset on every change, because the beacon info screen sets the toolbar to GONE.
            toolbar.visibility = View.VISIBLE

            // Three layouts: home gets a filled, 76dp bar with content below it; splash gets a
            // transparent 76dp bar; every other screen gets a 60dp bar that the content slides
            // under.
            when (destination.id) {
                R.id.nav_home -> {
                    // Initial window and bar style when app is starting
                    activity.changeMenuForLanguage()
                    activity.changeNavigationBarStyle(NavigationBarStyle.DARK, true)

                    // Set main constrain layout to just under the bar
                    var mainLayoutParam = activity.mainContent.layoutParams as ConstraintLayout.LayoutParams
                    // UNSET clears the topToTop constraint, because only one of the two top
                    // constraints may be set at a time.
                    mainLayoutParam.topToTop = ConstraintLayout.LayoutParams.UNSET
                    mainLayoutParam.topToBottom = R.id.toolbar
                    // Assigning the params back is what requests a new layout; changing the fields
                    // alone isn't applied until something else lays the view out.
                    activity.mainContent.layoutParams = mainLayoutParam

                    activity.barLogoImageView.visibility = View.VISIBLE
                    menuButton.visibility = View.VISIBLE
                    // setTextSize(float) takes scaled pixels, so the title follows the user's font
                    // scale.
                    activity.menuTitleView.textSize = 32f

                    // Toolbar height of 76dp
                    val layoutParams = toolbar.layoutParams as ConstraintLayout.LayoutParams

                    // Converts dp to pixels and truncates, e.g. density 2.625 gives 76 × 2.625 =
                    // 199.5, stored as 199 px.
                    layoutParams.height =
                        (76 * this.resources.displayMetrics.density).toInt()
                }
                R.id.splash -> {
                    // on splash screen light bar style is displayed only
                    activity.changeNavigationBarStyle(NavigationBarStyle.LIGHT, true)
                    // Set main constrain layout to just under the bar
                    var mainLayoutParam = activity.mainContent.layoutParams as ConstraintLayout.LayoutParams
                    mainLayoutParam.topToTop = ConstraintLayout.LayoutParams.UNSET
                    mainLayoutParam.topToBottom = R.id.toolbar
                    activity.mainContent.layoutParams = mainLayoutParam

                    activity.barLogoImageView.visibility = View.INVISIBLE
                    activity.menuTitleView.textSize = 32f
                    // INVISIBLE rather than GONE keeps the button's space, so the bar layout
                    // doesn't shift on splash.
                    menuButton.visibility = View.INVISIBLE

                    // Toolbar height of 76dp
                    val layoutParams = toolbar.layoutParams as ConstraintLayout.LayoutParams

                    layoutParams.height =
                        (76 * this.resources.displayMetrics.density).toInt()
                }
                else -> {
                    // Cleared here; a screen can set its own title later through
                    // changeNavigationBarTitle.
                    activity.menuTitleView.text = ""

                    menuButton.visibility = View.VISIBLE

                    // Dispatchers.Main (not Main.immediate) queues this block, so these changes
                    // run after the listener returns rather than inside it.
                    CoroutineScope(Dispatchers.Main).launch {

                        // Hide the bar on the beacon info screen, otherwise use the transparent style
                        if (destination.id == R.id.beaconInfoFragment)
                            // On the beacon info screen changeNavigationBarStyle is skipped, so
                            // the title keeps whatever visibility it had.
                            toolbar.visibility = View.GONE
                        else
                            activity.changeNavigationBarStyle(NavigationBarStyle.LIGHT, false)

                        // Let the main content start at the top of the bar
                        var mainLayoutParam = activity.mainContent.layoutParams as ConstraintLayout.LayoutParams
                        // Anchoring the content's top to the toolbar's top lets the content draw
                        // under the transparent bar.
                        mainLayoutParam.topToTop = R.id.toolbar
                        mainLayoutParam.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        activity.mainContent.layoutParams = mainLayoutParam

                        activity.barLogoImageView.visibility = View.GONE
                        activity.menuTitleView.textSize = 20f

                        // Toolbar height of 60dp
                        val layoutParams = toolbar.layoutParams as ConstraintLayout.LayoutParams

                        // E.g. density 3 gives 60 × 3 = 180 px.
                        layoutParams.height =
                            (60 * activity.resources.displayMetrics.density).toInt()
                    }
                }
            }
        }
    }

    // Help and legal open in a custom tab; any other id is handed to the nav controller, which
    // throws IllegalArgumentException if the id isn't a known destination or action. The drawer is
    // closed afterwards in every case.
    fun navigateTo(menuItem: MenuNavigationItem) {
        when (menuItem.navId) {
            R.id.help -> {
                openChrome("https://mobile.museum-guide.example/help")
            }
            R.id.legal -> {
                openChrome("https://mobile.museum-guide.example/legal/list-topics")
            }
            else -> {
                val navController = findNavController(R.id.nav_host_fragment)
                navController.navigate(menuItem.navId)
            }
        }

        val drawerMenu : DrawerLayout = findViewById(R.id.drawer_layout)

        if (drawerMenu.isDrawerOpen(GravityCompat.END)) {
            drawerMenu.closeDrawer(GravityCompat.END)
        }
    }

    // Like navigateTo, but always navigates and passes args to the destination.
    fun navigateToFragment(navId: Int, args: Bundle) {
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(navId, args)

        val drawerMenu : DrawerLayout = findViewById(R.id.drawer_layout)

        if (drawerMenu.isDrawerOpen(GravityCompat.END)) {
            drawerMenu.closeDrawer(GravityCompat.END)
        }
    }

    // LIGHT gives a transparent bar with a white menu icon; DARK gives a bar in colorPrimary with
    // a black icon. A hidden title stays INVISIBLE, so it still takes its space in the bar.
    override fun changeNavigationBarStyle(style: NavigationBarStyle, titleVisible: Boolean) {
        val toolbar: Toolbar = findViewById(R.id.toolbar)

        val menuButton: ImageButton = findViewById(R.id.menu_button)
        val menuTitleView : TextView = findViewById(R.id.menuTitleView)

        if (style == NavigationBarStyle.LIGHT) {
            menuButton.imageTintList = ColorStateList.valueOf(Color.WHITE)
            toolbar.setBackgroundColor(Color.TRANSPARENT)
        } else {
            menuButton.imageTintList = ColorStateList.valueOf(Color.BLACK)
            toolbar.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        }

        if (titleVisible) {
            menuTitleView.visibility = View.VISIBLE
        } else {
            menuTitleView.visibility = View.INVISIBLE
        }
    }

    // Looks the view up again instead of using the menuTitleView field, but it gets the same view.
    override fun changeNavigationBarTitle(title: String) {
        val menuTitleView : TextView = findViewById(R.id.menuTitleView)
        menuTitleView.text = title
    }

    // The first back press only closes an open drawer; the next one gets the default back
    // handling.
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val drawerMenu : DrawerLayout = findViewById(R.id.drawer_layout)

        if (drawerMenu.isDrawerOpen(GravityCompat.END)) {
            drawerMenu.closeDrawer(GravityCompat.END)
        } else {
            super.onBackPressed()
        }
    }

    // With appBarConfiguration, navigateUp opens the drawer on a top-level destination and
    // otherwise pops the stack; super runs only when neither handled it.
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)

        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }


    // Runs every time the activity becomes visible, on GlobalScope's default background
    // dispatcher, and isn't cancelled with the activity.
    override fun onStart() {
        super.onStart()
        GlobalScope.launch {
            AssetManager.initAssetsDirectories()
        }
    }

    override fun showLoading(show: Boolean) {
        if (show)
            loadingLayout.visibility = View.VISIBLE
        else
            loadingLayout.visibility = View.GONE
    }

    // type 0 shows an error icon and always the title "Warning", ignoring title; 1 shows the given
    // title and a back button; 2 also shows the optional back button beside "Create an Account";
    // any other type shows an error icon with title. Types 0 and others don't set messageButton's
    // text, so it keeps what it last had.
    override fun showError(type: Int, title: String, message: String, doneAction: (() -> Unit)?, optionalAction: (() -> Unit)?) {

        messageLayout.visibility = View.VISIBLE
        // Hidden on every call, so only type 2 shows the optional button.
        messageOptionalButton.visibility = View.GONE

        when (type) {
            0 -> {
                messageIconImageView.setImageResource(R.drawable.ic_error)
                messageTitleTextView.text = "Warning"
            }
            1 -> {
                messageIconImageView.setImageResource(R.drawable.museum_icon)
                messageTitleTextView.text = title
                messageButton.text = AppLocalisation.resources.get(R.string.back)
            }
            2 -> {
                messageIconImageView.setImageResource(R.drawable.museum_icon)
                messageTitleTextView.text = title
                messageButton.text = "Create an Account"
                messageOptionalButton.text = AppLocalisation.resources.get(R.string.back)
                messageOptionalButton.visibility = View.VISIBLE
            }
            else -> {
                messageIconImageView.setImageResource(R.drawable.ic_error)
                messageTitleTextView.text = title
            }
        }

        messageTextView.text = message

        // Listeners are replaced on each call; the action runs before the overlay hides, and a
        // null action just hides it.
        messageButton.setOnClickListener {
            doneAction?.invoke()
            hideError()
        }

        messageOptionalButton.setOnClickListener {
            optionalAction?.invoke()
            hideError()
        }
    }

    fun hideError() {
        messageLayout.visibility = View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Requests other than code 1 go to the default handling.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.

            if (grantResults.contentEquals(intArrayOf(PackageManager.PERMISSION_GRANTED))) {

                Log.d("ScanDevices","onRequestPermissionsResult(PERMISSION_GRANTED)")

                bluetoothWarnUpSuccess?.invoke()
            }
            else  {
                Log.d("ScanDevices","onRequestPermissionsResult(not PERMISSION_GRANTED)")

                val builder = AlertDialog.Builder(this)
                builder.setTitle("Functionality limited")
                builder.setMessage("Since location access has not been granted, this app will not be able to discover beacons.  Please go to Settings -> Applications -> Permissions and grant location access to this app.")
                // A null listener means OK only dismisses the dialog.
                builder.setPositiveButton(android.R.string.ok, null)
                builder.setOnDismissListener { }
                builder.show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun handleBluetoothResponse(data: Intent) {

    }

    // Copies the picked content into profile.jpg in the app's external files directory,
    // overwriting any earlier copy, and returns its path. It returns null when the resolver gives
    // no stream.
    @Throws(IOException::class)
    private fun writeFileContent(uri: Uri): String? {

        val selectedFileInputStream: InputStream? = contentResolver.openInputStream(uri)

        selectedFileInputStream?.let {
            // Copy the input stream to profile.jpg in the external files dir
            var destinationFile: String? = null

            this.getExternalFilesDir(null)?.let {
                destinationFile = it.path + File.separator + "profile.jpg"
            }

            val output: OutputStream = FileOutputStream(destinationFile)

            val buffer = ByteArray(1024)
            var size: Int
            // read returns -1 at the end of the stream, so the loop stops at the first read of 0
            // or fewer bytes.
            while (selectedFileInputStream.read(buffer).also { size = it } > 0) {
                output.write(buffer, 0, size)
            }
            output.flush()
            output.close()

            return destinationFile
        }
        return null
    }

    // A sighting is ignored when its id matches currentBeaconObject; with no current object the
    // left side is 0, so any other id goes through. If the track screen is already showing, it
    // shows a notification there. From the blogs, objects, tour or guide screens it navigates to
    // the track screen with args. From any other screen nothing happens and currentBeaconObject
    // stays unchanged, so the same object can trigger again later.
    fun notifyFoundBeaconobject(foundObject: GuideObject, fromGuide: Guide) {

        if (currentBeaconObject?.id ?: 0 != foundObject.id) {

            val curFragment = supportFragmentManager.getCurrentNavigationFragment()

            if (curFragment is TrackFragment) {
                currentBeaconObject = foundObject
                curFragment.showBeaconNotification(foundObject)
            } else {
                val navController = findNavController(R.id.nav_host_fragment)

                val args = bundleOf("TrackItem" to ContentListItem(foundObject.id, "object", 0),
                    "objectName" to foundObject.name,
                    "guideId" to fromGuide.id,
                    "referer" to "main",
                    "refererId" to fromGuide.id
                )

                // currentBeaconObject is set only in a branch that navigates, so repeats are
                // suppressed only once the track screen has been reached.
                if (supportFragmentManager.getCurrentNavigationFragment() is BlogsFragment) {
                    // Keep the reference to the current beacon object
                    currentBeaconObject = foundObject

                    navController.navigate(R.id.action_blogs_to_track, args)

                } else if (supportFragmentManager.getCurrentNavigationFragment() is ObjectsFragment) {
                    // Keep the reference to the current beacon object
                    currentBeaconObject = foundObject

                    navController.navigate(R.id.action_nav_objects_to_track, args)

                } else if (supportFragmentManager.getCurrentNavigationFragment() is ComposeTourFragment) {
                    // Keep the reference to the current beacon object
                    currentBeaconObject = foundObject

                    navController.navigate(R.id.action_nav_tour_to_track, args)

                } else if (supportFragmentManager.getCurrentNavigationFragment() is GuideFragment) {
                    // Keep the reference to the current beacon object
                    currentBeaconObject = foundObject

                    navController.navigate(R.id.action_nav_guide_to_track, args)
                }
            }
        }
    }

    // Rebuilds the drawer rows from AppLocalisation so their titles follow the current language.
    // The safe cast skips the update when the adapter isn't a MenuListAdapter.
    fun changeMenuForLanguage() {
        menuTitleView.text = ""

        val menuRecyclerView: RecyclerView = findViewById(R.id.menuRecyclerView)

        val navRowItems : List<MenuNavigationItem> = listOf(
            MenuNavigationItem(AppLocalisation.resources.get(R.string.language),
                R.id.languageSelect, true),
            MenuNavigationItem(
                AppLocalisation.resources.get(R.string.legal),
                R.id.legal,
                true
            ),
            MenuNavigationItem(
                AppLocalisation.resources.get(R.string.help),
                R.id.help,
                true
            ),
        )

        (menuRecyclerView.adapter as? MenuListAdapter)?.itemList = navRowItems
        (menuRecyclerView.adapter as? MenuListAdapter)?.notifyDataSetChanged()
    }

    private fun openChrome(url: String) {
        // The tab uses colorPrimary in its default scheme and colorPrimaryDark when the system is
        // in dark mode.
        val builder = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(resources.getColor(R.color.colorPrimary)).build())
            .setColorSchemeParams(
                CustomTabsIntent.COLOR_SCHEME_DARK,
                CustomTabColorSchemeParams.Builder().setToolbarColor(resources.getColor(R.color.colorPrimaryDark)).build()
            )

        val uri: Uri = Uri.parse(url)

        // Exit animations play when the user closes the tab and returns to the app.
        builder.setExitAnimations(applicationContext, android.R.anim.slide_in_left, android.R.anim.slide_out_right)

        val customTabsIntent = builder.build()
        // Limits the intent to chromePackageName; if that package isn't installed, launchUrl
        // throws ActivityNotFoundException.
        customTabsIntent.intent.setPackage(chromePackageName)
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        // NEW_TASK is required because the tab is launched from the application context rather
        // than from an activity.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        builder.setShowTitle(false)
        builder.setUrlBarHidingEnabled(false)
        customTabsIntent.launchUrl(applicationContext.applicationContext, uri)
    }
}
