package tech.minovan.stonemounds.ui.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

class ModelSceneViewFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(url: String): ModelSceneViewFragment {
            // The url travels in the arguments Bundle, which the system restores when it
            // re-creates the fragment.
            val args = Bundle()
            args.putString("url", url)
            val fragment = ModelSceneViewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var modelUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            modelUrl = bundle.getString("url")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view =
            ComposeView(
                requireContext()
            )
        // Disposes the composition when the fragment's view tree lifecycle is destroyed, not when
        // the view is detached from the window.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
                MaterialTheme {
                    // A missing url argument is passed on as an empty string.
                    ModelSceneView(modelUrl ?: "")
                }
            }

        return view
    }
}
