/*
 * Holds the code and message returned by LoggingApi.logEvent.
 */
package tech.minovan.stonemounds.webservice

data class LogResponse(
    val code: Int = 0,
    val message: String?
)
