/*
 * Shows an audio-tour player as a horizontal pager of the view model's current group, with a
 * numbered step bar and an optional next-group button below it. PlayerPager owns the pager state,
 * and every way of changing page (swipe, autoplay, tapping a step, switching group) ends by
 * resetting the AuraAudioPlayer and loading the audio URL of the track at the target index. Map,
 * 3D and gallery actions navigate through the NavController with bundled arguments.
 * PlayerBottomNavigation only reads the current page and reports taps back through callbacks, so
 * page and audio changes stay in PlayerPager.
 */
package tech.minovan.stonemounds.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.core.os.bundleOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.TourGroup
import tech.minovan.stonemounds.manager.AuraAudioPlayer
import tech.minovan.stonemounds.ui.appOrange
import tech.minovan.stonemounds.ui.tourGroupColor

@Composable
fun PlayerPager(
    viewModel: PlayerViewModel,
    navController: NavController,
    player: AuraAudioPlayer
) {
    // rememberPagerState uses this index only when the state is first created, so later changes to
    // the view model's index do not move the pager.
    val currentIndex = viewModel.getCurrentIndex()
    // The page-count lambda is read again by the pager, so the count follows the view model after
    // nextGroup replaces the group.
    val state = rememberPagerState(initialPage = currentIndex) {
        viewModel.getSelectGroupCount()
    }

    val coroutineScope = rememberCoroutineScope()

    val density = LocalDensity.current
    // Converts 48 dp to whole pixels for the current density, for example 96 px at density 2.0.
    val toolbarHeightPx = with(density) { 48.dp.roundToPx() }
    // Holds the vertical offset, kept between minus the toolbar height and 0, in remembered
    // snapshot state so it survives recomposition.
    val toolbarOffsetHeightPx = remember { mutableFloatStateOf(0f) }

    // The connection is remembered once, so it keeps the toolbarHeightPx captured on first
    // composition even if density changes later.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Only the vertical part of the scroll is tracked. For example, with offset -90,
                // delta -20 and a 96 px toolbar, -110 is clamped to -96.
                val delta = available.y
                val newOffset = toolbarOffsetHeightPx.floatValue + delta
                toolbarOffsetHeightPx.floatValue = newOffset.coerceIn(-toolbarHeightPx.toFloat(), 0f)
                // Returning Offset.Zero consumes nothing, so the pager content still receives the
                // full scroll.
                return Offset.Zero
            }
        }
    }

    // When pager scrolls via swipe, load the new track audio
    LaunchedEffect(state) {
        // snapshotFlow emits whenever currentPage changes, including changes made by programmatic
        // scrolls. collectLatest cancels unfinished handling of an older page when a newer one
        // arrives.
        snapshotFlow { state.currentPage }.collectLatest { page ->
            println("Page changed to $page")

            // Load new track
            val nextTrack = viewModel.group?.items?.getOrNull(page)
            // The player is reset only when the page has a track with a non-null audioUrl.
            // Otherwise the previous audio is left as it was.
            nextTrack?.audioUrl?.let { player.reset(); player.loadAudio(it) }
        }
    }

    // The weights 14 and 1.5 give the pager about 90% of the height (14 of 15.5) and the bottom
    // bar the rest.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Attaching nestedScroll here makes scrolls inside the pager pages pass through the
        // connection before the children handle them.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(14f)
                .nestedScroll(nestedScrollConnection),
            contentAlignment = Alignment.TopStart
        ) {
            HorizontalPager(
                state = state,
                modifier = Modifier
                    .fillMaxSize(),
            ) { page ->
                val track = viewModel.group?.items?.getOrNull(page)
                // A page index with no matching track renders an empty page.
                if (track != null) {
                    // Pre-calculate arguments
                    val groupName = "${viewModel.group?.code ?: ""} - ${viewModel.group?.name ?: ""}"
                    
                    // Callback for autoplay
                    val onAutoPlay: (Boolean) -> Unit = { isNext: Boolean ->
                        coroutineScope.launch {
                            // The target is derived from the page at launch time. For example, on
                            // page 2 with isNext false the target is 1. On the last page with
                            // isNext true the index is past the end, so getOrNull below yields
                            // null and the player is only reset.
                            val nextPage = if (isNext) state.currentPage + 1 else state.currentPage - 1
                            state.animateScrollToPage(nextPage)
                            
                            // Auto-play logic: Stop current audio and play new audio immediately
                            player.reset()
                            // Runs after the scroll animation finishes, because the coroutine
                            // suspends in animateScrollToPage.
                            val nextTrack = viewModel.group?.items?.getOrNull(nextPage)
                            nextTrack?.audioUrl?.let { url ->
                                player.loadAudio(url)
                            }
                        }
                    }

                    // Callback for actions (Map, 3D)
                    val onAction: (String) -> Unit = { action: String ->
                        when (action) {
                            "map" -> {
                                 // Both actions pass the track's URL field under the key "url".
                                 // Any other action string does nothing.
                                 navController.navigate(R.id.action_track_player_to_mapImageFragment, bundleOf("url" to track.mapImage))
                            }
                            "3d" -> {
                                 navController.navigate(R.id.action_track_player_to_modelScene, bundleOf("url" to track.model3d))
                            }
                        }
                    }

                    // Next Group Callback
                    val onNextGroup: () -> Unit = {
                        coroutineScope.launch {
                            // nextGroup runs first so that page 0 and the item lookup refer to the
                            // new group. scrollToPage jumps without animating.
                            viewModel.nextGroup()
                            state.scrollToPage(0)
                            player.reset()
                            val firstTrack = viewModel.group?.items?.getOrNull(0)
                            firstTrack?.audioUrl?.let { url ->
                                player.loadAudio(url)
                            }
                        }
                    }
                    
                    // Callback for gallery
                    val onGalleryClick: (Int) -> Unit = { clickedIndex: Int ->
                        val gallery = track.gallery
                        if (gallery != null) {
                            // Wraps the gallery so it can be bundled with the tapped index.
                            // Nothing happens when the track has no gallery.
                            val galleryData = GalleryData(gallery)
                            navController.navigate(R.id.action_track_player_to_gallery,
                                bundleOf(
                                    "index" to clickedIndex,
                                    "gallery" to galleryData
                                )
                            )
                        }
                    }

                    // PlayerScreen receives these callbacks and decides when to call them.
                    PlayerScreen(
                        track,
                        groupName,
                        viewModel,
                        player,
                        onAutoPlay,
                        onAction,
                        onNextGroup,
                        onGalleryClick
                    )
                }
            }
        }
        // The bottom bar is drawn only while the view model has a group.
        viewModel.group?.let { group ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.5f),
                contentAlignment = Alignment.TopStart) {
                // Reading state.currentPage here recomposes the bar on every page change, so the
                // step highlighting follows swipes.
                PlayerBottomNavigation(group, state.currentPage, viewModel,
                    onTrackChange = { index ->
                        coroutineScope.launch {
                            // The audio is swapped only after the animated scroll completes,
                            // within the same coroutine.
                            state.animateScrollToPage(index)
                            player.reset()
                            val track = viewModel.group?.items?.getOrNull(index)
                            track?.audioUrl?.let { url -> player.loadAudio(url) }
                        }
                    },
                    onGroupChange = {
                        coroutineScope.launch {
                             // Same sequence as the pager's next-group callback: switch group,
                             // jump to page 0, then load that page's audio.
                             viewModel.nextGroup()
                             state.scrollToPage(0)
                             player.reset()
                             val track = viewModel.group?.items?.getOrNull(0)
                             track?.audioUrl?.let { url -> player.loadAudio(url) }
                        }
                    }
                )
            }
        }
    }
}

