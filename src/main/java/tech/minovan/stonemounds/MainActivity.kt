package tech.minovan.stonemounds

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

    /**
     * Returns null only when there is no primary navigation fragment; with no child fragments,
     * first() throws.
     */
    fun FragmentManager.getCurrentNavigationFragment(): Fragment? =
        primaryNavigationFragment?.childFragmentManager?.fragments?.first()
