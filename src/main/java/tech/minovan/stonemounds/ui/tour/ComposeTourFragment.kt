/*
 * Shows a tour as a Compose screen hosted in a fragment, with a cover header, one card per group
 * listing its tracks, and a start button fixed at the bottom. The fragment reads guideId and
 * tourId from its arguments and builds a ComposeTourViewModel with the guide DAO. It resets the
 * activity's player and hands the view model to TourScreen. TourScreen asks the view model to load
 * once and renders from its tour and auraTour state. Tapping a group header, a track or the start
 * button navigates to the track player, with the track, tour, group and guide ids in a bundle.
 */
package tech.minovan.stonemounds.ui.tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import tech.minovan.stonemounds.MainActivity
import tech.minovan.stonemounds.NavigationBarStyle
import tech.minovan.stonemounds.NavigationStyleListener
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.AuraTrack
import tech.minovan.stonemounds.data.TourGroup
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.manager.AppAnalytics
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.ui.appBeige
import tech.minovan.stonemounds.ui.appOrange
import tech.minovan.stonemounds.ui.compose.AppImage
import tech.minovan.stonemounds.ui.tourGroupColor

class ComposeTourFragment : Fragment() {
    /**
     * Assigned in onCreateView before the ComposeView is built, so the composables never read it
     * unset.
     */
    private lateinit var tourViewModel: ComposeTourViewModel
    var guideId: Int = 0
    var tourId: Int = 0

    lateinit var navigationStyle: NavigationBarStyle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // getInt gives 0 for a missing key, and the elvis covers a null arguments bundle, so both
        // ids fall back to 0.
        guideId = arguments?.getInt("guideId") ?: 0
        tourId = arguments?.getInt("tourId") ?: 0

        // A new view model is built each time the view is created, not taken from a
        // ViewModelProvider. A recreated view therefore starts empty and loads again through
        // TourScreen.
        tourViewModel = ComposeTourViewModel(
            guideId = guideId,
            tourId = tourId,
            guideDao = AppDatabase.getInstance(requireContext()).guideDao
        )

        navigationStyle = NavigationBarStyle.LIGHT

        // The as? cast gives null for an activity that does not implement NavigationStyleListener,
        // and the title update below is then skipped.
        val listener = activity as? NavigationStyleListener

        AppAnalytics.sendView(this, "Tour")

        (requireActivity() as? MainActivity)?.player?.reset()

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it lives as
            // long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The title is set once the tour has loaded.
                LaunchedEffect(tourViewModel.tour) { tourViewModel.tour?.let{ listener?.changeNavigationBarTitle(it.name)} }
                // findNavController resolves the controller from this fragment.
                TourScreen(viewModel = tourViewModel,navController = findNavController())
                }
            }
        }
    }

@Composable
fun TourScreen(viewModel: ComposeTourViewModel, navController: NavController) {
    val scrollState = rememberScrollState()
    // Keyed on Unit, so getData runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.getData()
    }
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxSize()
        ) {
            // Prefers the cover picture, then the plain picture, and passes empty strings while
            // the tour is still loading.
            TourScreenHeaderView(
                image = viewModel.tour?.coverPicture ?: viewModel.tour?.picture ?: "",
                title = viewModel.tour?.name ?: ""
            )
            // The group cards read auraTour, while the header and startTour read tour. No cards
            // appear until auraTour is set. Each track tap sends track.item, and the guide id in
            // the bundle is null while guide is unset.
            viewModel.auraTour?.groups?.forEach { group ->
                TourGroupView(
                    group = group,
                    modifier = Modifier.padding(8.dp),
                    onTrackSelection = { track ->
                        navController.navigate(
                            R.id.action_nav_tour_to_track_player,
                            bundleOf(
                                "TrackItem" to track.item,
                                "tourId" to viewModel.tourId,
                                "groupId" to group.id,
                                "guideId" to viewModel.guide?.id
                            )
                        )
                    })
            }
            // Leaves room so the last group is not hidden behind the start button
            Spacer(modifier = Modifier.height(72.dp))
        }
        // The button sits beside the scrolling column inside the Box and is aligned to
        // BottomCenter, so it stays in place while the list scrolls over the area behind it.
        Button(
            onClick = {
                startTour(viewModel, navController)
            },
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = appOrange
            ),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(24.dp)
                .fillMaxWidth()
                .height(48.dp),
        ) {

            // The label comes from AppLocalisation.resources, not from Compose's stringResource.
            val startTourText = AppLocalisation.resources.get(R.string.start_tour)

            Text(
                text = startTourText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = appBeige,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.libre_franklin)),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Opens the player on the first track of the first group. It returns without navigating when the
 * tour has not loaded, has no groups, or its first group has no items. Unlike the track taps in
 * TourScreen, it puts the track itself under "TrackItem" and takes groups from tour, not auraTour.
 */
