/*
 * Turns the outcomes of suspend API calls into Result values. Success wraps the data with
 * fromNetwork true, while handleException maps an HTTP error to its status code and message, a
 * socket timeout to code -1 and any other exception to code 0, all with fromNetwork false.
 */
package tech.minovan.stonemounds.webservice

import java.net.SocketTimeoutException
import retrofit2.HttpException

class ResponseHandler {
    companion object {

        fun <T : Any> handleSuccess(data: T): Result<T> {
            return Result.success(data, true)
        }

        fun <T> handleException(e: Exception): Result<T> {
            return when (e) {
                is HttpException -> Result.error(
                    Result.ServiceError(e.code(), e.message()),
                    false
                )
                is SocketTimeoutException -> Result.error(
                    Result.ServiceError(-1, "Connection Timeout"),
                    false
                )
                else -> Result.error(
                    Result.ServiceError(0, "Something went wrong"),
                    false
                )
            }
        }
    }
}
