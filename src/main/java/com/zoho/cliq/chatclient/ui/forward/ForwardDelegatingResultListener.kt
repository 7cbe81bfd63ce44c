/*
 * Decides where to go after a forward succeeds, using the activity's comma-separated chat id and
 * user id fields, and hands failures back to the activity. A single chat id opens that chat
 * directly. A single user id goes through CreateChatUtil, whose listener opens the chat. Any other
 * combination returns to the chat list.
 */
package com.zoho.cliq.chatclient.ui.forward

import android.content.Intent
import android.os.Bundle
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.utils.CreateChatUtil
import com.zoho.cliq.chatclient.utils.remote.ForwardUtil

class ForwardDelegatingResultListener(private val activity: ForwardActivity) : ForwardUtil.ForwardUtilListener {
    override fun onForwardSuccess() {
        // Taken only when exactly one non-blank chat id is set and userIds is null. For example,
        // "123" qualifies, while "123,456" or "  " falls through to the later branches.
        if(activity.forwardChatIdLists != null && activity.forwardChatIdLists!!.trim { it <= ' ' }.isNotEmpty() && !activity.forwardChatIdLists!!.contains(",") && activity.userIds==null) {
            // Records the chat as the current one before its screen starts.
            ChatConstants.currchatid = activity.forwardChatIdLists
            val intent = Intent(activity, CliqSdk.chatActivity)
            val bundle = Bundle()
            bundle.putString("chid", activity.forwardChatIdLists)
            bundle.putInt("usinfo", 1)
            intent.putExtras(bundle)
            // Assigning flags replaces any that were set earlier, and NO_ANIMATION is then added
            // on top.
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
        } else if (activity.userIds != null && activity.userIds!!.trim { it <= ' ' }.isNotEmpty() && !activity.userIds!!.contains(",") && activity.forwardChatIdLists==null) {
            val cr = CreateChatUtil(activity.viewModel.cliqUser, null, null, activity.userIds, ForwardChatNavigateListener(activity))
            cr.setCallActivity(activity)
            cr.start()
        } else {
            // Reached for several targets, for blank fields, or when both fields are set.
            val intent = Intent(activity, CliqSdk.chatListingActivity)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }

    override fun onForwardFailed(errorResponse: String?) {
        // All failure handling, including the toast and restoring the UI, is left to the activity.
        activity.onForwardFailed(errorResponse)
    }
}
