package tech.minovan.stonemounds.webservice

/**
 * The private constructor forces use of the factories, so ERROR always has null data, and SUCCESS
 * and LOADING have no apiError.
 */
class Result<out T> private constructor(
    val status: Status,
    val data: T?,
    val fromNetwork: Boolean,
    val apiError: ServiceError?
) {
    enum class Status { SUCCESS, ERROR, LOADING }

    /**
     * code is nullable even though the factories here always pass one.
     */
    data class ServiceError(val code: Int?, val message: String?)

    companion object {
        fun <T> success(data: T?, fromNetwork: Boolean): Result<T> {
            return Result(Status.SUCCESS, data, fromNetwork, null)
        }

        fun <T> error(
            apiError: ServiceError?,
            fromNetwork: Boolean
        ): Result<T> {
            return Result(Status.ERROR, null, fromNetwork, apiError)
        }

        fun <T> loading(data: T?, fromNetwork: Boolean): Result<T> {
            return Result(Status.LOADING, data, fromNetwork, null)
        }
    }
}
