/*
 * Shows the discover list of museum guides. The fragment builds a DiscoverItemAdapter, then
 * observes the view model's home LiveData and passes each successful result's items to that
 * adapter, switching the host activity's loading indicator on or off by status. Network results
 * are saved through the view model's repository before they are shown. Tapping an item that is on
 * display opens its guide in the current language; tapping one that is not on display shows a
 * coming-soon error through MainActivity.
 */
package tech.minovan.stonemounds.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tech.minovan.stonemounds.MainActivity
import tech.minovan.stonemounds.NavigationStyleListener
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.MuseumItem
import tech.minovan.stonemounds.manager.AppAnalytics
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.webservice.Result

class DiscoverFragment : Fragment() {
    private lateinit var discoverViewModel: DiscoverViewModel
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: DiscoverItemAdapter

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the view model and its repository outlive a recreated view
        // until the fragment itself is destroyed.
        discoverViewModel = ViewModelProvider(this)[DiscoverViewModel::class.java]
        val view = inflater.inflate(R.layout.fragment_discover, container, false)

        AppAnalytics.sendView(this, "Discover")

        context?.let { ctx ->
            adapter = DiscoverItemAdapter(ctx, null) {
                if (it.onDisplay) {
                    // The app language "zh" is looked up among item languages as "zh-Hans"; any
                    // other code is used unchanged, e.g. "en" looks for an entry whose language is
                    // "en".
                    val currentLanguage =
                        if (AppLocalisation.resources.currentLanguage == "zh") "zh-Hans" else AppLocalisation.resources.currentLanguage
                    val language = it.languages.firstOrNull { lang -> lang.language == currentLanguage }

                    // The item's id is replaced by the matching language's guideId before
                    // navigating; if no language matches, the tap does nothing.
                    language?.let { lang -> gotoMuseum(it.copy(id = lang.guideId)) }
                }
                else {
                    (activity as? MainActivity)?.showError(1, AppLocalisation.resources.get(R.string.coming_soon), AppLocalisation.resources.get(R.string.sign_up_we_will_let_you_know), {}, null)
                }
            }
        }

        recyclerView = view.findViewById(R.id.home_recycleView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        val loadingShower = activity as? NavigationStyleListener

        if (activity != null) {
            // Observed with the view lifecycle so updates stop when the view is destroyed; each
            // read of home asks the repository again.
            discoverViewModel.home.observe(viewLifecycleOwner) {
                if (it.status == Result.Status.SUCCESS) {
                    // A success whose data or items are null still hides the loading indicator but
                    // leaves the list as it was.
                    loadingShower?.showLoading(false)
                    it.data?.items?.let { items ->
                        if (it.fromNetwork) {
                            // Only results marked fromNetwork are saved; any other success is
                            // shown without being written back.
                            discoverViewModel.repository.save(it.data)
                        }
                        adapter.load(items)
                    }
                }
                else if (it.status == Result.Status.LOADING) {
                    loadingShower?.showLoading(true)
                }
                else if (it.status == Result.Status.ERROR) {
                    loadingShower?.showLoading(false)
                }
            }
        }

        return view
    }

    private fun gotoMuseum(museumItem: MuseumItem) {
        val navController = view?.findNavController()
        // guideId here is the language-specific id substituted in the click handler, not the
        // item's own id.
        val bundle = bundleOf("guideId" to museumItem.id, "guideImage" to museumItem.picture, "guideName" to museumItem.name, "hasBeacon" to museumItem.hasBeacons)
        navController?.navigate(R.id.action_nav_home_to_nav_guide, bundle)
    }
}
