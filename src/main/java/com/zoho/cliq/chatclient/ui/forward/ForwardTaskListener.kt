/*
 * Handles the result of a forward request run as a CliqTask, given the target chat ids and user
 * ids as lists. On success, the destination is picked by list sizes: exactly one chat and no users
 * opens that chat, exactly one user and no chats goes through CreateChatUtil with a
 * CompletedChatNavigateListener, and anything else opens the chat list. In both outcomes the
 * progress bar is hidden and the forward button is shown again on the main dispatcher.
 */
package com.zoho.cliq.chatclient.ui.forward

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CreateChatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForwardTaskListener(private val chatIdsList: List<String>, private val userIdsList: List<String>, private val activity: ForwardActivity): CliqTask.Listener() {
    override fun completed(cliqUser: CliqUser, response: CliqResponse) {
        // The base listener's handling runs before the navigation.
        super.completed(cliqUser, response)
        // For example, chats ["a"] with no users opens chat a, while ["a","b"], or one chat plus
        // one user, goes to the chat list.
        if(chatIdsList.size==1 && userIdsList.isEmpty())
        {
            ChatConstants.currchatid = activity.forwardChatIdLists
            val intent = Intent(activity, CliqSdk.chatActivity)
            val bundle = Bundle()
            bundle.putString("chid", chatIdsList[0])
            bundle.putInt("usinfo", 1)
            intent.putExtras(bundle)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
        } else if(userIdsList.size==1 && chatIdsList.isEmpty())
        {
            // The chat screen opens later, when CreateChatUtil calls back into
            // CompletedChatNavigateListener.
            val cr = CreateChatUtil(activity.viewModel.cliqUser, null, null, userIdsList[0], CompletedChatNavigateListener(activity))
            cr.setCallActivity(activity)
            cr.start()
        }
        else {
            val intent = Intent(activity,CliqSdk.chatListingActivity)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        // The view updates are launched on the main dispatcher in the SDK's global scope, so they
        // run on the UI thread whichever thread called completed.
        CliqSdk.globalScope.launch(Dispatchers.Main) {
            activity.forwardProgressBar.visibility = View.GONE
            activity.forwardButton.visibility = View.VISIBLE
        }

    }

    override fun failed(cliqUser: CliqUser, response: CliqResponse) {
        super.failed(cliqUser, response)
        // A fixed string resource is shown, and nothing from the response is used.
        ViewUtil.showToastMessage(activity, R.string.unpin_message_failed)
        // Restoring the button lets the user try the forward again.
        CliqSdk.globalScope.launch(Dispatchers.Main) {
            activity.forwardProgressBar.visibility = View.GONE
            activity.forwardButton.visibility = View.VISIBLE
        }
    }
}
