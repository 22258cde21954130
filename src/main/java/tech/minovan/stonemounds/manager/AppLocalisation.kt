/*
 * Stores the chosen app language, and whether a choice was made, in the private "Applocalisation"
 * preferences, and looks up string resources in that language instead of the device's. Every
 * property reads or writes the preferences anew, so get uses the latest stored language.
 */
package tech.minovan.stonemounds.manager

import android.content.Context
import android.content.res.Configuration
import androidx.core.content.edit
import java.util.Locale

class AppLocalisation(private val context: Context) {

    val isLanguageSelected: Boolean
        get() = context.getSharedPreferences(
            "Applocalisation",
            Context.MODE_PRIVATE
        ).getBoolean("isLanguageSelected", false)

    private val currentLocale: Locale
        get() = Locale(currentLanguage)

    /**
     * Falls back to Locale.ENGLISH.language, "en", when nothing is stored; the setter writes
     * through the KTX edit block, which applies rather than commits.
     */
    var currentLanguage: String
        get() = context.getSharedPreferences(
            "Applocalisation",
            Context.MODE_PRIVATE
        ).getString("Language", null)
            ?: Locale.ENGLISH.language
        set(newLanguage) = context.getSharedPreferences(
            "Applocalisation",
            Context.MODE_PRIVATE
        ).edit {
            putString("Language", newLanguage)
        }

    fun setLanguageSelected(value: Boolean) {

        context.getSharedPreferences(
            "Applocalisation",
            Context.MODE_PRIVATE
        ).edit {
            putBoolean("isLanguageSelected", value)
        }

    }



    /**
     *  It will return the full name of the language, its first letter capital.
     *  e.g nameOfLanguage("en") = "English"
     *
     *  @param [isoCode] Two digit alphabets of ISO code.
     */
    fun nameOfLanguage(isoCode: String): String {
        val locale = Locale(isoCode)
        // Names the language in that language itself, e.g. "fr" gives "français", which the next
        // step turns into "Français".
        val languageName = locale.getDisplayLanguage(locale)

        return languageName.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }

    operator fun get(resourceId: Int): String {
        // Copies the configuration so the context's own one stays untouched, then resolves the id
        // through a context built for currentLocale.
        val config = Configuration(context.resources.configuration)
        config.setLocale(currentLocale)
        val localisedContext = context.createConfigurationContext(config)
        return localisedContext.resources.getString(resourceId)
    }

    companion object {

        /**
         * Reading it before initialize throws.
         */
        lateinit var resources: AppLocalisation

        fun initialize(context: Context) {
            resources = AppLocalisation(context)
        }
    }
}
