/*
 * Handles the server reply to a star or unstar request for one message. The reply text is parsed
 * into a Hashtable. When its data entry is also a Hashtable, the star type is saved locally
 * against that chat and message time, and the preview adapter is updated on the activity's
 * lifecycle scope. A local chatmessage update broadcast for that chat is also sent.
 */
package com.zoho.cliq.chatclient.ui.handlers

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import kotlinx.coroutines.launch

class StarMessageListener(
    private val starType: Int,
    private val previewer: MediaPreviewer,
    private val msgID: String,
) : CliqTask.Listener(){

    override fun completed(cliqUser: CliqUser?, response: CliqResponse) {
        super.completed(cliqUser, response)
        try {
            // A result that is not a Hashtable throws ClassCastException and goes to the outer
            // catch, so nothing is stored or broadcast.
            val hsh = HttpDataWraper.getObject(response.data as String?) as Hashtable<*, *>
            val msgHsh = hsh["data"]
            if (msgHsh is Hashtable<*, *>) {
                val chatID = ZCUtil.getString(msgHsh["chid"])
                ChatServiceUtil.updateStarInMessage(
                    cliqUser,
                    chatID,
                    ZCUtil.getString(msgHsh["msgtime"]),
                    starType
                )
                (previewer.activity as LifecycleOwner).lifecycleScope.launch {
                    try {
                        previewer.mediaPreviewAdapter?.changeStarType(msgID, starType)
                        // Reselects the current page so the page callback runs again after the
                        // star change.
                        previewer.viewPagerCallback?.onPageSelected(
                            previewer.attachmentPager.currentItem
                        )
                    } catch (e : Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
                val intent = Intent("chatmessage")
                val extras = Bundle()
                extras.putString("message", "update")
                extras.putString("chid", chatID)
                intent.putExtras(extras)
                // Receivers of chatmessage get message=update together with the chid of the
                // starred message's chat.
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)

            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    override fun failed(cliqUser: CliqUser?, cliqResponse: CliqResponse?) {
        super.failed(cliqUser, cliqResponse)
    }
}