/**
 * Draws one numbered circle per track, joined by connectors, and right-aligns a next-group button
 * when getHasNextGroup returns a group. Taps are reported through onTrackChange with the tapped
 * index, and through onGroupChange.
 */
@Composable
fun PlayerBottomNavigation(
    group: TourGroup,
    currentPage: Int,
    viewModel: PlayerViewModel,
    onTrackChange: (Int) -> Unit,
    onGroupChange: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(64.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // If items is null, no circles are drawn.
        group.items?.forEachIndexed { index, _ ->
            val number = (index + 1).toString()
            // Circles up to and including the current page are filled orange with white numbers,
            // and later ones are white with an orange border. For example, with currentPage 2,
            // steps 1 to 3 are filled and step 4 onward are outlined.
            Box(
                modifier = if (index <= currentPage) Modifier
                    .width(32.dp)
                    .height(32.dp)
                    .clip(CircleShape)
                    .background(appOrange)
                    .align(Alignment.CenterVertically)
                    .clickable { onTrackChange(index) }
                else Modifier
                    .width(32.dp)
                    .height(32.dp)
                    .clip(CircleShape)
                    .background(Color.White)
                    .border(1.dp, appOrange, CircleShape).align(Alignment.CenterVertically)
                    .clickable { onTrackChange(index) },
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = number,
                    modifier = Modifier.align(alignment = Alignment.Center),
                    color = if (index <= currentPage) Color.White else appOrange,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily(Font(R.font.libre_franklin))
                )
            }
            // Draw connector line between circles (except after last)
            if (index < (group.items?.size ?: 0) - 1) {
                // The connector after circle index is orange when index is at most currentPage.
                // With currentPage 2, the connector between steps 3 and 4 is therefore orange.
                Box(
                    modifier = if (index <= currentPage) Modifier
                        .width(12.dp)
                        .height(8.dp)
                        .clip(RectangleShape)
                        .background(appOrange)
                        .align(Alignment.CenterVertically)
                    else  Modifier
                        .width(12.dp)
                        .height(8.dp)
                        .clip(RectangleShape)
                        .background(tourGroupColor)
                        .align(Alignment.CenterVertically)
                )
            }
        }
        // A non-null result is treated as the next group, and its code and name label the button.
        // The weighted Spacer pushes the button to the row's end.
        viewModel.getHasNextGroup()?.let {
            Spacer(
                modifier = Modifier.weight(1f)
            )
            Button(
                onClick = {
                    onGroupChange()
                },
                modifier = Modifier
                    .width(160.dp)
                    .height(32.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .align(Alignment.CenterVertically),
                colors = ButtonDefaults.buttonColors(
                    containerColor = tourGroupColor,
                    contentColor = appOrange
                )
            ) {
                // The label has the form code-name followed by ">>".
                Text(
                    text = "${it.code}-${it.name} >>",
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.libre_franklin))
                )
            }
        }
    }
}
