/*
 * Pairs a device id string with a device type string.
 */
package tech.minovan.stonemounds.manager

data class AnalyticsDeviceInfo(val deviceId:String,
                               val deviceType:String)
