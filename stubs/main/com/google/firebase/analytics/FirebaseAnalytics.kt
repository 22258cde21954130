// Stand-in for Firebase Analytics (not served here): records what it is sent, no network.
package com.google.firebase.analytics

import android.app.Activity
import android.os.Bundle

class FirebaseAnalytics {

    data class Logged(val name: String, val params: Bundle?)

    data class Screen(val name: String?, val className: String?)

    object Event {
        const val SEARCH = "search"
        const val VIEW_ITEM = "view_item"
    }

    object Param {
        const val CONTENT_TYPE = "content_type"
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val SEARCH_TERM = "search_term"
    }

    fun logEvent(name: String, params: Bundle?) {
        events += Logged(name, params)
    }

    fun setCurrentScreen(activity: Activity, screenName: String?, screenClassOverride: String?) {
        screens += Screen(screenName, screenClassOverride ?: activity.javaClass.simpleName)
    }

    companion object {
        /** Every event logged, in order; read by tests. */
        val events = mutableListOf<Logged>()

        /** Every screen set, in order; read by tests. */
        val screens = mutableListOf<Screen>()

        internal val instance by lazy { FirebaseAnalytics() }
    }
}
