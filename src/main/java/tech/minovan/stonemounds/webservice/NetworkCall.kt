package tech.minovan.stonemounds.webservice

import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback

/**
 * Network call class.
 */
open class NetworkCall<T> {

    lateinit var call: Call<T>

    /**
     * Every Result posted here is marked fromNetwork = true.
     */
    class ResultCallback<T> : Callback<T> {
        var result = MutableLiveData<Result<T>>()
        override fun onFailure(call: Call<T>, t: Throwable) {
            // A failure with no HTTP response is reported as code 404 with the throwable's
            // message.
            result.postValue(Result.error(
                Result.ServiceError(
                    404, t.message
                ), true
            ))
            t.printStackTrace()
        }

        override fun onResponse(call: Call<T>, response: retrofit2.Response<T>) {
            if (response.isSuccessful) {
                // body() can be null even for a successful status.
                result.postValue(Result.success(response.body(), true))
            } else {
                // string() consumes the error body, so it can be read only once.
                result.postValue(
                    Result.error(
                        Result.ServiceError(
                            response.code(),
                            response.errorBody()?.string()
                        ), true
                    ))
            }
        }
    }

    /**
     * Runs a request asynchronously and returns value as [MutableLiveData].
     * @param call: Call to enqueue.
     * @return MutableLiveData<Result<T>>
     */
    fun makeCall(call: Call<T>): MutableLiveData<Result<T>> {
        // clone() keeps a fresh copy, since a Call can be executed only once; cancel() stops it.
        this.call = call.clone()
        val callback = ResultCallback<T>()
        // setValue must run on the main thread, so makeCall must be called there; LOADING is set
        // before enqueue so observers see it first.
        callback.result.value = Result.loading(null, true)
        this.call.enqueue(callback)
        return callback.result
    }

    fun cancel() {
        // Calling cancel before any makeCall does nothing.
        if (::call.isInitialized) {
            call.cancel()
        }
    }
}
