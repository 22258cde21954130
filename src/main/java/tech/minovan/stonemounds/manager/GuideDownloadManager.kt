/*
 * Downloads a guide's assets through the system DownloadManager and reports progress to one status
 * callback. startService filters and enqueues the assets, keeps each returned id on its asset, and
 * registers a receiver for download-complete broadcasts. The receiver matches each broadcast's id
 * back to an asset and marks it done or failed through its progress. checkIfFinished then
 * recomputes the overall percentage. When every asset reaches progress 1.0 the callback gets
 * "complete" and the receiver is unregistered. downloadList and updateHandler are shared state set
 * by startService, so it must run before broadcasts or cancelDownload can find anything.
 */
package tech.minovan.stonemounds.manager

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.hasDownloadedAssets

class GuideDownloadManager(val context: Context, val guide: Guide) {

    companion object {

        @Volatile
        private var instance: GuideDownloadManager? = null

        /**
         * Once an instance exists, later calls return it unchanged and ignore the context and
         * guide passed in. The second null check inside the lock stops two threads from each
         * creating one.
         */
        fun getInstance(
            context: Context,
            guide: Guide
        ) = instance
                ?: synchronized(this) {
            instance ?: GuideDownloadManager(
                context,
                guide
            ).also { instance = it }
        }
    }

    /**
     * Null if the service cannot be obtained or cast, in which case startService registers no
     * receiver and enqueues nothing.
     */
    val downloadManager: DownloadManager? =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager

    /**
     * Holds only the assets that have a file, and is set by startService. Each asset's requestId
     * and progress are how broadcasts and cancellation find and judge it.
     */
    var downloadList: List<Asset>? = null

    /**
     * Receives a status key ("starting", "asset_download" or "complete"), a localised message and
     * a percentage from 0 to 100.
     */
    var updateHandler: ((String, String, Int) -> Unit)? = null

    var downloadBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            val referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

            referenceId.let {

                // A broadcast for a download this manager did not enqueue finds no asset and is
                // ignored.
                val asset = findAssetInLists(referenceId)

                asset?.let {

                    val q = DownloadManager.Query()
                    q.setFilterById(referenceId)
                    // Restricts the row to finished downloads. If the download is in any other
                    // state the cursor is empty and progress is left unchanged, but
                    // checkIfFinished still reports.
                    q.setFilterByStatus(DownloadManager.STATUS_FAILED or DownloadManager.STATUS_SUCCESSFUL)

                    downloadManager?.apply {
                        query(q)?.apply {

                            if (moveToFirst()) {

                                val columnIndex = getColumnIndex(DownloadManager.COLUMN_STATUS);

                                if (columnIndex != -1) {

                                    when (getInt(columnIndex)) {
                                        DownloadManager.STATUS_SUCCESSFUL -> {
                                            asset.progress = 1.0f
                                            Log.d("Download Manager", "${asset.url}downloaded")
                                        }

                                        DownloadManager.STATUS_FAILED -> {
                                            // A failed asset's progress is not 1.0, so
                                            // checkIfFinished still counts it as left over.
                                            asset.progress = -1.0f
                                            Log.d("Download Manager", "${asset.url}download failed")

                                        }
                                    }
                                }
                            }
                            // The cursor is closed whether or not a row was found.
                            close()
                        }
                    }

                    checkIfFinished()
                }
            }
        }
    }

    fun startService(list: List<Asset>, statusHandler: (String, String, Int) -> Unit) {

        // Assets without a file are never enqueued, so they are not waited for.
        downloadList = list.filter { it.file != null }
        updateHandler = statusHandler

        downloadManager?.let { manager ->

            val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)

            // The receiver is registered before anything is enqueued, so a download that completes
            // quickly still reaches it. From Android 13 the exported flag is passed explicitly,
            // because the complete broadcast is sent by the system download service rather than
            // this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(downloadBroadcastReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(downloadBroadcastReceiver, filter)
            }

            // Counts only the requests actually enqueued and is used only for the starting
            // message.
            var count = 0

            downloadList?.let { list ->
                list.map { asset ->
                    asset.file?.let { file ->
                        val requestUri = createDownloadUri(asset = asset)
                        val request = DownloadManager.Request(requestUri)

                        request.setAllowedNetworkTypes(
                            DownloadManager.Request.NETWORK_WIFI or
                                    DownloadManager.Request.NETWORK_MOBILE
                        )

                        request.setAllowedOverRoaming(false)
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)

                        request.setTitle("Downloading ${asset.description}")

                        // The destination is the asset's file path as a file URI. The id returned
                        // by enqueue is what the receiver later matches on.
                        Uri.parse("file://${file.path}")?.let {
                            request.setDestinationUri(it)
                            asset.requestId = manager.enqueue(request)
                            count++
                        }
                    }
                }
            }

            // For 3 enqueued assets the message is the localised download text followed by " 0/3".
            val statusMessage =
                AppLocalisation.resources[R.string.download] + " 0/${count}"

            updateHandler?.invoke("starting", statusMessage, 0)
        }
    }


    fun cancelDownload() {
        // Removes every download not yet marked successful, failed ones included. This runs on an
        // IO coroutine, so the caller returns at once.
        CoroutineScope(Dispatchers.IO).launch {
            downloadList?.let { list ->
                list.map { asset ->
                    if (asset.progress != 1.0f) {
                        downloadManager?.remove(asset.requestId)
                    }
                }
            }
        }
    }

    /**
     * Uses the asset URL exactly as given.
     */
    fun createDownloadUri(asset: Asset): Uri = Uri.parse(asset.url)

    private fun checkIfFinished() {
        downloadList?.let { list ->

            val size = list.size
            // Anything whose progress is not exactly 1.0, whether pending or failed, counts as
            // left over.
            val leftOvers = list.filter { it.progress != 1.0f }

            if (leftOvers.isEmpty()) {
                updateHandler?.invoke("complete", "", 100)
                context.unregisterReceiver(downloadBroadcastReceiver)
            } else {
                val statusMessage = "${leftOvers.size} ${AppLocalisation.resources[R.string.files_left]}"

                // Example: 4 assets with 1 left gives (4 - 1) / 4 * 100 = 75. The size check
                // avoids dividing by zero on an empty list.
                val progress = if (size > 0) ((size - leftOvers.size) / size.toFloat() * 100).toInt() else 0

                updateHandler?.invoke("asset_download", statusMessage, progress)
            }
        }
    }

    /**
     * Returns the first asset with that id, or null before startService or for an unknown id.
     */
    fun findAssetInLists(referenceId: Long): Asset? =
        downloadList?.find { it.requestId == referenceId }

    /**
     * Does nothing if the file is missing, and the result of delete is not returned.
     */
    fun delete(file: File) {
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Delegates entirely to the Guide extension and does not consult downloadList.
     */
    fun isGuideDownloaded(): Boolean {
        return guide.hasDownloadedAssets()
    }
}
