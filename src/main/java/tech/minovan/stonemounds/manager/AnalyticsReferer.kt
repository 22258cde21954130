/*
 * Pairs a referer type string with the referer's integer id.
 */
package tech.minovan.stonemounds.manager

data class AnalyticsReferer(val refererType: String,
                            val refererId:Int)
