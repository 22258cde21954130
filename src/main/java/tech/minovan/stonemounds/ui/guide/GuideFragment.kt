/*
 * Shows one guide as a scrolling list of sections, taking the guide id, name, image and beacon
 * flag from the fragment arguments and loading the guide from GuideViewModel into a
 * GuideSectionAdapter. Two listener lambdas given to the adapter send item taps and section
 * actions to navigation destinations, to a Chrome Custom Tab for links, or to the download flow.
 * Downloading passes through a confirmation dialog and then a progress dialog tagged "downloads",
 * which statusUpdater later finds by that tag to update or dismiss. A scroll listener switches the
 * activity's navigation bar between light and dark styles once the list scrolls past 80 pixels.
 */
package tech.minovan.stonemounds.ui.guide

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import tech.minovan.stonemounds.NavigationBarStyle
import tech.minovan.stonemounds.NavigationStyleListener
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.ContentListItem
import tech.minovan.stonemounds.data.getAllAndDownloadList
import tech.minovan.stonemounds.manager.AppAnalytics
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.manager.GuideDownloadManager
import tech.minovan.stonemounds.webservice.Result

class GuideFragment : Fragment() {

    var guideId: Int? = null
    var guideName: String = ""
    var guideImage: String = ""
    /**
     * Set from the arguments; it hides the loading spinner and triggers the one-time beacon info
     * screen.
     */
    var hasBeacon = false
    /**
     * Kept on the fragment rather than the view, so it lasts across view recreation and the beacon
     * info screen opens once per fragment instance.
     */
    var shownBeaconInfo = false


    lateinit var recyclerView: RecyclerView
    private lateinit var guideViewModel: GuideViewModel

    lateinit var adapter: GuideSectionAdapter
    lateinit var navigationStyle: NavigationBarStyle

    /**
     * Given to GuideDownloadManager as its progress callback. It reads adapter and
     * parentFragmentManager, so it can only run after onCreateView has set adapter, while the
     * fragment is attached.
     */
    val statusUpdater: ((status: String, message: String, progress: Int?) -> Unit)
    private var mClient: CustomTabsClient? = null
    var customTabsSession: CustomTabsSession? = null
    /**
     * The same package is used to bind the Custom Tabs service and to pin the tab intent in
     * openChrome.
     */
    private val chromePackageName = "com.android.chrome"


