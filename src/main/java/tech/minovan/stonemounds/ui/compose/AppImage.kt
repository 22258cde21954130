/*
 * Renders images from a string model, switching to a locally stored file when the AssetManager
 * singleton reports a copy of that model. AppImage draws a fixed placeholder painter when the
 * model is null and otherwise hands a Uri to Coil's AsyncImage. AppZoomableImage does the same
 * local lookup but feeds telephoto's ZoomableAsyncImage so the image can be zoomed.
 */
package tech.minovan.stonemounds.ui.compose

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import me.saket.telephoto.zoomable.coil.ZoomableAsyncImage
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.manager.AssetManager

@Composable
fun AppImage(
    model: String?,
    contentDescription: String? = null,
    placeholder: Painter? = null,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit
) {
    // A null model skips Coil entirely: the caller's placeholder is used, and if there is none,
    // the bundled imageplaceholder drawable.
    if (model == null) {
        val placeholderToUse = placeholder ?: painterResource(id = R.drawable.imageplaceholder)
        Image(
            painter = placeholderToUse,
            contentDescription = contentDescription,
            modifier = modifier
        )
    } else {
        // Starts as the remote string parsed into a Uri. It is replaced only when the existence
        // check is true and a path also comes back, so a null singleton or a missing file keeps
        // the remote Uri.
        var imageUri = Uri.parse(model)
        // Prefer the locally stored copy of the image when one exists
        if (AssetManager.getInstance()?.imageExists(model) == true){
            val file = AssetManager.getInstance()?.getImagePath(model)
            if (file != null) {
                imageUri = Uri.fromFile(file)
            }
        }

        AsyncImage(
            model = imageUri,
            contentDescription = contentDescription,
            modifier = modifier,
            placeholder = placeholder,
            contentScale = contentScale
        )
    }
}


@Composable
fun AppZoomableImage(
    model: String?,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit
) {
    if (AssetManager.getInstance()?.imageExists(model) == true){
        val file = AssetManager.getInstance()?.getImagePath(model)
        if (file != null) {
            // Passes the local file's path string rather than its Uri. If getImagePath returns
            // null, this function draws nothing.
            ZoomableAsyncImage(
                model = Uri.fromFile(file).path,
                contentDescription = contentDescription,
                contentScale = contentScale,
                modifier = modifier
            )
        }
    } else {
        ZoomableAsyncImage(
            model = model,
            contentDescription = contentDescription,
            contentScale = contentScale,
            modifier = modifier
        )
    }
}
