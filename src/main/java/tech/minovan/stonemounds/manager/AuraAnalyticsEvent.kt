/*
 * The JSON body posted by AuraAnalytics; Gson uses these property names as the keys.
 */
package tech.minovan.stonemounds.manager

data class AuraAnalyticsEvent(
    val clientId: Int,
    val memberId: Int,
    val language: String, // en-GB
    val device: AnalyticsDeviceInfo,
    val created: String,
    val reportType: String,
    val referer: AnalyticsReferer,
    val location: AnalyticsLocation,
    val contents: AnalyticsContent
)
