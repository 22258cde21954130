// Stand-in for the Android system's download service under Robolectric (a shadow of android.app.DownloadManager): fetches each enqueued request from its address, writes its destination file, reports status and bytes through query() and sends ACTION_DOWNLOAD_COMPLETE, as the device does.
package tech.minovan.stonemounds.stubs

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

/** Registered for every Robolectric run in src/test/resources/robolectric.properties. */
@Implements(DownloadManager::class)
class StubDownloadManager {

    class Download(val id: Long, val uri: Uri, val destination: File?, val context: Context) {
        @Volatile var status = DownloadManager.STATUS_PENDING
        @Volatile var reason = 0
        @Volatile var total = -1L
        @Volatile var soFar = 0L
    }

    /** Queues the request; one worker fetches the queue in order, as the system's service does. */
    @Implementation
    protected fun enqueue(request: DownloadManager.Request): Long {
        // Only the address and destination are read; unlike the system service, headers, allowed
        // networks and other request settings are ignored.
        val uri = ReflectionHelpers.getField<Uri>(request, "mUri")
        val destination = ReflectionHelpers.getField<Uri?>(request, "mDestinationUri")?.path?.let(::File)
        val download = Download(nextId.incrementAndGet(), uri, destination, RuntimeEnvironment.getApplication())
        downloads[download.id] = download
        worker.execute { fetch(download) }
        return download.id
    }

    /** Forgets the downloads and deletes their files; a queued one is not fetched. */
    @Implementation
    protected fun remove(vararg ids: Long): Int = ids.count { id ->
        downloads.remove(id)?.also { it.destination?.delete() } != null
    }

    /** One row per download matching the query's ids and status flags. */
    @Implementation
    protected fun query(query: DownloadManager.Query): Cursor {
        val ids = ReflectionHelpers.getField<LongArray?>(query, "mIds")
        val statuses = ReflectionHelpers.getField<Int?>(query, "mStatusFlags")
        // Seven columns only, where the system's cursor also carries title, description, media
        // type and more.
        val cursor = MatrixCursor(arrayOf(DownloadManager.COLUMN_ID, DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI,
            DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_REASON, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
            DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
        // Ordered by ascending id with orderBy ignored, where the system defaults to the most
        // recently modified first.
        downloads.values.sortedBy { it.id }
            .filter { (ids == null || it.id in ids) && (statuses == null || it.status and statuses != 0) }
            .forEach { cursor.addRow(arrayOf<Any?>(it.id, it.uri.toString(), it.destination?.let(Uri::fromFile)?.toString(), it.status, it.reason, it.total, it.soFar)) }
        return cursor
    }

    private fun fetch(download: Download) {
        if (!downloads.containsKey(download.id)) return
        download.status = DownloadManager.STATUS_RUNNING
        val saved = try {
            client.newCall(Request.Builder().url(download.uri.toString()).build()).execute().use { response ->
                val file = download.destination
                // A download with no destination fails here, where the system saves it to its own
                // cache.
                if (!response.isSuccessful || file == null) {
                    download.reason = response.code
                    false
                } else {
                    download.total = response.body!!.contentLength()
                    file.parentFile?.mkdirs()
                    file.outputStream().use { out ->
                        val buffer = ByteArray(8192)
                        val input = response.body!!.byteStream()
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            download.soFar += n
                        }
                    }
                    true
                }
            }
        } catch (e: IOException) {
            // Any I/O error fails the download at once, where the system may pause and retry it.
            download.reason = DownloadManager.ERROR_HTTP_DATA_ERROR
            false
        }
        if (!saved) download.destination?.delete()
        // A download removed meanwhile leaves no file and no broadcast.
        if (!downloads.containsKey(download.id)) {
            download.destination?.delete()
            return
        }
        download.status = if (saved) DownloadManager.STATUS_SUCCESSFUL else DownloadManager.STATUS_FAILED
        Handler(Looper.getMainLooper()).post {
            download.context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .setPackage(download.context.packageName)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download.id))
        }
    }

    companion object {
        private val nextId = AtomicLong()
        private val downloads = ConcurrentHashMap<Long, Download>()
        private val worker = Executors.newSingleThreadExecutor { Thread(it, "download-service").apply { isDaemon = true } }
        private val client = OkHttpClient()
    }
}
