/*
 * Shows one image, given by a URL, full screen on a black background inside a Compose view.
 * newInstance stores the URL in the arguments, onCreate reads it into url, and onCreateView passes
 * it to AppZoomableImage as the model.
 */
package tech.minovan.stonemounds.ui.mapimage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import tech.minovan.stonemounds.ui.compose.AppZoomableImage

private const val ARG_PARAM_URL = "url"

class MapImageFragment : Fragment() {
    private var url: String? = null
    lateinit var mapImageView : ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are kept when the fragment is recreated, so the URL is read back from them
        // each time. With no arguments, url stays null and the image gets a null model.
        arguments?.let {
            url = it.getString(ARG_PARAM_URL)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view is destroyed, not when the
            // fragment is, so a fragment on the back stack rebuilds its content with its next
            // view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppZoomableImage(
                    model = url,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black)

                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(url:String) =
            MapImageFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM_URL, url)
                }
            }
    }
}
