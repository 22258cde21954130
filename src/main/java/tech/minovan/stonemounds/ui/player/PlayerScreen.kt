/*
 * Draws the audio player page for one tour track: a header image that can cross-fade with an
 * alternate picture, the track title, a controls block and an optional gallery strip. PlayerScreen
 * lays out the page and passes the track, player and view model to PlayerControlsGroupView. That
 * view registers callbacks on the AuraAudioPlayer and copies its position, duration and playing
 * flag into Compose state, which drives the play icon and the seek slider. User actions leave
 * through callbacks: track changes as a Boolean, named events as strings, next-group jumps, and
 * gallery taps as item indices. The view model decides which navigation buttons appear by
 * reporting whether the track is first or last and whether a next group exists.
 */
package tech.minovan.stonemounds.ui.player

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.AuraTrack
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.manager.AuraAudioPlayer
import tech.minovan.stonemounds.ui.appBeige
import tech.minovan.stonemounds.ui.appOrange
import tech.minovan.stonemounds.ui.tourGroupColor
import tech.minovan.stonemounds.ui.tourNextGroupColor
import tech.minovan.stonemounds.ui.compose.AppImage

/**
 * Callers receive true in onTrackChange for the next track and false for the previous one, the
 * literal strings "3d" and "map" in handleEvent, and the tapped item's position in track.gallery
 * in showGallery.
 */
