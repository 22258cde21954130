/*
 * Defines one suspend endpoint that posts a raw request body as a log event and decodes the reply
 * into LogResponse. The companion picks the base URL, which the stonemounds.server property can
 * redirect, and builds a client whose only interceptor adds a basic Authorization header to each
 * request.
 */
package tech.minovan.stonemounds.webservice

import okhttp3.Credentials
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A simple API service to log stone mounds events.
 *
 */
interface LoggingApi {

    /**
     * Log event.
     */
    @POST("log/save")
    suspend fun logEvent(@Body event: RequestBody): LogResponse

    companion object {

        private const val BASE_URL = "https://logging-service.example/v1/"

        fun create(): LoggingApi {
            val httpUrl = BASE_URL.toHttpUrlOrNull()!!
            val server = System.getProperty("stonemounds.server")?.toHttpUrlOrNull()
            // The base path /v1/ survives the override and log/save is relative, so an override
            // host h yields h/v1/log/save.
            return create(server?.resolve(httpUrl.encodedPath) ?: httpUrl)
        }

        fun create(httpUrl: HttpUrl): LoggingApi {
            // No logging interceptor is installed on this client.
            val client: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val basicCredential = Credentials.basic("YOUR_API_USER", "YOUR_API_PASSWORD")
                    val newRequest =
                        chain.request().newBuilder().addHeader("Authorization", basicCredential).build()
                    return@addInterceptor chain.proceed(newRequest)
                }
                .build()
            return Retrofit.Builder()
                .baseUrl(httpUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LoggingApi::class.java)
        }
    }
}
