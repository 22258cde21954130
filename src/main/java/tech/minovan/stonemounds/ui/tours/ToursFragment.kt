/*
 * Shows the tours of one section of a guide as a vertical list. It reads a section index and guide
 * id from its arguments and starts loading the guide through ToursViewModel. Each time the guide
 * LiveData emits, it builds a TourListAdapter for that section. A tapped tour navigates to the
 * tour screen. While the list scrolls, the navigation bar style of the host activity switches
 * between light and dark.
 */
package tech.minovan.stonemounds.ui.tours

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tech.minovan.stonemounds.NavigationBarStyle
import tech.minovan.stonemounds.NavigationStyleListener
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.GuideTour
import tech.minovan.stonemounds.manager.AppAnalytics

class ToursFragment : Fragment() {

    private lateinit var listViewModel: ToursViewModel
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: TourListAdapter
    lateinit var navigationStyle: NavigationBarStyle

    @SuppressLint("FragmentLiveDataObserve")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // Bundle.getInt returns 0 for an absent key, so these are null only when the fragment has
        // no arguments; a missing key yields index 0 or id 0.
        val sectionIndex = arguments?.getInt("sectionIndex")
        val guideId = arguments?.getInt("guideId")

        // Scoped to this fragment, so a guide already loaded is kept across view recreation.
        listViewModel = ViewModelProvider(this).get(ToursViewModel::class.java)
        // Starts LIGHT to match the list at its top; the scroll listener only notifies the host on
        // a change of style.
        navigationStyle = NavigationBarStyle.LIGHT
        val root = inflater.inflate(R.layout.fragment_tours, container, false)

        recyclerView = root.findViewById(R.id.tagsRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // Null when the host activity does not implement NavigationStyleListener; title and style
        // updates are then skipped.
        val listener = activity as? NavigationStyleListener

        // The observer is tied to the view lifecycle, so a recreated view does not leave old
        // observers behind; a new adapter is built on every emission.
        listViewModel.guide.observe(viewLifecycleOwner) { guide ->
            if (sectionIndex != null) {
                val section = guide?.sections?.get(sectionIndex) ?: return@observe
                // Passes the tour's id, name and type to the tour screen, with referer "section"
                // and the section id so that screen knows where it came from.
                val adapterListener: (GuideTour) -> Unit = {
                    findNavController().navigate(R.id.action_nav_tourlist_to_nav_tour, bundleOf("tourId" to it.id, "tourName" to it.name, "guideId" to (guide?.id
                            ?: 0), "type" to it.tourType, "referer" to "section", "refererId" to section.id))
                }
                if (guide != null) {
                    context?.let { ctx -> TourListAdapter(ctx, section, guide, adapterListener) }?.let { adapter = it }
                    recyclerView.adapter = adapter
                }
                listener?.changeNavigationBarTitle(section.name)
            }
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                println(recyclerView.computeVerticalScrollOffset().toString())
                // Dark navigation bar once the list is scrolled past 100px, light again near the top
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                // Example: offset 150 while LIGHT switches to DARK and notifies with true; a later
                // offset of 40 while DARK switches back with false; offsets within the same band
                // call nothing.
                if (listener != null && 100 < verticalOffset) {
                    if (navigationStyle == NavigationBarStyle.LIGHT) {
                        navigationStyle = NavigationBarStyle.DARK
                        listener.changeNavigationBarStyle(navigationStyle, true)
                    }
                } else {
                    if (navigationStyle == NavigationBarStyle.DARK) {
                        navigationStyle = NavigationBarStyle.LIGHT
                        listener?.changeNavigationBarStyle(navigationStyle, false)
                    }
                }
            }
        })

        // Launched after the observer is attached; the result arrives through the guide LiveData.
        if (guideId != null) {
            listViewModel.getGuide(guideId)
        }

        AppAnalytics.sendView(this, "Tours")
        return root
    }

}
