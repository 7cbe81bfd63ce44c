/*
 * Decides whether slash commands may be used from a chat screen. Both overloads apply the same two
 * checks in order. First, the commands module flag in the user's client sync configuration must be
 * on. Then, if the host is a ChatScreenStateCallBack that has a chat cache, no message may be
 * under edit.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity

import androidx.fragment.app.Fragment

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isCommandsEnabled
import com.zoho.cliq.chatclient.ui.interfaces.ChatScreenStateCallBack

object CommandUiUtil {

    /**
     * Exposed as a static method for Java callers; the Activity overload below lacks this
     * annotation.
     */
    @JvmStatic
    fun isCommandAllowed(activity: Fragment, cliqUser: CliqUser): Boolean {
        if (!ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isCommandsEnabled()) {
            return false
        }
        // A host that is not a ChatScreenStateCallBack, or that has no chat cache, passes once the
        // module flag is on.
        if (activity is ChatScreenStateCallBack && activity.getChatCache() != null) {
            // An editMsgId that is not null means a message is being edited, so commands are
            // refused.
            return activity.getChatCache()?.editMsgId == null
        }
        return true
    }

    fun isCommandAllowed(activity: Activity, cliqUser: CliqUser): Boolean {
        if (!ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isCommandsEnabled()) {
            return false
        }
        if (activity is ChatScreenStateCallBack && activity.getChatCache() != null) {
            return activity.getChatCache()?.editMsgId == null
        }
        return true
    }
}
