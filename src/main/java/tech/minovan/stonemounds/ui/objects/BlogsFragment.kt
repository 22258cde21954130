/*
 * Shows the blogs of one guide section in a two-column grid under the section picture, and opens a
 * blog when it is tapped. The guide and section ids come from the arguments, and the view model
 * loads the guide. On each emission the observer picks the section, keeps the guide's blogs whose
 * ids are among that section's items, and installs a new adapter.
 */
package tech.minovan.stonemounds.ui.objects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.GuideBlog
import tech.minovan.stonemounds.manager.AppAnalytics

class BlogsFragment : Fragment() {

    private lateinit var blogsViewModel : BlogsViewModel
    lateinit var blogsRecyclerView : RecyclerView
    lateinit var blogsAdapter: BlogsGridAdapter
    lateinit var sectionTitle : TextView
    lateinit var sectionImageView : ImageView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // These are null only when there are no arguments at all. A Bundle without the key gives
        // 0, and that 0 is still passed to getGuide.
        val guideId = arguments?.getInt("guideId")
        val sectionId = arguments?.getInt("sectionId")
        AppAnalytics.sendView(this, "Must-See")
        blogsViewModel = ViewModelProvider(this).get(BlogsViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_blogs, container, false)
        sectionTitle = root.findViewById<TextView>(R.id.blogsTitleTextView)
        sectionImageView = root.findViewById<ImageView>(R.id.blogsImageView)
        blogsRecyclerView = root.findViewById(R.id.blogsRecyclerView)
        if (guideId != null) {
            blogsViewModel.getGuide(guideId)
        }
        val selectionListener: (item: GuideBlog) -> Unit = { item ->
            findNavController().navigate(R.id.action_blogs_to_blog, bundleOf("blogId" to item.id, "blogName" to item.title, "guideId" to guideId))
        }
        blogsViewModel.guide.observe(viewLifecycleOwner, Observer {
            // With no sectionId, no section matches, so the picture load gets a null path and the
            // filter below yields an empty list. For example, with section ids 3 and 5 and
            // sectionId 5, the second section is chosen.
            val section = it?.sections?.firstOrNull { if (sectionId != null) it.id == sectionId else false }
            Picasso.get().load(section?.picture).into(sectionImageView)
            val selectedItems : List<Int>? = section?.items?.map { it.id }
            // The order follows the guide's blogs list, not the section's items.
            val filteredBlogs = it?.blogs?.filter { selectedItems?.contains(it.id) ?: false }
            // No new adapter is built while the fragment has no context.
            context?.let { context -> blogsAdapter = BlogsGridAdapter(context, filteredBlogs, it, selectionListener) }
            blogsRecyclerView.layoutManager = GridLayoutManager(context, 2)
            blogsRecyclerView.adapter = blogsAdapter
        })
        return root
    }
}
