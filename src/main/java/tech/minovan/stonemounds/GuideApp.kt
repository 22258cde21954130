/*
 * Sets up the app's localisation with the application context when the application object is
 * created, before any activity starts.
 */
package tech.minovan.stonemounds

import androidx.multidex.MultiDexApplication

import tech.minovan.stonemounds.manager.AppLocalisation

class GuideApp: MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        AppLocalisation.initialize(this)
    }
}
