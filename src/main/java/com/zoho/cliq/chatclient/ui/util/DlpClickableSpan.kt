/*
 * Makes DLP notice text in a message a tappable, underlined link. Each tap builds a new
 * DlpInfoBottomSheet, hands it the chat callback and activity type, then the message's DLP data
 * (including pinned state and status), and shows it.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.fragment.app.FragmentManager

import com.zoho.cliq.chatclient.AppActivityType
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.dlp.DlpConfig
import com.zoho.cliq.chatclient.ui.dlp.DlpInfoBottomSheet
import com.zoho.cliq.chatclient.ui.dlp.DlpInterface
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack

import java.util.HashMap
import java.util.Hashtable


/**
 * Span that opens the DLP info bottom sheet for a message, for the given operation.
 */
class DlpClickableSpan(private val activity: Activity, private val fragmentManager: FragmentManager,
                       private val adapterUtilCallBack: AdapterUtilCallBack, private val activiyType: AppActivityType,
                       private val cliqUser: CliqUser?, private val dlpConfig: DlpConfig?, private val messagemap: HashMap<Any, Any>?,
                       private val mDlpListner: DlpInterface?, private val operation: String?, private val isPinnedMessage: Boolean, private val dlpStatus: Hashtable<Any, Any>?) : ClickableSpan() {

    override fun onClick(widget: View) {
        // runOnUiThread runs the block at once when the click already arrives on the UI thread.
        // Otherwise it posts the block to that thread, where fragment transactions must run.
        activity.runOnUiThread {
            val dlpInfoBottomSheet = DlpInfoBottomSheet()
            // Chat data is set before DLP data, and both are set before show, so the sheet has
            // them when it is displayed.
            dlpInfoBottomSheet.setChatData(adapterUtilCallBack, activiyType)
            dlpInfoBottomSheet.setDlpData(
                cliqUser, dlpConfig, messagemap, mDlpListner, operation,
                isPinned = isPinnedMessage, dlpStatus = dlpStatus
            )
            // The fixed tag lets the FragmentManager find the sheet by name.
            dlpInfoBottomSheet.show(fragmentManager, "DlpInfoBottomSheet")
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // super.updateDrawState is not called, so the span only underlines the text.
        // ClickableSpan's default link colour is not applied.
        ds.isUnderlineText = true
    }
}
