package tech.minovan.stonemounds.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.manager.AppLocalisation

/**
 * Welcome / language selection fragment.
 */
class LanguageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Language codes offered on the selection screen.
        val languages = arrayOf("en", "tr", "zh")
        // Looked up once here, because findNavController throws unless this fragment sits in a
        // navigation host.
        val navController = findNavController()
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when view's lifecycle is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                LanguageSelectionScreen(
                    languages = languages,
                    onContinue = {
                        AppLocalisation.resources.setLanguageSelected(true)
                        // Navigate to home using Navigation Component
                        navController.navigate(R.id.action_language_to_nav_home)
                    }
                )
            }
        }

    }
}
