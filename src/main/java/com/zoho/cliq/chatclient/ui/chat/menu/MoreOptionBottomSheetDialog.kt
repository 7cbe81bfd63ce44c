/*
 * Bottom-sheet dialog whose dismiss first moves the sheet to hidden, and closes the window only
 * once the sheet is already hidden.
 */
package com.zoho.cliq.chatclient.ui.chat.menu

import android.app.Dialog
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.cliq.chatclient.ui.util.LocakableBottomSheetBehaviour

class MoreOptionBottomSheetDialog(
    private val fragment: MoreOptionDialogFragment,
    private val bottomSheetBehavior: LocakableBottomSheetBehaviour<*>,
    activity: AppCompatActivity,
    i: Int
) : Dialog(activity, i) {

    override fun dismiss() {
        // Nothing happens while the host activity is finishing or destroyed.
        if (!fragment.activity.isFinishing && !fragment.activity.isDestroyed) {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                try {
                    super.dismiss()
                } catch (e: IllegalArgumentException) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            } else {
                // The dialog stays open here; a later dismiss call, made when the sheet is already
                // STATE_HIDDEN, closes it.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

    }
}