@Composable
fun PlayerScreen(
    track: AuraTrack,
    overlayText: String?,
    viewModel: PlayerViewModel,
    player: AuraAudioPlayer,
    onTrackChange: (Boolean) -> Unit = {},
    handleEvent: (String) -> Unit,
    onNextGroup: () -> Unit = {},
    showGallery: (Int) -> Unit // callback for gallery clicks
) {
    // Starts true, so when an alternate picture exists it is the first image shown. When false,
    // the AnimatedContent draws nothing and the base picture underneath shows through.
    val showAlternatePicture = remember { mutableStateOf(true) }
    // Keyed on Unit, this loop starts once when the screen enters composition and is cancelled
    // when it leaves. alternatePicture is checked only at that moment. Every 2000 ms the flag
    // flips, so each picture stays for two seconds, with a 400 ms cross-fade per swap.
    LaunchedEffect(Unit) {
        if (track.alternatePicture == null) return@LaunchedEffect
        while (true) {
            delay(2000)
            showAlternatePicture.value = !showAlternatePicture.value
        }
    }

    // The whole page scrolls as one column, so the gallery and description can run past the bottom
    // of the screen.
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())) {

        // Header image + overlay
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(260.dp), contentAlignment = Alignment.TopStart) {
            // The main picture is always drawn first and fills the 260 dp box. Later children of
            // the Box stack on top of it.
            AppImage(track.picture, null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
            if (track.alternatePicture != null) {
                AnimatedContent(
                    targetState = showAlternatePicture.value,
                    transitionSpec = {
                        fadeIn(animationSpec = tween(400)) togetherWith
                                fadeOut(animationSpec = tween(400))
                    }, label = ""
                ) { showAlternate ->
                    if (showAlternate) {
                        AppImage(track.alternatePicture, null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
                    }
                }
            }
            // Drawn last in the Box, so the label sits above both pictures, pinned to the
            // bottom-left corner with a 16 dp inset.
            if (overlayText != null) {
                Text(
                    text = overlayText,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(16.dp)
                        .background(appOrange)
                        .clip(RoundedCornerShape(4.dp))
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    color = appBeige,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.libre_franklin))
                )
            }
        }

        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)) {
            // The 3D icon appears only when the track has a model. Tapping it only sends the event
            // string "3d" to handleEvent; nothing opens here.
            track.model3d?.let {
                Image(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .width(36.dp)
                        .height(36.dp)
                        .align(Alignment.End)
                        .clickable { handleEvent("3d") },
                    painter = painterResource(id = R.drawable.threed_model),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(color = colorResource(id = R.color.appOrange))
                )
            }
            Text(
                text = track.title,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                color = appOrange,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.libre_franklin)),
                textAlign = TextAlign.Center
            )
        }

        // Controls group
        PlayerControlsGroupView(
            track = track,
            player = player,
            viewModel = viewModel,
            onTrackChange = onTrackChange,
            eventHandler = handleEvent,
            onNextGroup = onNextGroup
        )
        Spacer(modifier = Modifier.height(16.dp))
        // When track.gallery is null the whole section, heading included, is left out. An empty
        // list still shows the heading above an empty row.
        track.gallery?.let { gallery ->
            Column {
                val galleryText = AppLocalisation.resources.get(R.string.gallery)
                Text(
                    text = galleryText,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = Color.Black,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.libre_franklin))
                )
                // Thumbnails have a fixed size of 100 by 75 dp. They scroll horizontally,
                // separately from the page's vertical scroll.
                Row(modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .padding(16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // The index sent to showGallery is the item's position in the full gallery
                    // list, counting image and non-image entries alike, so the receiver can index
                    // into the same list.
                    gallery.forEachIndexed { index, item ->
                        if (item.type == "image") {
                            AppImage(
                                item.url,
                                null,
                                modifier = Modifier
                                    .width(100.dp)
                                    .height(75.dp)
                                    .clickable { showGallery(index) }
                            )
                        } else {
                            // Any type other than "image" is shown through its picture field, with
                            // the play-circle drawable as the extra painter argument and an orange
                            // background behind it.
                            AppImage(
                                item.picture,
                                null,
                                painterResource(id = R.drawable.gallery_play_circle),
                                modifier = Modifier
                                    .width(100.dp)
                                    .height(75.dp)
                                    .background(appOrange)
                                    .clickable { showGallery(index) }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Keeps its own playing, progress and duration state, which only the player callbacks below and
 * the slider update. From the view model it asks only about track position and the next group.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayerControlsGroupView(
    track: AuraTrack,
    player: AuraAudioPlayer,
    viewModel: PlayerViewModel,
    onTrackChange: (Boolean) -> Unit,
    eventHandler: (String) -> Unit,
    onNextGroup: () -> Unit = {}
) {
    val descrExpanded = remember { mutableStateOf(false) }
    val playing = remember { mutableStateOf(false) }
    // Both values hold raw milliseconds as floats, so the slider works in milliseconds directly.
    // For example, a three-minute track gives a range of 0f..180000f.
    val progressMs = remember { mutableStateOf(0f) }
    val durationMs = remember { mutableStateOf(0f) }
    // This scope is tied to this composable. The finished and playing callbacks post their state
    // writes through it, and work launched in it is cancelled when the view leaves composition.
    val playerScope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }

    // Wire player callbacks
    player.playerFinished = { playerScope.launch { playing.value = false } }
    // These assignments run on every recomposition and replace whatever callbacks the player held
    // before. The player therefore reports to the most recently composed PlayerControlsGroupView.
    // When playback finishes, the icon falls back to play.
    player.playerPlaying = { isPlaying -> playerScope.launch { playing.value = isPlaying } }
    // posMs and durMs are stored in milliseconds, unconverted. A non-positive durMs becomes 0f, so
    // the slider range collapses to 0f..0f until a real duration arrives.
    player.playerReady = { posMs, durMs ->
        durationMs.value = if (durMs > 0) durMs.toFloat() else 0f
        progressMs.value = posMs.toFloat()
    }
    // Each position update sets progress, duration and the playing flag together, so the icon and
    // slider match the player even if a separate playing callback was missed. The same rule as in
    // playerReady turns a non-positive duration into 0f.
    player.playerPositionChanged = { posMs, durMs, isPlaying ->
        progressMs.value = posMs.toFloat()
        durationMs.value = if (durMs > 0) durMs.toFloat() else 0f
        playing.value = isPlaying
    }

    // The controls sit in a rounded, bordered card. The button row has a tourGroupColor
    // background, and the slider, map button and description follow below it.
    Column(
    modifier = Modifier
        .fillMaxWidth()
        .padding(8.dp)
        .clip(RoundedCornerShape(16.dp))
        .border(1.dp, tourGroupColor, RoundedCornerShape(16.dp))
) {
    // Previous / Play-Pause / Next buttons row
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(tourGroupColor)
            .padding(horizontal = 8.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(modifier = Modifier.width(8.dp))

        // Previous button (hidden for first track)
        if (viewModel.isFirstTrack(track)) {
            // When there is no previous track, a spacer as wide as the 140 dp button keeps the
            // play button where it sits on other tracks.
            Spacer(modifier = Modifier.width(140.dp))
        } else {
            // Tapping anywhere on this row requests the previous track with onTrackChange(false).
            // The trailing weight spacer keeps the icon and label at the left edge.
            Row(
                modifier = Modifier
                    .padding(horizontal = 4.dp, vertical = 16.dp)
                    .height(36.dp)
                    .width(140.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(appOrange)
                    .clickable { onTrackChange(false) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_fast_rewind),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(4.dp)
                        .width(24.dp),
                    colorFilter = ColorFilter.tint(color = Color.White)
                )
                // Button labels are looked up by string id through AppLocalisation.resources, as
                // are the gallery and map headings.
                val prevText = AppLocalisation.resources.get(R.string.previous)
                Text(
                    text = prevText,
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 10.dp)
                        .width(100.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.libre_franklin_semibold)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }

        // Play/Pause button
        Image(
            painter = painterResource(id = if (playing.value) R.drawable.pause_circle else R.drawable.play_circle),
            contentDescription = null,
            modifier = Modifier
                .padding(8.dp)
                .height(48.dp)
                .width(48.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(appOrange)
                .clickable {
                    // The click reads player.isPlaying directly, not the local playing state, so
                    // the toggle follows the player's own flag. The icon changes only after the
                    // player reports back through its callbacks.
                    if (player.isPlaying) player.pause() else player.play()
                },
            colorFilter = ColorFilter.tint(color = Color.White)
        )

        // Next button (next group on the last track, hidden if there is none)
        if (viewModel.getHasNextGroup() != null && viewModel.isLastTrack(track)) {
            // There are three cases. On the last track with a next group, this button calls
            // onNextGroup. On the last track without one, a spacer keeps the layout. Otherwise a
            // normal next button calls onTrackChange(true). The label joins the group's code and
            // name, so a group with code A and name Garden reads "A-Garden >>".
            val nextGroup = viewModel.getHasNextGroup()
            Button(
                onClick = { onNextGroup() },
                modifier = Modifier
                    .width(140.dp)
                    .height(36.dp)
                    .padding(horizontal = 4.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .align(Alignment.CenterVertically),
                colors = ButtonDefaults.buttonColors(
                    containerColor = tourNextGroupColor,
                    contentColor = appOrange
                )
            ) {
                Text(
                    text = "${nextGroup?.code}-${nextGroup?.name} >>",
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.libre_franklin))
                )
            }
        } else if (viewModel.isLastTrack(track)) {
            // This is the last track with no next group. A 140 dp spacer mirrors the previous
            // button's width so the row stays balanced.
            Spacer(modifier = Modifier.width(140.dp))
        } else {
            // Tapping the row requests the next track with onTrackChange(true). The leading weight
            // spacer pushes the label and icon toward the right edge.
            Row(
                modifier = Modifier
                    .padding(horizontal = 4.dp, vertical = 16.dp)
                    .height(36.dp)
                    .width(140.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(appOrange)
                    .clickable { onTrackChange(true) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.weight(1f))
                val nextText = AppLocalisation.resources.get(R.string.next)
                Text(
                    text = nextText,
                    modifier = Modifier
                        .padding(horizontal = 4.dp, vertical = 10.dp)
                        .width(100.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.libre_franklin_semibold)),
                    textAlign = TextAlign.Center
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_fast_forward),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(4.dp)
                        .width(24.dp),
                    colorFilter = ColorFilter.tint(color = Color.White)
                )
            }
        }

        Spacer(modifier = Modifier.width(8.dp))
    }

    // Seek slider
    val sliderRange = 0f..durationMs.value
    val colors = SliderDefaults.colors(
        activeTrackColor = appOrange,
        inactiveTrackColor = appBeige
    )
    // Dragging seeks the player on every value change, not only on release. progressMs is written
    // at once, so the thumb follows the finger before the next position callback arrives. For
    // example, a value of 90000f becomes seekTo(90000L). While durationMs is 0f the range is
    // 0f..0f and the thumb stays at the start.
    Slider(
        value = progressMs.value,
        onValueChange = { value ->
            player.seekTo(value.toLong())
            progressMs.value = value
        },
        valueRange = sliderRange,
        colors = colors,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        thumb = {
            SliderDefaults.Thumb(
                interactionSource = interactionSource,
                thumbSize = DpSize(24.dp, 24.dp),
                colors = SliderDefaults.colors(
                    thumbColor = appOrange
                )
            )
        }
    )

    // Map button (if available)
    if (track.mapImage != null) {
        // The map button appears only when the track has a map image. It only sends the event
        // string "map" to the handler, which decides what to show.
        Button(
            onClick = { eventHandler("map") },
            modifier = Modifier
                .padding(24.dp)
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = appOrange
            )
        ) {
            val mapText = AppLocalisation.resources.get(R.string.map)
            Text(
                text = mapText,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.libre_franklin))
            )
        }
    }
    Spacer(modifier = Modifier.height(16.dp))

    // Description text
    track.description?.let { desc ->
        Text(
            text = desc,
            modifier = Modifier.padding(horizontal = 16.dp),
            maxLines = if (descrExpanded.value) 400 else 4
        )
    }
    // The expand arrow is drawn even when the track has no description. Tapping it flips
    // descrExpanded, which switches the description above between 4 lines and a cap of 400 lines
    // and swaps the arrow between up and down.
    Spacer(modifier = Modifier.height(8.dp))
    // Expand/Collapse description
    Image(
        painter = painterResource(id = if (descrExpanded.value) R.drawable.keyboard_arrow_up else R.drawable.keyboard_arrow_down),
        contentDescription = "",
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .height(32.dp)
            .width(32.dp)
            .align(Alignment.CenterHorizontally)
            .clickable { descrExpanded.value = !descrExpanded.value },
        colorFilter = ColorFilter.tint(color = colorResource(id = R.color.appOrange))
    )
}
}
