/*
 * Reads a start index and a serialized gallery from the fragment arguments, falling back to
 * defaults, and hands both to GalleryScreen inside a ComposeView.
 */
package tech.minovan.stonemounds.ui.player

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

import tech.minovan.stonemounds.data.GuideGalleryItem
import tech.minovan.stonemounds.manager.AppAnalytics

class GalleryFragment : Fragment() {
    var gallery: GalleryData = GalleryData(listOf<GuideGalleryItem>())

    var index = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Bundle.getInt already returns 0 for a missing key, so the elvis only covers the case
        // where there are no arguments at all.
        index = arguments?.getInt("index") ?: 0
        // API 33 added the typed getSerializable. Older releases use the untyped call with a safe
        // cast, which turns a wrong type into an empty gallery.
        gallery =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable("gallery", GalleryData::class.java) ?: GalleryData(listOf<GuideGalleryItem>())
            } else {
                (arguments?.getSerializable("gallery") as? GalleryData) ?: GalleryData(listOf<GuideGalleryItem>())
            }

        AppAnalytics.sendView(this, "Gallery")

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { GalleryScreen(gallery.list, index) }
        }
    }
}
