/*
 * Shows one blog entry of a guide. The ids from the fragment arguments select the guide and blog,
 * and a BlogReaderViewModel loads the guide from the database and picks the blog. A ComposeView
 * then renders that blog through BlogScreen. Loading starts before the view is returned, so the
 * first frame gets a null blog.
 */
package tech.minovan.stonemounds.ui.blogreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import tech.minovan.stonemounds.NavigationBarStyle
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.manager.AppAnalytics

class BlogReaderFragment : Fragment() {

    lateinit var navigationStyle: NavigationBarStyle
    var guideId = 0
    var blogId = 0
    private lateinit var blogViewModel: BlogReaderViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Null arguments give 0 through the elvis operator, and Bundle.getInt also returns 0 for
        // an absent key.
        guideId = arguments?.getInt("guideId") ?: 0
        blogId = arguments?.getInt("blogId") ?: 0
        val db = AppDatabase.getInstance(requireContext())
        blogViewModel = BlogReaderViewModel(guideId, blogId, db.guideDao)
        blogViewModel.getBlog()

        // Configure the navigation bar style
        navigationStyle = NavigationBarStyle.LIGHT

        // Send analytics view event
        AppAnalytics.sendView(this, "Blog Detail")

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Reading blog inside the composition subscribes it to the view model's state, so
                // the screen recomposes once the coroutine sets the blog.
                BlogScreen(blog = blogViewModel.blog)
            }
        }
    }
}