fun startTour(viewModel: ComposeTourViewModel, navController: NavController) {
    val tour = viewModel.tour ?: return
    val group = tour.groups.firstOrNull() ?: return
    val track = group.items?.firstOrNull() ?: return
    navController.navigate(
        R.id.action_nav_tour_to_track_player,
        bundleOf(
            "TrackItem" to track,
            "tourId" to tour.id,
            "groupId" to group.id,
            "guideId" to viewModel.guide?.id
        )
    )
}

/**
 * Draws the image cropped to fill a full-width box 200dp high and centres the title over its
 * bottom edge.
 */
@Composable
fun TourScreenHeaderView(
    image: String,
    title: String,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier
        .fillMaxWidth()
        .height(200.dp)) {
        AppImage(
            model = image,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The caller's modifier is applied to this Text as well as to the outer Box, so any
        // modifier passed in affects both.
        Text(
            text = title,
            modifier = modifier
                .fillMaxWidth()
                .padding(16.dp)
                .align(Alignment.BottomCenter),
            color = colorResource(R.color.appBeige),
            fontSize = 24.sp,
            fontFamily = FontFamily(Font(R.font.libre_franklin)),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Draws one group as a bordered, rounded card. A tinted header row shows the group code and name
 * and starts the group's first track when tapped. Below it comes one tappable row per track.
 */
@Composable
fun TourGroupView(
    group: TourGroup,
    modifier: Modifier = Modifier,
    onTrackSelection: (AuraTrack) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clip(RoundedCornerShape(16.dp))
            .border(1.dp, tourGroupColor, RoundedCornerShape(16.dp))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(tourGroupColor)
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .clickable {
                    // A group with null or empty items makes the header tap do nothing.
                    val track = group.items?.firstOrNull() ?: return@clickable
                    onTrackSelection(track)
                },
        ) {
            Text(
                text = group.code,
                modifier = Modifier.padding(8.dp),
                color = colorResource(R.color.appOrange),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.libre_franklin)),
                textAlign = TextAlign.Start
            )
            Text(
                text = group.name,
                modifier = Modifier.padding(8.dp),
                color = colorResource(R.color.appOrange),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.libre_franklin)),
                textAlign = TextAlign.Start
            )
            // The weighted spacer takes the free width and pushes the play icon to the end of the
            // row.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.play_circle),
                contentDescription = null,
                modifier = Modifier.padding(8.dp)
            )
        }
        // Each row opens its own track when tapped. The thumbnail uses listPicture and falls back
        // to picture when it is null.
        group.items?.forEach { track ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .clickable { onTrackSelection(track) }
            ) {
                AppImage(
                    model = track.listPicture ?: track.picture,
                    modifier = Modifier
                        .padding(0.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .height(48.dp)
                        .width(66.dp),
                    contentDescription = track.title
                )
                // Title, spacer and playtime have weights 4, 1 and 1. After the fixed 66dp
                // thumbnail, the title gets 4/6 of the remaining width and the spacer and playtime
                // 1/6 each.
                Text(
                    text = track.title,
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 8.dp)
                        .weight(4f)
                        .align(Alignment.CenterVertically),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.libre_franklin)),
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = track.playtime,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(vertical = 8.dp)
                        .padding(start = 0.dp, end = 0.dp)
                        .align(Alignment.CenterVertically),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.libre_franklin)),
                    textAlign = TextAlign.End
                )
            }

            // Divider between tracks, skipped after the last one
            if (group.items.last().order != track.order) {
                // The test compares order values, so a track whose order equals the last item's
                // also gets no divider.
                Box(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(tourGroupColor)
                )
            }
        }
    }
}
