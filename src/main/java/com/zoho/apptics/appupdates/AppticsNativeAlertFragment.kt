/*
 * Shows an update prompt built from the AppticsAppUpdateAlertData passed in the fragment
 * arguments, and reports each user choice to AppticsInAppUpdates. The option string picks the
 * buttons. "1" adds remind-later and never-again buttons. "2" adds remind-later and blocks
 * cancelling. "3" offers only the update button, blocks cancelling and keeps the dialog open after
 * the update tap. Each choice sends a stat and then calls the completion callback. onResume
 * replaces the positive button's listener so the dialog's own auto-dismiss does not override the
 * option rule.
 */
package com.zoho.apptics.appupdates

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AppticsNativeAlertFragment : DialogFragment() {
    /**
     * Read on first use, so the "updateData" argument must be set before the dialog is built; if
     * it is missing or of another type, this throws.
     */
    val updateData by lazy {
        requireArguments().getParcelable<Parcelable>("updateData")!! as AppticsAppUpdateAlertData
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling by back press or an outside tap counts as ignoring the update. This can only
        // happen when the option is neither "2" nor "3".
        AppticsInAppUpdates.markUpdateIgnored()
        AppticsInAppUpdates.sendStats(updateData.updateId, AppticsInAppUpdates.AppticsInAppUpdateStats.IGNORE_CLICKED)
        AppticsInAppUpdates.callCompletionCallback()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the plain AppCompat builder when the Material components classes are
        // absent at runtime.
        val alertBuilder = try {
            MaterialAlertDialogBuilder(requireActivity())
        } catch (_: NoClassDefFoundError) {
            AlertDialog.Builder(requireActivity())
        }
        alertBuilder.setTitle(updateData.featureTitle)
            .setMessage(updateData.features)
            .setPositiveButton(updateData.updateNowText) { _, _ ->
                AppticsInAppUpdates.openStore(requireActivity(), updateData)
                AppticsInAppUpdates.sendStats(updateData.updateId, AppticsInAppUpdates.AppticsInAppUpdateStats.UPDATE_CLICKED)
                AppticsInAppUpdates.callCompletionCallback()
                // With option "3" the dialog stays up, so the prompt cannot be passed by updating.
                if (updateData.option != "3") {
                    dismiss()
                }
            }
        if (updateData.option == "2") {
            alertBuilder.setNegativeButton(updateData.remindMeLaterText) { _, _ ->
                AppticsInAppUpdates.updateRemindLaterStatus()
                AppticsInAppUpdates.sendStats(updateData.updateId, AppticsInAppUpdates.AppticsInAppUpdateStats.REMIND_LATER_CLICKED)
                AppticsInAppUpdates.callCompletionCallback()
                dismiss()
            }
        } else if (updateData.option == "1") {
            alertBuilder.setNegativeButton(updateData.remindMeLaterText) { _, _ ->
                AppticsInAppUpdates.updateRemindLaterStatus()
                AppticsInAppUpdates.sendStats(updateData.updateId, AppticsInAppUpdates.AppticsInAppUpdateStats.REMIND_LATER_CLICKED)
                AppticsInAppUpdates.callCompletionCallback()
                dismiss()
            }
            alertBuilder.setNeutralButton(updateData.neverAgainText) { _, _ ->
                AppticsInAppUpdates.markUpdateIgnored()
                AppticsInAppUpdates.sendStats(updateData.updateId, AppticsInAppUpdates.AppticsInAppUpdateStats.IGNORE_CLICKED)
                AppticsInAppUpdates.callCompletionCallback()
                dismiss()
            }
        }
        // Any option value other than "1", "2" or "3" gets only the update button and stays
        // cancelable.
        if (updateData.option == "3" || updateData.option == "2") {
            this.isCancelable = false
        }
        return alertBuilder.create()
    }

    override fun onResume() {
        super.onResume()
        val dialog: AlertDialog? = getDialog() as AlertDialog?
        if (null != dialog) {
            val okButton: Button? = dialog.getButton(Dialog.BUTTON_POSITIVE)
            // A listener set directly on the button stops the default close-after-click, so the
            // option check below alone decides whether the dialog closes.
            okButton?.setOnClickListener {
                AppticsInAppUpdates.openStore(requireActivity(), updateData)
                AppticsInAppUpdates.sendStats(updateData.updateId, AppticsInAppUpdates.AppticsInAppUpdateStats.UPDATE_CLICKED)
                AppticsInAppUpdates.callCompletionCallback()
                if (updateData.option != "3") {
                    dialog.dismiss()
                }
            }
        }
    }
}
