/*
 * Robolectric test of the signed-in member and of the picture upload to the stub member service.
 * UserManager instances share stored state, so a new instance stands in for a restart. The upload
 * helper turns the LiveData from NetworkCall into one final Result by settling the looper while it
 * reads LOADING. The test checks the headers the stub recorded, a 404 at another base URL, a
 * cancelled upload, and that signing out clears the stored member and token.
 */
package tech.minovan.stonemounds

import java.io.File
import java.net.URL
import okhttp3.Credentials
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tech.minovan.stonemounds.data.AuraUser
import tech.minovan.stonemounds.manager.UserManager
import tech.minovan.stonemounds.stubs.Screen
import tech.minovan.stonemounds.stubs.StubServices
import tech.minovan.stonemounds.webservice.MemberServiceResponse
import tech.minovan.stonemounds.webservice.NetworkCall
import tech.minovan.stonemounds.webservice.Result
import tech.minovan.stonemounds.webservice.UserWebApi

@RunWith(RobolectricTestRunner::class)
class MemberTest {

    private val stub = StubServices()

    @Before fun start() { stub.start() }

    @After fun stop() { stub.shutdown() }

    /**
     * Sends [file] as the multipart part "file" typed image/png, and returns the first Result that
     * is not LOADING, or whatever the LiveData holds after 10 s; when [cancel] is set, the call is
     * cancelled right after it is made.
     */
    private fun upload(api: UserWebApi, file: File, cancel: Boolean = false): Result<MemberServiceResponse> {
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/png".toMediaType()))
        val call = NetworkCall<MemberServiceResponse>()
        val live = call.makeCall(api.uploadPicture(part))
        if (cancel) call.cancel()
        val end = System.currentTimeMillis() + 10_000
        // Settling the main looper lets the response reach the LiveData; a null value also ends
        // the loop, and the !! below then fails.
        while (live.value?.status == Result.Status.LOADING && System.currentTimeMillis() < end) Screen.settle(100)
        return live.value!!
    }

    @Test
    fun memberAndTokenSurviveARestartAndUploadThePicture() {
        val app = RuntimeEnvironment.getApplication()
        // signOut on the shared instance clears anything left stored, and its context is reused
        // for every new UserManager below.
        val context = UserManager.getInstance(app).apply { signOut() }.context
        val member = AuraUser("https://pictures.example/ada.png", "Lovelace", "Ada", 42)
        // One instance writes the member and the token, and the checks that follow read them from
        // a different instance.
        UserManager(context).apply { signIn(member); setUserAuthToken("token-42") }

        // A new UserManager, as after a restart.
        val restarted = UserManager(context)
        assertTrue(restarted.signedIn)
        assertEquals(member, restarted.user)
        assertEquals("token-42", restarted.getUserAuthToken())

        // The app's member service client, whose UserManager has not read the token yet.
        val file = File(app.filesDir, "me.png").apply { writeBytes(File("stubs/data/assets/mirror.png").readBytes()) }
        val sent = upload(UserWebApi.create(app), file)
        assertEquals(Result.Status.SUCCESS, sent.status)
        // single() also asserts that the stub received exactly one upload.
        val upload = stub.uploads.single()
        assertEquals("token-42", upload.accessToken)
        // The Authorization header carries fixed basic credentials, kept apart from the member's
        // access token sent in its own header.
        assertEquals(Credentials.basic("YOUR_API_USER", "YOUR_API_PASSWORD"), upload.authorization)
        assertEquals(200, sent.data?.code)
        assertEquals(upload.url, sent.data?.picture)
        assertTrue(sent.data!!.key!!.endsWith("me.png"))
        // Downloading the returned picture address gives back the file's bytes, so the stub kept
        // exactly what was sent.
        assertArrayEquals(file.readBytes(), URL(sent.data!!.picture).readBytes())

        // A failure: the service answers 404 at another address.
        val failed = upload(UserWebApi.create(app, "${stub.rootUrl}v1/nobody/".toHttpUrl()), file)
        assertEquals(Result.Status.ERROR, failed.status)
        assertEquals(404, failed.apiError?.code)

        // Cancelled at once, the upload ends as a failure.
        assertEquals(Result.Status.ERROR, upload(UserWebApi.create(app), file, cancel = true).status)

        restarted.signOut()
        // A new instance after signOut sees no member and a null token, so signing out clears the
        // stored values and not just the one object.
        UserManager(context).let {
            assertFalse(it.signedIn)
            assertNull(it.getUserAuthToken())
        }
    }
}
