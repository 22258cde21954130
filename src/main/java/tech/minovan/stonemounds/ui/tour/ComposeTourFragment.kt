package tech.minovan.stonemounds.ui.tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import tech.minovan.stonemounds.MainActivity
import tech.minovan.stonemounds.NavigationBarStyle
import tech.minovan.stonemounds.NavigationStyleListener
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.manager.AppAnalytics

class ComposeTourFragment : Fragment() {
    private lateinit var tourViewModel: ComposeTourViewModel
    var guideId: Int = 0
    var tourId: Int = 0

    lateinit var navigationStyle: NavigationBarStyle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument and a missing bundle both give 0.
        guideId = arguments?.getInt("guideId") ?: 0
        tourId = arguments?.getInt("tourId") ?: 0

        // Built directly, so each onCreateView starts a fresh instance with no earlier state.
        tourViewModel = ComposeTourViewModel(
            guideId = guideId,
            tourId = tourId,
            guideDao = AppDatabase.getInstance(requireContext()).guideDao
        )

        navigationStyle = NavigationBarStyle.LIGHT

        val listener = activity as? NavigationStyleListener
        // The title is set only if the tour is already available right after construction;
        // otherwise this is skipped.
        tourViewModel.tour?.let{ listener?.changeNavigationBarTitle(it.name)}

        AppAnalytics.sendView(this, "Tour")

        (requireActivity() as? MainActivity)?.player?.reset()

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it lives as
            // long as the fragment view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TourScreen(viewModel = tourViewModel,navcontroller = findNavController())
                }
            }
        }
    }
