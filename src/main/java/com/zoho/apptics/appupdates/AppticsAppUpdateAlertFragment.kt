/*
 * Shows the update alert as a themed dialog built from the AppticsAppUpdateAlertData passed in the
 * "updateData" argument, and turns the user's choice into update-module calls. The option value
 * decides which of the three buttons are visible and whether the dialog can be cancelled;
 * alertType decides whether "Update" starts the immediate update flow or opens the store. Each
 * exit path dismisses the dialog, pops the "appUpdateAlert" back stack entry, records the choice
 * where needed, sends the matching stat and then calls the completion callback. With option "3",
 * the Update button leaves the dialog open and does not call the callback.
 */
package com.zoho.apptics.appupdates

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsModule

/**
 * Fragment used to show Update Alert data in internal style.
 *
 * Add this fragment using [requireActivity().supportFragmentManager] with backstack.
 * Use Tag as "appUpdateAlert" to handle clicks from this fragment properly.
 */

internal class AppticsAppUpdateAlertFragment : DialogFragment() {
    /**
     * Read lazily from the fragment arguments; the fragment must be created with a parcelable
     * under "updateData", or the first access throws.
     */
    private val updateData: AppticsAppUpdateAlertData by lazy {
        requireArguments().getParcelable<AppticsAppUpdateAlertData>("updateData")!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A popupThemeRes of 0 means no custom theme was set, so the bundled
        // AppticsInAppUpdatePopupTheme is used.
        val style = if (AppticsModule.popupThemeRes == 0) {
            R.style.AppticsInAppUpdatePopupTheme
        } else {
            AppticsModule.popupThemeRes
        }
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Falls back to the AppCompat builder with the same style when the Material components
        // classes cannot be loaded.
        val builder = try {
            MaterialAlertDialogBuilder(requireContext(), style)
        } catch (e: NoClassDefFoundError) {
            DebugLogger.error("AppticsAppUpdate", e)
            AlertDialog.Builder(requireContext(), style)
        }
        // The view is inflated through a wrapper of the same style, so the custom layout follows
        // the dialog theme.
        val themeWrapper = ContextThemeWrapper(requireContext(), style)
        val inflater = LayoutInflater.from(themeWrapper)
        val view = setupDialogView(inflater)
        builder.setView(view)
        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // Sets the window to 90% of the screen width, so a 1080 px wide screen gives 972 px;
            // the height wraps the content.
            val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
            dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Reached by a back press or outside touch only while the dialog is cancelable, which rules
     * out options "2" and "3"; it is handled the same way as the never-again button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        AppticsInAppUpdates.markUpdateIgnored()
        AppticsInAppUpdates.sendStats(
                updateData.updateId, AppticsInAppUpdates.AppticsInAppUpdateStats.IGNORE_CLICKED
        )
        AppticsInAppUpdates.callCompletionCallback()
    }

    private fun setupDialogView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.version_alert, null, false)
        val updateTV = view.findViewById<TextView>(R.id.update)
        updateTV.text = updateData.updateNowText
        val ignoreTV = view.findViewById<TextView>(R.id.ignore)
        ignoreTV.text = updateData.neverAgainText
        val remindTV = view.findViewById<TextView>(R.id.remind_later)
        remindTV.text = updateData.remindMeLaterText
        view.findViewById<TextView>(R.id.version_alert_title).text = updateData.featureTitle
        view.findViewById<TextView>(R.id.version_alert_desc).text = updateData.features

        // "2" hides "never again" and blocks cancelling; "3" also hides "remind later", leaving
        // only "Update"; any other value shows all three buttons and keeps the dialog cancelable.
        when (updateData.option) {
            "2" -> {
                ignoreTV.visibility = View.GONE
                isCancelable = false
            }
            "3" -> {
                ignoreTV.visibility = View.GONE
                remindTV.visibility = View.GONE
                isCancelable = false
            }
        }

        updateTV.setOnClickListener {
            AppticsInAppUpdates.sendStats(
                    updateData.updateId, AppticsInAppUpdates.AppticsInAppUpdateStats.UPDATE_CLICKED
            )
            // alertType 2 starts the immediate update flow; every other value opens the store for
            // this update data.
            if (updateData.alertType == 2) {
                AppticsInAppUpdates.launchImmediateUpdateFlow(requireActivity())
            } else {
                AppticsInAppUpdates.openStore(requireActivity(), updateData)
            }

            // With option "3" the alert stays open after "Update" is clicked.
            if (updateData.option != "3") {
                dismiss()
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the "appUpdateAlert"
                // entry itself is popped along with anything above it; this relies on the fragment
                // having been added under that back stack name.
                requireActivity().supportFragmentManager.popBackStack(
                        "appUpdateAlert", 1
                )
                AppticsInAppUpdates.callCompletionCallback()
            }
        }

        ignoreTV.setOnClickListener {
            dismiss()
            requireActivity().supportFragmentManager.popBackStack("appUpdateAlert", 1)
            // The update is marked ignored before the stat is sent, in the same order as onCancel.
            AppticsInAppUpdates.markUpdateIgnored()
            AppticsInAppUpdates.sendStats(
                    updateData.updateId, AppticsInAppUpdates.AppticsInAppUpdateStats.IGNORE_CLICKED
            )
            AppticsInAppUpdates.callCompletionCallback()
        }

        remindTV.setOnClickListener {
            dismiss()
            requireActivity().supportFragmentManager.popBackStack("appUpdateAlert", 1)

            // Records the remind-later choice before reporting it; unlike the never-again path,
            // the update is not marked ignored.
            AppticsInAppUpdates.updateRemindLaterStatus()

            AppticsInAppUpdates.sendStats(
                    updateData.updateId,
                    AppticsInAppUpdates.AppticsInAppUpdateStats.REMIND_LATER_CLICKED
            )
            AppticsInAppUpdates.callCompletionCallback()
        }

        return view
    }
}
