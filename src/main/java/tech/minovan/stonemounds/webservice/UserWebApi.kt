/*
 * Declares the multipart picture upload for the member service and builds its client. The
 * interceptor runs on every request, attaching the basic Authorization header and also an
 * AccessToken header when UserManager returns a token. The base URL follows the same
 * stonemounds.server override as the other services.
 */
package tech.minovan.stonemounds.webservice

import android.content.Context
import okhttp3.Credentials
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import tech.minovan.stonemounds.manager.UserManager

/**
 * A simple API service to get the stone mounds member data.
 *
 */
interface UserWebApi {

    /**
     * Upload picture.
     */
    @POST("uploadpicture")
    @Multipart
    fun uploadPicture(@Part file: MultipartBody.Part): Call<MemberServiceResponse>

    companion object {

        private const val BASE_URL = "https://member-service.example/v1/member/"

        // The interceptor holds this context for the client's lifetime so that it can reach
        // UserManager.
        fun create(context: Context): UserWebApi {
            val httpUrl = BASE_URL.toHttpUrlOrNull()!!
            val server = System.getProperty("stonemounds.server")?.toHttpUrlOrNull()
            // uploadpicture is relative, so it resolves to /v1/member/uploadpicture on either the
            // default host or the override host.
            return create(context, server?.resolve(httpUrl.encodedPath) ?: httpUrl)
        }

        fun create(context: Context, httpUrl: HttpUrl): UserWebApi {
            val client: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val basicCredential = Credentials.basic("YOUR_API_USER", "YOUR_API_PASSWORD")
                    // This runs for each request, so every send uses whatever token UserManager
                    // returns at that moment rather than a value fixed when create was called.
                    val token: String? = UserManager.getInstance(context).getUserAuthToken()
                    // A null token means the request goes out with only the basic credential.
                    val newRequest = if (token != null) {
                        chain.request().newBuilder()
                            .addHeader("Authorization", basicCredential)
                            .addHeader("AccessToken", token)
                            .build()
                    } else {
                        chain.request().newBuilder()
                            .addHeader("Authorization", basicCredential)
                            .build()
                    }
                    return@addInterceptor chain.proceed(newRequest)
                }
                .build()
            return Retrofit.Builder()
                .baseUrl(httpUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UserWebApi::class.java)
        }
    }
}
