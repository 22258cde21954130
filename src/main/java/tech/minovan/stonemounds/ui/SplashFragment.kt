/*
 * Shows the splash layout and schedules one delayed navigation on the main looper; which screen
 * comes next is decided only when the delay ends.
 */
package tech.minovan.stonemounds.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.databinding.FragmentSplashBinding
import tech.minovan.stonemounds.manager.AppLocalisation

/**
 * Splash screen: after a moment it opens the language screen until a language was chosen, else
 * Discover.
 */
class SplashFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Looked up while the fragment is attached, so the delayed callback reuses this controller
        // instead of asking the fragment again.
        val navController = findNavController()
        Handler(Looper.getMainLooper()).postDelayed({
            // The flag is read after the 1000 ms delay, not when the view is made.
            if (AppLocalisation.resources.isLanguageSelected) {
                navController.navigate(R.id.action_splash_to_nav_home)
            } else {
                navController.navigate(R.id.action_splash_to_languageSelect)
            }
        }, 1000)
        return FragmentSplashBinding.inflate(inflater, container, false).root
    }
}
