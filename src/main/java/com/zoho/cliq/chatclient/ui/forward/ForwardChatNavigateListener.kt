/*
 * Opens the SDK's chat screen with the bundle that CreateChatUtil passes back after a forward to a
 * single user.
 */
package com.zoho.cliq.chatclient.ui.forward

import android.content.Intent
import android.os.Bundle
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.utils.CreateChatUtil

class ForwardChatNavigateListener(private val activity: ForwardActivity): CreateChatUtil.NavigateListener {
    override fun onNavigate(bundle: Bundle) {
        val intent = Intent(activity, CliqSdk.chatActivity)
        intent.putExtras(bundle)
        // These are the same flags CompletedChatNavigateListener uses, so both paths reach the
        // chat screen in the same way.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
