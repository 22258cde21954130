/*
 * Shows a progress dialog for a guide download: a horizontal bar with a range of 0 to 100 sits
 * under a text message, and updateStatus changes both while the download runs. Pressing Cancel or
 * dismissing the dialog asks GuideDownloadManager to cancel the download for this guide, and every
 * dismissal also reloads the section adapter. updateStatus depends on onCreateDialog having run
 * first, because that is where the bar is created.
 */
package tech.minovan.stonemounds.ui.guide

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.manager.GuideDownloadManager

class DownloadProgressDialogFragment(val message: String, val guide: Guide, val adapter: GuideSectionAdapter): DialogFragment() {

    /**
     * Assigned only in onCreateDialog, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressBar:ProgressBar

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            progressBar = ProgressBar(
                it,
                null,
                android.R.attr.progressBarStyleHorizontal
            )
            progressBar.isIndeterminate = false
            progressBar.progress = 0
            // With max 100, updateStatus takes the progress as a percentage; for example, 40 fills
            // two fifths of the bar.
            progressBar.max = 100
            val context = it
            val builder = AlertDialog.Builder(context)
            builder.setTitle(
                AppLocalisation.resources.get(
                    R.string.download_guide
                )
            )
            builder.setMessage(message)
                .setNegativeButton(
                    AppLocalisation.resources.get(R.string.cancel),
                    DialogInterface.OnClickListener { dialog, id ->
                        this@DownloadProgressDialogFragment.context?.let {
                            GuideDownloadManager.getInstance(
                                it,
                                guide
                            ).cancelDownload()
                        }
                    })
            // The FrameLayout wrapper lets the bar's start and end margins take effect;
            // LayoutParams margins are in pixels, so 60 is not scaled for screen density.
            val frame = FrameLayout(context)
            frame.addView(progressBar)
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            params.marginStart = 60
            params.marginEnd = 60
            params.gravity = Gravity.CENTER
            progressBar.layoutParams = params
            frame.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            builder.setView(frame)

            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * The message is replaced only when the current dialog is an AlertDialog, but the bar's
     * progress is set either way.
     */
    fun updateStatus(text: String, progress: Int) {
        (dialog as? AlertDialog)?.setMessage(text)
        progressBar.progress = progress
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one that follows the Cancel button, so closing
        // the dialog by any route requests cancellation.
        context?.let { GuideDownloadManager.getInstance(it, guide).cancelDownload() }
        // The section adapter is reloaded after every dismissal, whether or not the download
        // finished.
        adapter.reload()
    }
}
