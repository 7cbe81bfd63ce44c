/*
 * Opens the SDK's chat screen with the bundle supplied by chat creation. Its flags start it in a
 * new task and clear any activities above an existing instance.
 */
package com.zoho.cliq.chatclient.ui.forward

import android.content.Intent
import android.os.Bundle
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.utils.CreateChatUtil

class ForwardNavigateListener(private val activity: ForwardActivity): CreateChatUtil.NavigateListener {

    override fun onNavigate(bundle: Bundle) {
            val intent =
                Intent(activity, CliqSdk.chatActivity)
            intent.putExtras(bundle)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            activity.startActivity(intent)
    }
}
