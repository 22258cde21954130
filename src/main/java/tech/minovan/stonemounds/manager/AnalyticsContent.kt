/*
 * Holds an item id and a guide id, plus listen start, durations and keyword, which default to
 * empty or zero.
 */
package tech.minovan.stonemounds.manager

data class AnalyticsContent(val id: Int,
                            val guideId: Int,
                            val listenStarted: String = "",
                            val duration: Float = 0f,
                            val totalDuration: Float = 0f,
                            val searchKeyword: String = "")
