/*
 * Builds a two-button confirmation alert for downloading a guide, with its title, message and
 * button labels looked up through AppLocalisation. Each button press is forwarded to the listener
 * passed in at construction, so the caller decides what confirming or cancelling does.
 */
package tech.minovan.stonemounds.ui.guide

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.manager.AppLocalisation

class DownloadConfirmationDialogFragment(val listener: ConfirmationDialogListener): DialogFragment() {

    interface ConfirmationDialogListener {
        fun onDialogPositiveClick()
        fun onDialogNegativeClick()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The builder needs the host activity, so creating the dialog while the fragment is
        // detached fails with IllegalStateException.
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setTitle(AppLocalisation.resources.get(R.string.download_guide))
            builder.setMessage(AppLocalisation.resources.get(R.string.download_guide_message))
                .setPositiveButton(AppLocalisation.resources.get(R.string.confirm), DialogInterface.OnClickListener { dialog, id ->
                    listener.onDialogPositiveClick()
                })
                .setNegativeButton(AppLocalisation.resources.get(R.string.cancel), DialogInterface.OnClickListener { dialog, id ->
                    listener.onDialogNegativeClick()
                })
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
