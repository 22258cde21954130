package tech.minovan.stonemounds.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

fun String.sha256(): String {
    return hashString(this, "SHA-256")
}

/**
 * Lowercase hex, two characters per byte, so SHA-256 always yields 64 characters.
 */
private fun hashString(input: String, algorithm: String): String {
    return MessageDigest
        .getInstance(algorithm)
        .digest(input.toByteArray())
        .fold("") { str, byte -> str + "%02x".format(byte) }
}

/**
 * Local copies of the guide's assets, one folder per kind in the app's external files dir, each
 * file named by the SHA-256 of its url. GuideDownloadManager downloads to these same paths.
 */
class AssetManager(val context: Context) {

    companion object {

        @Volatile
        @JvmField
        var instance: AssetManager? = null

        fun getInstance(): AssetManager? = instance

        fun createAssetManager(context: Context): AssetManager =
            instance ?: synchronized(this) {
                instance ?: AssetManager(context).also { instance = it }
            }

        fun initAssetsDirectories() {
            instance?.apply {
                listOf(imageDir, audioDir, videoDir, modelDir).forEach { it?.mkdirs() }
            }
        }

        /**
         * The stored copy of the image, or null when there is none.
         */
        fun getImageFileForUrl(url: String?): File? =
            instance?.getImagePath(url)?.takeIf { it.exists() }

        fun saveContent(file: File, bitmap: Bitmap) {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        /**
         * Loads the stored copy when there is one, else the url. rounded gives the picture corners
         * of radius pixels.
         */
        fun loadImage(context: Context, url: String?, view: ImageView, rounded: Boolean = true, radius: Float = 0f) {
            val file = getImageFileForUrl(url)
            val request = if (file != null) Picasso.get().load(file) else Picasso.get().load(url)
            request.into(view, object : Callback {
                override fun onSuccess() {
                    if (rounded) {
                        val bitmap = (view.drawable as BitmapDrawable).bitmap
                        val roundDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
                        roundDrawable.cornerRadius = radius
                        view.setImageDrawable(roundDrawable)
                    }
                }

                override fun onError(e: Exception?) {
                }
            })
        }
    }

    private val client = OkHttpClient()
    private val modelDownloads = mutableSetOf<String>()

    private val imageDir: File? get() = context.getExternalFilesDir("images")
    private val audioDir: File? get() = context.getExternalFilesDir("audio")
    private val videoDir: File? get() = context.getExternalFilesDir("video")
    private val modelDir: File? get() = context.getExternalFilesDir("models")

    private fun pathIn(dir: File?, url: String?): File? =
        if (dir != null && url != null) File(dir, url.sha256()) else null

    fun getImagePath(url: String?): File? = pathIn(imageDir, url)
    fun getAudioPath(url: String?): File? = pathIn(audioDir, url)
    fun getVideoPath(url: String?): File? = pathIn(videoDir, url)
    fun getModelPath(url: String?): File? = pathIn(modelDir, url)

    fun imageExists(url: String?): Boolean = getImagePath(url)?.exists() == true
    fun audioExists(url: String?): Boolean = getAudioPath(url)?.exists() == true
    fun model3dExists(url: String?): Boolean = getModelPath(url)?.exists() == true

    /**
     * Downloads the model to getModelPath once, and calls back on the main thread with whether the
     * file is there. A call for a model already being downloaded is dropped.
     */
    fun startDownload3dModel(url: String, completion: (Boolean) -> Unit) {
        val handler = Handler(context.mainLooper)
        val file = getModelPath(url)
        if (file == null || file.exists()) {
            handler.post { completion(file != null) }
            return
        }
        if (!synchronized(modelDownloads) { modelDownloads.add(url) }) return
        client.newCall(Request.Builder().url(url).build()).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                synchronized(modelDownloads) { modelDownloads.remove(url) }
                handler.post { completion(false) }
            }

            override fun onResponse(call: Call, response: Response) {
                val saved = response.use {
                    if (it.isSuccessful) {
                        // Written aside first, so a partial file never counts as downloaded.
                        val part = File(file.path + ".part")
                        part.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
                        part.renameTo(file)
                    } else false
                }
                synchronized(modelDownloads) { modelDownloads.remove(url) }
                handler.post { completion(saved) }
            }
        })
    }
}