    /**
     * Once connected, it keeps the client, warms up the browser process and opens a session stored
     * in customTabsSession.
     */
    private val customTabsServiceConnection : CustomTabsServiceConnection = object: CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(componentName: ComponentName,
                                                  customTabsClient: CustomTabsClient
        ) {
            mClient = customTabsClient
            mClient?.warmup(0L)
            customTabsSession = mClient?.newSession(null)
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            mClient = null
        }
    }

    init{
        // Only the "complete" and "asset_download" statuses are handled; any other status is
        // ignored. A null progress is passed on as 0.
        statusUpdater = { status, message, progress ->
            if (status == "complete") {
                adapter.notifyDataSetChanged()
                val dialogFragment = parentFragmentManager.findFragmentByTag("downloads") as? DownloadProgressDialogFragment
                dialogFragment?.dismiss()
            } else if (status == "asset_download"){
                updateAlert(message, progress ?: 0)
            }
        }

        context?.let {
            CustomTabsClient.bindCustomTabsService(
                it.applicationContext, chromePackageName, customTabsServiceConnection
            )
        }
    }

    /**
     * If the progress dialog has not been added under "downloads" yet, the cast yields null and
     * the update is dropped.
     */
    private fun updateAlert(message: String, progress: Int) {
        val dialogFragment = parentFragmentManager.findFragmentByTag("downloads") as? DownloadProgressDialogFragment
        dialogFragment?.updateStatus(message, progress)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        // Bundle.getInt returns 0 for a missing key, so guideId is null only when there are no
        // arguments at all, not when the key is absent.
        guideId = arguments?.getInt("guideId")
        guideName = arguments?.getString("guideName") ?: ""
        hasBeacon = arguments?.getBoolean("hasBeacon") ?: false
        guideImage = arguments?.getString("guideImage") ?: ""

        // Scoped to this fragment, so the guide survives configuration changes but is not shared
        // with other fragments.
        guideViewModel = ViewModelProvider(this).get(GuideViewModel::class.java)

        navigationStyle = NavigationBarStyle.LIGHT

        AppAnalytics.sendView(this, "Guide")


        // Receives the tapped item, its display name and its section type. Any section other than
        // objects, blog or links is treated as a tour list, and its section string is passed on as
        // "type".
        val objectListener: (ContentListItem, String, String) -> Unit = { item, name, section ->

            when(section) {
                "objects" -> {
                    findNavController().navigate(R.id.action_nav_guide_to_track_player, bundleOf(
                        "TrackItem" to item,
                        "objectName" to name,
                        "guideId" to guideId,
                        "referer" to "main",
                        "refererId" to (guideId ?: 0)
                    ))
                }
                "blog" -> {
                    findNavController().navigate(R.id.action_nav_guide_to_blogReader, bundleOf(
                        "blogId" to item.id,
                        "objectName" to name,
                        "guideId" to guideId
                    )
                    )
                }
                "links" -> {

                    // The link URL is looked up by id in the currently loaded guide. With no guide
                    // or no matching link, the tap does nothing.
                    guideViewModel.getGuide()?.links?.find { it.id == item.id }?.let {
                        openChrome(it.url)
                    }
                }
                else -> {
                    findNavController().navigate(R.id.action_nav_guide_to_tourFragment, bundleOf(
                        "tourId" to item.id,
                        "tourName" to name,
                        "guideId" to (guideId ?: 0),
                        "type" to section,
                        "referer" to "main",
                        "refererId" to (guideId ?: 0)
                    ))
                }
            }

        }

        // Action strings other than download, floor_plan and see_all are ignored.
        val actionListener = { action: String, sectionType: String?, sectionId: Int? ->
            when(action) {
                "download" -> {
                    downloadGuide()
                }

                "floor_plan" -> {
                    val guide = guideViewModel.getGuide()
                    findNavController().navigate(R.id.action_nav_guide_to_mapImageFragment, bundleOf(
                        "url" to guide?.floorPlan)
                    )
                }

                "see_all" -> {
                    when(sectionType) {
                        "objects" -> {
                            findNavController().navigate(R.id.action_nav_guide_to_nav_objects, bundleOf(
                                "guideId" to guideId,
                                "sectionId" to sectionId,
                                "referer" to "main",
                                "refererId" to (guideId ?: 0)
                            ))
                        }
                        "blog" -> {
                            findNavController().navigate(R.id.action_nav_guide_to_blogs, bundleOf(
                                "sectionId" to sectionId,
                                "guideId" to guideId
                                )
                            )
                        }
                        else -> {
                            // Finds the first section with that type. For example, sections
                            // [objects, tours, blog] and sectionType "tours" give index 1. With no
                            // guide or no match (null or -1), nothing happens.
                            val sectionIndex = guideViewModel.getGuide()?.sections?.indexOfFirst { it.sectionType == sectionType }

                            if (sectionIndex != null && sectionIndex > -1) {
                                findNavController().navigate(R.id.action_nav_guide_to_nav_tourlist, bundleOf(
                                    "sectionIndex" to sectionIndex,
                                    "guideId" to guideId,
                                    "referer" to "main",
                                    "refererId" to (guideId ?: 0)
                                ))
                            }
                        }
                    }
                }
            }

        }


        val view = inflater.inflate(R.layout.fragment_guide, container, false)

        // adapter is lateinit and is read on the next lines, so it must be assigned here before
        // the RecyclerView is wired.
        context?.let {
            adapter = GuideSectionAdapter(it, guideImage, objectListener, actionListener)
        }

        recyclerView = view.findViewById(R.id.guide_recycleView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // Null when the activity does not implement NavigationStyleListener; then the title, the
        // spinner and the bar style are never changed.
        val listener = activity as? NavigationStyleListener
        listener?.changeNavigationBarTitle(guideName)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The distance in pixels that the content has scrolled from the top.
                val yOffset = recyclerView.computeVerticalScrollOffset()
                println(yOffset.toString())

                yOffset.let {
                    listener?.apply {
                        // The style only changes when the offset crosses the threshold. At 81
                        // while LIGHT, the bar turns DARK with true; further scrolling at 120
                        // changes nothing; at 80 or below it returns to LIGHT with false.
                        if (80 < it) {
                            if (navigationStyle == NavigationBarStyle.LIGHT) {
                                navigationStyle = NavigationBarStyle.DARK
                                changeNavigationBarStyle(navigationStyle, true)
                            }
                        } else {
                            if (navigationStyle == NavigationBarStyle.DARK) {
                                navigationStyle = NavigationBarStyle.LIGHT
                                changeNavigationBarStyle(navigationStyle, false)
                            }
                        }
                    }
                }
            }
        })

        //observe the content stream
        guideId?.let { id ->
            guideViewModel.getGuide(id).observe(viewLifecycleOwner) { result ->
                when(result.status) {
                    //show loading spinner
                    Result.Status.LOADING -> {
                        // With a beacon the spinner is never shown while loading, but SUCCESS and
                        // ERROR still hide it.
                        if (!hasBeacon) listener?.showLoading(true)
                    }
                    //load the guide into the adapter
                    Result.Status.SUCCESS -> {
                        listener?.showLoading(false)

                        result.data?.let {
                            // A successful result with null data leaves the adapter unchanged.
                            adapter.load(it)
                        }
                    }
                    //hide loading spinner
                    Result.Status.ERROR -> {
                        listener?.showLoading(false)
                    }
                }
            }

            // Analytics for the guide are sent only when a guide id is present.
            context?.let {
                AppAnalytics.sendGuide(it, id, guideName)
            }
        }

        // A guide with beacons opens the beacon info once, with the museum's name and image.
        if (hasBeacon && !shownBeaconInfo) {
            // Set before navigating, so coming back to this fragment does not open the beacon info
            // again.
            shownBeaconInfo = true
            findNavController().navigate(R.id.action_nav_guide_to_beaconInfoFragment, bundleOf(
                "museumName" to guideName,
                "museumImage" to guideImage
            ))
        }

        return view
    }

    /**
     * Does nothing when the view model has no guide loaded.
     */
    private fun downloadGuide() {
        guideViewModel.getGuide()?.let { guide ->

            val (all, new) = guide.getAllAndDownloadList()

            if (new.isEmpty()) {
                //nothing left to download
                return
            }

            // Counts what is already stored. For example, 10 items with 3 new give "7/10" followed
            // by the localised "downloaded" text.
            val statusText = "${all.size - new.size}/${all.size} ${AppLocalisation.resources[R.string.downloaded]}"
            // Created up front, but only shown if the user confirms.
            val progress = DownloadProgressDialogFragment(statusText, guide, adapter)
            val dialog = DownloadConfirmationDialogFragment(object : DownloadConfirmationDialogFragment.ConfirmationDialogListener {
                override fun onDialogPositiveClick() {

                    lifecycleScope.launch {
                        // The progress dialog is shown 600 ms after the confirmation click, and
                        // the download starts 300 ms later. This gives the dialog time to be added
                        // under its tag before status updates start arriving. Both are dropped
                        // when this fragment is destroyed first.
                        delay(600)
                        progress.show(parentFragmentManager, "downloads")
                        delay(300)

                        // Starts the download of just the missing items, with statusUpdater
                        // receiving progress and completion.
                        GuideDownloadManager.getInstance(requireContext(), guide)
                            .startService(new, statusUpdater)
                    }
                }

                // Declining starts nothing; the progress dialog was created but never shown.
                override fun onDialogNegativeClick() {
                }
            })

            dialog.show(parentFragmentManager, "confirmationDialog")
        }
    }

    /**
     * Opens the URL in a Chrome Custom Tab, using the primary colour for the toolbar in the
     * default scheme and the dark primary colour in the dark scheme. Without a context, nothing is
     * opened.
     */
    private fun openChrome(url: String) {
        val builder = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(  CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(resources.getColor(R.color.colorPrimary))
                    .build())
            .setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK,
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(resources.getColor(R.color.colorPrimaryDark))
                    .build())

        context?.let {
            val uri = Uri.parse(url)
            builder.setExitAnimations(it.applicationContext,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right
            )
            builder.setShowTitle(true)
            builder.setUrlBarHidingEnabled(true)
            val customTabsIntent = builder.build()
            // Pins the intent to Chrome, so it is not resolved to any other browser.
            customTabsIntent.intent.setPackage(chromePackageName)
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            // Needed because the tab is launched from the application context rather than an
            // activity. NO_HISTORY keeps the tab out of the back stack once the user leaves it.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            customTabsIntent.launchUrl(it.applicationContext.applicationContext, uri)
        }
    }
}
