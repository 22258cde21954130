package tech.minovan.stonemounds.ui.beacon

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.manager.AssetManager

/**
 * These keys tie newInstance to the reads in onCreate, so both sides must stay in step.
 */
private const val ARG_MUSEUM_NAME = "museumName"

private const val ARG_MUSEUM_IMAGE = "museumImage"

class BeaconInfoFragment : Fragment() {
    private var museumName: String? = null
    private var museumImage: String? = null
    lateinit var doneButton: AppCompatButton
    lateinit var titleTextView: TextView
    lateinit var bgImageView: ImageView
    lateinit var beaconTextView: TextView
    lateinit var beaconBelowTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            museumName = it.getString(ARG_MUSEUM_NAME)
            museumImage = it.getString(ARG_MUSEUM_IMAGE)
        }
    }

    private fun closeFragment() {
        // Pop the fragment from navigation back stack, finish the activity if there was nothing to pop
        if (!findNavController().popBackStack()) {
            // activity is null when the fragment is detached, and then nothing is closed.
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        val view = inflater.inflate(R.layout.fragment_beacon_info, container, false)

        // These ids must exist in fragment_beacon_info, since the views are used right after
        // lookup.
        doneButton = view.findViewById(R.id.beaconDoneButton)
        titleTextView = view.findViewById(R.id.beaconTitleTextView)
        bgImageView = view.findViewById(R.id.beaconBackgroundImageView)
        beaconTextView = view.findViewById(R.id.beaconOpenTextView)
        beaconBelowTextView = view.findViewById<TextView>(R.id.beacon_below_text)

        doneButton.setOnClickListener {
            closeFragment()
        }

        // Read the museum name and image from the arguments, defaulting to empty
        museumName = arguments?.getString(ARG_MUSEUM_NAME) ?: ""
        museumImage = arguments?.getString(ARG_MUSEUM_IMAGE) ?: ""

        // Set the title of the info
        val title = String.format(AppLocalisation.resources.get(R.string.welcome_to), museumName)
        titleTextView.text = title

        // Image loading is skipped when the fragment has no context.
        context?.let { AssetManager.loadImage(it, museumImage, bgImageView) }

        // Set the below text based on the language
        beaconBelowTextView.text = AppLocalisation.resources.get(R.string.bluetooth_beacon_below_text)

        // Set the done button's text based on the language
        doneButton.text = AppLocalisation.resources.get(R.string.continue_text)

        // Set the beacon phrase based on the language... this is a bit awkward, because the phrase consists of 3 parts: the 1st part is in white, the 2nd one in the accent color (blue), the 3rd one in white again, so we have to construct it dynamically with HTML
        val htmlString = "<font color='#FFFFFF'>" + AppLocalisation.resources.get(R.string.beacon_part_1) +
                " </font><font color='#0077FF'>" + AppLocalisation.resources.get(R.string.bluetooth_beacon) +
                "</font><font color='#FFFFFF'> " + AppLocalisation.resources.get(R.string.beacon_part_2) + "</font>"
        // The spaces inside the font tags keep the three parts apart as words. Html.fromHtml with
        // a flags argument needs API level 24 or later.
        beaconTextView.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT))

        return view
    }

    companion object {
        /**
         * Lets Java callers write BeaconInfoFragment.newInstance(...).
         */
        @JvmStatic
        fun newInstance(
            museum: String,
            museumImage: String
        ): BeaconInfoFragment {
            val fragment = BeaconInfoFragment()
            val args = Bundle()
            args.putString(ARG_MUSEUM_NAME, museum)
            args.putString(ARG_MUSEUM_IMAGE, museumImage)

            fragment.arguments = args
            return fragment
        }
    }
}
