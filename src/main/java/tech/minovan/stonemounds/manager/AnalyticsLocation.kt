/*
 * Holds a latitude and longitude, both defaulting to 0.0.
 */
package tech.minovan.stonemounds.manager

data class AnalyticsLocation(val latitude: Double = 0.0,
                            val longitude: Double = 0.0)
