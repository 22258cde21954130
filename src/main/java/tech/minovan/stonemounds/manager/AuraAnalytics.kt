/*
 * Builds analytics events from a type, guide, content and referer, and posts them as JSON through
 * the LoggingApi service. logEvent assembles the event and adds listen timings for the four listen
 * types. sendEvent serializes it with Gson and sends it on an IO coroutine without waiting, so
 * failures are only printed and never reach the caller.
 */
package tech.minovan.stonemounds.manager

import android.content.Context
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import tech.minovan.stonemounds.webservice.LoggingApi
import java.util.Date

class AuraAnalytics(val context: Context) {
    /**
     * Sent with every event as the device id, so it must be set before logging.
     */
    var deviceId: String = ""
    val service = LoggingApi.create()

    private fun sendEvent(auraEvent: AuraAnalyticsEvent) {
        val json = Gson().toJson(auraEvent)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = json.toRequestBody(mediaType)

        // A new scope per event means sends are neither awaited nor cancelled together, and events
        // may arrive out of order.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = service.logEvent(requestBody)
                print(response.message)
            } catch (e: Exception) {
                print(e.message)
            }
        }
    }

    fun logEvent(
        type: AuraAnalyticsEventType,
        guideId: Int,
        contentId: Int,
        refererType: String,
        refererId: Int = 0,
        data: Map<String, Any> = mapOf()
    ) {
        val created = Date().toAnalyticsFormat()
        // 0 when UserManager has no user or the user has no id.
        val userId = UserManager.getInstance(context).user?.userId ?: 0
        val deviceInfo = AnalyticsDeviceInfo(deviceId, "android")
        val location = AnalyticsLocation()
        var content = AnalyticsContent(id = contentId, guideId = guideId)
        val referer = AnalyticsReferer(refererType = refererType, refererId = refererId)
        if (type == AuraAnalyticsEventType.chapterListen ||
            type == AuraAnalyticsEventType.objectListen ||
            type == AuraAnalyticsEventType.roomListen ||
            type == AuraAnalyticsEventType.collectionListen
        ) {
            // Only Long durations are read and turned to Float; a missing key or any other type
            // gives 0.
            content = AnalyticsContent(
                id = contentId,
                guideId = guideId,
                listenStarted = data["listenStarted"] as? String ?: "",
                duration = (data["listenDuration"] as? Long)?.toFloat() ?: 0.0f,
                totalDuration = (data["totalDuration"] as? Long)?.toFloat() ?: 0.0f
            )
        }

        val analyticsEvent = AuraAnalyticsEvent(
            clientId = 4568541,
            memberId = userId,
            language = "en-GB",
            device = deviceInfo,
            created = created,
            reportType = type.eventName,
            referer = referer,
            location = location,
            contents = content
        )
        sendEvent(analyticsEvent)
    }

    companion object {
        @Volatile
        private var INSTANCE: AuraAnalytics? = null

        /**
         * The context from the first call is kept for the life of the instance, and contexts
         * passed later are ignored.
         */
        fun getInstance(context: Context): AuraAnalytics {
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: AuraAnalytics(context)
                INSTANCE = instance
                instance
            }
        }
    }
}
