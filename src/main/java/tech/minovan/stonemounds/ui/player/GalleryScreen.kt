/*
 * Pages through gallery items full screen on a black background; each page picks its view from the
 * item's type, zooming the url for images and showing the picture for anything else.
 */
package tech.minovan.stonemounds.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import tech.minovan.stonemounds.data.GuideGalleryItem
import tech.minovan.stonemounds.ui.compose.AppImage
import tech.minovan.stonemounds.ui.compose.AppZoomableImage

/**
 * Full-screen pager over the gallery, starting at index. Images can be zoomed; other items, such
 * as videos, show their picture.
 */
@Composable
fun GalleryScreen(list: List<GuideGalleryItem>, index: Int) {
    // The initial page is used only when the state is first remembered; the page count is read
    // from list.size through the lambda.
    val state = rememberPagerState(initialPage = index) {
        list.size
    }
    HorizontalPager(
        state = state,
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) { page ->
        val item = list[page]
        // Only the exact string "image" selects the zoomable view; any other type, including other
        // capitalisations, falls to the picture.
        if (item.type == "image") {
            AppZoomableImage(item.url, modifier = Modifier.fillMaxSize())
        } else {
            AppImage(item.picture, modifier = Modifier.fillMaxSize())
        }
    }
}
