/*
 * Shows the player screen and, on request, covers it with full-screen overlays for a gallery, a
 * map image or a 3D model. Each overlay is driven by its own remembered boolean flag. The trailing
 * lambda passed to PlayerScreen receives an image index, turns on the gallery, turns off the other
 * two flags and stores the index. Each overlay is emitted after PlayerScreen, inside a full-size
 * Box with a small button in the top-end corner.
 */
package tech.minovan.stonemounds.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import tech.minovan.stonemounds.data.AuraTrack
import tech.minovan.stonemounds.manager.AuraAudioPlayer
import tech.minovan.stonemounds.ui.compose.AppZoomableImage
import tech.minovan.stonemounds.ui.compose.ModelSceneView

@Composable
fun PlayerScreenContainer(
    track: AuraTrack,
    title: String?,
    viewModel: PlayerViewModel,
    player: AuraAudioPlayer,
    onToggle: ((Boolean) -> Unit)? = {},
    handleEvent: (String) -> Unit,
    onBack: (() -> Unit)? = {}

) {
    // Held with remember, so these flags keep their values across recompositions but reset once
    // this composable leaves the composition.
    var showGallery by remember { mutableStateOf(false) }
    var showMap by remember { mutableStateOf(false) }
    var show3d by remember { mutableStateOf(false) }
    // This is the start index handed to GalleryScreen, and it begins at 0.
    var galleryIndex by remember{ mutableIntStateOf(0)}
    // Null callbacks are swapped for no-op lambdas because PlayerScreen takes non-null ones, and
    // onBack is passed as onNextGroup. For example, a callback with index 2 shows only the
    // gallery, opened at index 2.
    PlayerScreen(track, title, viewModel, player, onToggle ?: {}, handleEvent,onNextGroup = onBack ?: {}) {
        showGallery = true
        showMap = false
        show3d = false
        galleryIndex = it
    }
    if (showGallery) {
        Box(modifier = Modifier.fillMaxSize()) {
            // A null gallery becomes an empty list, so GalleryScreen always gets a list.
            GalleryScreen(track.gallery ?: emptyList(),galleryIndex)
            // The button has empty content and a fixed 32 by 32 dp size, placed at the top end
            // with 16 dp padding.
            Button(
                onClick = { showGallery = false },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
                    .width(32.dp).height(32.dp),
                content = {})
        }
    }
    if (showMap) {
        Box(modifier = Modifier.fillMaxSize()) {
            AppZoomableImage(track.mapImage, modifier = Modifier.fillMaxSize() .background(Color.Black))
            Button(
                onClick = { showGallery = false },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
                    .width(32.dp).height(32.dp),
                content = {})
        }
    }
    if (show3d) {
        Box(modifier = Modifier.fillMaxSize()) {
            // When model3d is null, this overlay shows only the corner button.
            track.model3d?.let { ModelSceneView(it) }
            Button(
                onClick = { showGallery = false },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
                    .width(32.dp).height(32.dp),
                content = {})
        }
    }
}
