/*
 * Sends guide, screen, track, search, map and keypad events to Firebase Analytics through
 * companion functions, and also reports guide views to AuraAnalytics. The shared firebaseAnalytics
 * field must be assigned before any call that reaches it, or Kotlin throws
 * UninitializedPropertyAccessException. Each logEvent block adds one named parameter per param
 * call.
 */
package tech.minovan.stonemounds.manager

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import tech.minovan.stonemounds.data.ContentListItem

class AppAnalytics {

    companion object {

        lateinit var firebaseAnalytics: FirebaseAnalytics

        /**
         * Logs a standard view_item event with content type "guide", then reports the same view to
         * AuraAnalytics.
         */
        fun sendGuide(context: Context, guideId: Int, guideName : String) {
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM) {
                param(FirebaseAnalytics.Param.ITEM_ID, "$guideId")
                param(FirebaseAnalytics.Param.ITEM_NAME, guideName)
                param(FirebaseAnalytics.Param.CONTENT_TYPE, "guide")
            }
            // guideId fills both id arguments, and the last argument is fixed to "main".
            AuraAnalytics.getInstance(context)
                .logEvent(AuraAnalyticsEventType.guide,guideId, guideId, "main")
        }

        fun sendView(fragment: Fragment, screenName : String) {
            // The runtime class's simpleName is used, so each fragment subclass reports its own
            // name.
            val screenClass = fragment::class.java.simpleName
            // activity is null when the fragment is not attached, and then nothing is logged.
            fragment.activity?.let {
                firebaseAnalytics.setCurrentScreen(it, screenName, screenClass)
            }
        }

        fun sendTrack(
            context: Context,
            guideId: Int,
            item: ContentListItem,
            trackName: String,
            referer: String,
            refererId: Int = 0
            ) {
         firebaseAnalytics.logEvent(
             FirebaseAnalytics.Event.VIEW_ITEM
         ) {
             param(FirebaseAnalytics.Param.ITEM_ID, item.id.toString())
             param(FirebaseAnalytics.Param.ITEM_NAME, trackName)
             // Unlike sendGuide's fixed "guide", CONTENT_TYPE comes from item.type, so tracks and
             // guides share view_item but stay distinguishable.
             param(FirebaseAnalytics.Param.CONTENT_TYPE, item.type)
         }
        }

        fun sendSearch(context: Context, keyword: String, guideId:Int,refererId: Int, referer: String) {
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH) {
                param(FirebaseAnalytics.Param.SEARCH_TERM, keyword)
            }
        }

        fun sendMap(context: Context, guideId: Int, guideName : String) {
            firebaseAnalytics.logEvent("view_map") {
                param("guide_id", "$guideId")
                param("guide_name", guideName)
            }
        }

        fun sendKeypad(context: Context, guideId: Int, code: String, guideName: String) {
            firebaseAnalytics.logEvent("keypad_search") {
                param("guide_id", "$guideId")
                param("key_code", code)
            }
        }
    }
}
