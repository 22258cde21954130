/*
 * Shows the objects of one guide section in a two-column searchable grid. The guide and section
 * ids come from the fragment arguments, and the view model loads the guide by id. When the guide
 * arrives, the observer selects the section, fills the header and builds a new ObjectsGridAdapter
 * over that section's objects. Text typed in the search box filters the adapter, the clear button
 * resets the search, and tapping a cell opens the track player for that object.
 */
package tech.minovan.stonemounds.ui.objects

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.ContentListItem
import tech.minovan.stonemounds.data.GuideObject
import tech.minovan.stonemounds.manager.AppAnalytics
import tech.minovan.stonemounds.manager.AppLocalisation

class ObjectsFragment : Fragment() {

    private lateinit var objectViewModel: ObjectsViewModel
    lateinit var objectRecyclerView: RecyclerView
    lateinit var objectAdapter: ObjectsGridAdapter
    lateinit var sectionImageView: ImageView
    lateinit var sectionTitle: TextView
    lateinit var clearButton: ImageButton
    lateinit var searchEditText: EditText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bundle.getInt returns 0 for a missing key, so these are null only when there is no
        // arguments bundle at all.
        val guideId = arguments?.getInt("guideId")
        val sectionId = arguments?.getInt("sectionId")
        AppAnalytics.sendView(this, "Must-See")
        objectViewModel = ViewModelProvider(this).get(ObjectsViewModel::class.java)

        val root = inflater.inflate(R.layout.fragment_objects, container, false)
        sectionTitle = root.findViewById(R.id.objectsTitleTextView)
        sectionImageView = root.findViewById(R.id.guideObjectsImageView)
        searchEditText = root.findViewById(R.id.searchAuraGuideButton)
        objectRecyclerView = root.findViewById(R.id.objectsRecyclerView)
        clearButton = root.findViewById(R.id.clearImageButton)

        // Without a guideId nothing is loaded, so the observer never runs and the adapter stays
        // unassigned.
        if (guideId != null) {
            objectViewModel.getGuide(guideId)
        }

        // The listener captures guideId and sectionId; refererId falls back to 0 when sectionId is
        // null.
        val clickListener = { item: GuideObject ->
            findNavController().navigate(
                R.id.action_nav_objects_to_track_player,
                bundleOf("TrackItem" to ContentListItem(item.id ,"object" ,0 ),
                    "objectName" to item.name,
                    "guideId" to guideId,
                    "referer" to "section",
                    "refererId" to (sectionId ?: 0)
                ))
        }


        // The clear button starts hidden and is shown only while the search text is non-empty.
        clearButton.visibility = View.GONE
        clearButton.setOnClickListener {
            // search(null) restores the unfiltered section list; the setText("") that follows
            // fires onTextChanged, which then calls search("") and hides the button again.
            if (::objectAdapter.isInitialized) objectAdapter.search(null)
            clearButton.visibility = View.GONE
            searchEditText.setText("")
            searchEditText.clearFocus()
        }

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // objectAdapter is first assigned inside the guide observer below; until then
                // there is nothing to filter.
                if (::objectAdapter.isInitialized) objectAdapter.search(s.toString())
                // A null CharSequence leaves the button visibility unchanged.
                if (s != null) {
                    if (s.isNotEmpty()) {
                        clearButton.visibility = View.VISIBLE
                    } else {
                        clearButton.visibility = View.GONE
                    }
                }
            }
        })

        // The observer runs on every guide emission and replaces the adapter each time, so any
        // filter applied to the previous adapter is lost.
        objectViewModel.guide.observe(
            viewLifecycleOwner
        ) { data ->
            val section = data?.sections?.firstOrNull { section -> section.id == sectionId }
            // A section placeholder is inserted into the try_format string with String.format; if
            // there is no placeholder, the generic search text is used.
            searchEditText.hint = section?.searchPlaceHolder?.let { String.format(AppLocalisation.resources.get(R.string.try_format), it) } ?: AppLocalisation.resources.get(R.string.search)
            sectionTitle.text = section?.name
            Picasso.get().load(section?.picture).into(sectionImageView)
            val itemIds = section?.items?.map { it.id }
            context?.let { ctx ->
                objectAdapter = ObjectsGridAdapter(
                    ctx,
                    data?.objects?.filter { article ->
                        itemIds?.contains(article.id) ?: false
                    }, data, clickListener
                )
            }
            // GridLayoutManager with a span count of 2 lays the cells out in two columns.
            objectRecyclerView.layoutManager = GridLayoutManager(context, 2)
            objectRecyclerView.adapter = objectAdapter
        }

        return root
    }

}
