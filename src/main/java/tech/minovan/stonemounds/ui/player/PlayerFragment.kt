/*
 * Shows an audio player screen inside a fragment. It reads navigation arguments, borrows the audio
 * player held by MainActivity and builds a PlayerViewModel over the guide DAO. It then returns a
 * ComposeView that loads data through the view model. A non-zero tourId shows a tour pager;
 * otherwise it shows a single-track screen whose events navigate to map, 3D model or gallery
 * destinations.
 */
package tech.minovan.stonemounds.ui.player

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import tech.minovan.stonemounds.MainActivity
import tech.minovan.stonemounds.NavigationBarStyle
import tech.minovan.stonemounds.NavigationStyleListener
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.ContentListItem
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.manager.AppAnalytics
import tech.minovan.stonemounds.manager.AuraAudioPlayer

class PlayerFragment : Fragment() {

    lateinit var navigationStyle: NavigationBarStyle
    private var playerViewModel: PlayerViewModel? = null

    // Значения аргументов по умолчанию
    var guideId: Int = 0
    var tourId: Int = 0
    var groupId: Int = -1
    var trackItem: ContentListItem? = null

    var player: AuraAudioPlayer? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Bundle.getInt returns 0 for an absent key, so these elvis defaults apply only when
        // arguments itself is null. A missing groupId therefore becomes 0, not -1.
        guideId = arguments?.getInt("guideId") ?: 0
        tourId = arguments?.getInt("tourId") ?: 0
        groupId = arguments?.getInt("groupId") ?: -1
        // From API 33 the typed getSerializable is used. Older versions use the untyped call with
        // a safe cast, so a value of another type becomes null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            trackItem = arguments?.getSerializable("TrackItem", ContentListItem::class.java)
        } else {
            trackItem = arguments?.getSerializable("TrackItem") as? ContentListItem
        }
        // The player is only fetched while null, so the reference kept on the fragment survives
        // view recreation. If the host is not MainActivity it stays null and neither player UI is
        // composed.
        if (player == null) {
            (requireActivity() as? MainActivity)?.let {
                player = it.player
            }
        }

        // The view model is created directly and kept on the fragment instance. It is built once,
        // from the arguments read the first time, and reused whenever the view is recreated.
        if (playerViewModel == null) {
            requireContext().let { context ->
                playerViewModel = PlayerViewModel(
                    guideId,
                    tourId,
                    groupId,
                    trackItem,
                    AppDatabase.getInstance(context).guideDao
                )
            }
        }

        navigationStyle = NavigationBarStyle.DARK
        (activity as? NavigationStyleListener)?.let {
            // The title only changes if tour is already non-null here, which is before getData
            // runs in the composition.
            playerViewModel?.tour?.let { tour ->
                it.changeNavigationBarTitle(tour.title ?: "")
            }
        }
        AppAnalytics.sendView(this, "Tour")
        val navController = findNavController()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                playerViewModel?.let { viewModel ->
                    LaunchedEffect(Unit) {
                        viewModel.getData()
                    }
                    // A tourId of 0 selects single-track mode.
                    if (tourId != 0) {
                        viewModel.tour?.let {
                            player?.let {
                                PlayerPager(
                                    viewModel = viewModel,
                                    navController = navController,
                                    player = it
                                )
                            }
                        }
                    } else {
                        viewModel.currentTrack?.let { track ->
                            player?.let {
                                // Loads the object's audio, reset first as the pager does.
                                LaunchedEffect(track) { it.reset(); track.audioUrl?.let { url -> it.loadAudio(url) } }
                                // Only the "map" and "3d" links navigate, each passing its track
                                // field as "url". Any other link is ignored.
                                PlayerScreen(
                                    track = track,
                                    overlayText = null,
                                    viewModel = viewModel,
                                    handleEvent = { link ->
                                        if (link == "map") {
                                            navController.navigate(
                                                R.id.action_track_player_to_mapImageFragment,
                                                bundleOf("url" to track.mapImage)
                                            )
                                        } else if (link == "3d") {
                                            navController.navigate(
                                                R.id.action_track_player_to_modelScene,
                                                bundleOf("url" to track.model3d)
                                            )
                                        }
                                    },
                                    player = it,
                                    showGallery = { imageIndex ->
                                        track.gallery?.let { gallery ->
                                            navController.navigate(
                                                R.id.action_track_player_to_gallery,
                                                bundleOf("index" to imageIndex, "gallery" to GalleryData(gallery))
                                            )
                                        }

                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Only delegates to the superclass, so the view model and player references outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
