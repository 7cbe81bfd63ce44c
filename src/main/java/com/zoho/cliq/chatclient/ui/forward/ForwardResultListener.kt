/*
 * Routes the user after a forward completes and restores the send UI when it fails. On success,
 * one chat id opens that chat, one user id is passed to CreateChatUtil with a
 * ForwardChatNavigateListener, and any other combination opens the chat list. On failure, a toast
 * shows the server's message or a generic connection error, and the forward button comes back.
 */
package com.zoho.cliq.chatclient.ui.forward

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CreateChatUtil
import com.zoho.cliq.chatclient.utils.remote.ForwardUtil

class ForwardResultListener(private val activity: ForwardActivity): ForwardUtil.ForwardUtilListener {
    override fun onForwardSuccess() {
        // The trim only checks for blankness. The untrimmed string is what gets stored as the
        // current chat and sent as "chid".
        if(activity.forwardChatIdLists != null && activity.forwardChatIdLists!!.trim { it <= ' ' }.isNotEmpty() && !activity.forwardChatIdLists!!.contains(",") && activity.userIds==null)
        {
            ChatConstants.currchatid = activity.forwardChatIdLists
            val intent = Intent(activity, CliqSdk.chatActivity)
            val bundle = Bundle()
            bundle.putString("chid", activity.forwardChatIdLists)
            bundle.putInt("usinfo", 1)
            intent.putExtras(bundle)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
        }
        else if(activity.userIds!=null && activity.userIds!!.trim { it <= ' ' }.isNotEmpty() && !activity.userIds!!.contains(",") && activity.forwardChatIdLists==null) {
            val cr = CreateChatUtil(activity.viewModel.cliqUser, null, null, activity.userIds, ForwardChatNavigateListener(activity))
            cr.setCallActivity(activity)
            cr.start()
        } else {
            // For example, chat ids "a,b" or both fields being set end up here.
            val intent = Intent(activity,CliqSdk.chatListingActivity)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

    }

    override fun onForwardFailed(errorResponse: String?) {
        // Both a null and an empty message fall back to the generic connection-failed text.
        if(errorResponse.isNullOrEmpty()) {
            ViewUtil.showToastMessage(activity,activity.getString(R.string.cliq_connection_failed))
        } else {
            ViewUtil.showToastMessage(activity,errorResponse)
        }
        // Clearing the flag and swapping the progress bar back for the button lets the user try to
        // send again.
        activity.isSendClicked = false
        activity.forwardProgressBar.visibility = View.GONE
        activity.forwardButton.visibility = View.VISIBLE
    }
}
