/*
 * Handles the server reply to a pin or unpin request for one chat. Only a successful onComplete
 * acts: it stores the new PINNED flag for chid in chat history, then shows the matching success
 * toast. The other callbacks do nothing.
 */
package com.zoho.cliq.chatclient.chatactions

import android.content.ContentValues
import android.content.Context
import android.util.Log
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.wms.common.pex.PEXError
import com.zoho.wms.common.pex.PEXEvent
import com.zoho.wms.common.pex.PEXEventHandler
import com.zoho.wms.common.pex.PEXResponse
import java.util.Hashtable

class MakeFavouriteHandler(
    private var cliqUser: CliqUser,
    private var chid: String?,
    private var ispin: Boolean,
    private val context: Context
) : PEXEventHandler {
    override fun onComplete(response: PEXResponse, success: Boolean) {
        // A failed response leaves the stored flag unchanged and shows no toast.
        if (!success) return
        try {
            val responseObj = response.get() as Hashtable<*, *>
            val message: String = if (ispin)
                context.getString(com.zoho.cliq.chatclient.R.string.chat_action_pin_success)
            else
                context.getString(com.zoho.cliq.chatclient.R.string.chat_action_unpin_success)

            val contentValues = ContentValues()
            // PINNED is stored as 1 for pin and 0 for unpin, and the row is chosen by chid.
            contentValues.put("PINNED", if (ispin) 1 else 0)
            ChatHistoryQueries.updateHistoryByChId(cliqUser, contentValues, chid)
            CommonUtil.showToast(message)
        } catch (e: Exception) {
            // Any exception from the cast, string lookup or update is logged and swallowed. If the
            // update throws, the toast is skipped.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    override fun onSuccess(response: PEXResponse) {
    }

    override fun onFailure(error: PEXError) {
    }

    override fun onBeforeSend(event: PEXEvent) {
    }

    override fun onTimeOut(event: PEXEvent) {
    }

    override fun onProgress(response: PEXResponse) {
    }
}
