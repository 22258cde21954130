/*
 * Declares the guide service endpoints as a Retrofit interface and builds the client that serves
 * them. Most endpoints are suspend functions whose JSON Gson decodes straight into guide data
 * classes, while the two filter endpoints return a Retrofit Call that callers enqueue themselves.
 * Each create call builds its own OkHttpClient, and every request first gets a basic Authorization
 * header and then passes through a body-level logger.
 */
package tech.minovan.stonemounds.webservice

import okhttp3.Credentials
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import tech.minovan.stonemounds.data.Discover
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.GuideChapter
import tech.minovan.stonemounds.data.GuideCollection
import tech.minovan.stonemounds.data.GuideObject
import tech.minovan.stonemounds.data.GuideRoom
import tech.minovan.stonemounds.data.GuideSearchSection
import tech.minovan.stonemounds.data.GuideTour

/**
 * A simple API service to get the stone mounds guide data.
 *
 */
interface GuideWebApi {

    /**
     * Get stone mounds guide data.
     */
    @GET("/v4/guide/{id}")
    suspend fun getGuide(@Path("id") id: Int): Guide

    /**
     * Get chapter data.
     */
    @GET("/v3/chapter/{id}")
    suspend fun getChapter(@Path("id") id: Int): GuideChapter

    /**
     * Get collection data.
     */
    @GET("/v3/collection/{id}")
    suspend fun getCollection(@Path("id") id: Int): GuideCollection

    /**
     * Get room data.
     */
    @GET("/v3/room/{id}")
    suspend fun getRoom(@Path("id") id: Int): GuideRoom

    /**
     * Get tour data.
     */
    @GET("/v3/tour/{id}")
    suspend fun getTour(@Path("id") id: Int): GuideTour

    /**
     * Get object data.
     */
    @GET("/v3/object/{id}")
    suspend fun getObject(@Path("id") id: Int): GuideObject

    /**
     * Get stone mounds discovery data.
     */
    @GET("/v3/discover")
    suspend fun getDiscovery(): Discover

    /**
     * Search the guide content.
     */
    @POST("/v3/search")
    suspend fun search(@Body keyword: RequestBody): List<GuideSearchSection>

    /**
     * Get search page filters.
     */
    @GET("search/filters/intro/{guide}")
    fun searchFilters(@Path("guide") guide: Int?): Call<Array<String>>

    /**
     * Get search page filters.
     */
    @GET("search/filters/intro")
    fun searchMainFilters(): Call<Array<String>>

    companion object {

        private const val BASE_URL = "https://guide-service.example"

        fun create(): GuideWebApi {
            // The !! asserts that the constant parses, and its encoded path is "/" because the
            // base URL has no path.
            val httpUrl = BASE_URL.toHttpUrlOrNull()!!
            // Setting the system property stonemounds.server sends requests to another host, and a
            // value that fails to parse counts as unset.
            val server = System.getProperty("stonemounds.server")?.toHttpUrlOrNull()
            return create(server?.resolve(httpUrl.encodedPath) ?: httpUrl)
        }

        fun create(httpUrl: HttpUrl): GuideWebApi {
            val logger = HttpLoggingInterceptor()
            // BODY logs request and response lines, headers and full bodies.
            logger.level = HttpLoggingInterceptor.Level.BODY
            // Keep the credentials out of the logged headers
            logger.redactHeader("Authorization")
            // Application interceptors run in the order they are added, so the logger sees each
            // request after the Authorization header is attached.
            val client: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val basicCredential = Credentials.basic("YOUR_API_USER", "YOUR_API_PASSWORD")
                    // newBuilder starts from the original request, so its method, URL and body are
                    // kept and only the header is added.
                    val newRequest =
                        chain.request().newBuilder().addHeader("Authorization", basicCredential).build()
                    return@addInterceptor chain.proceed(newRequest)
                }
                .addInterceptor(logger)
                .build()
            // Endpoint paths starting with "/" replace the base path, while the search/filters
            // paths resolve relative to it, and with this base both end up under the root.
            return Retrofit.Builder()
                .baseUrl(httpUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GuideWebApi::class.java)
        }
    }
}
