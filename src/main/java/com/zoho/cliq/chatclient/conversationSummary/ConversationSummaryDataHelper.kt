/*
 * Decides whether conversation summary is on for a user by joining a local preference flag with
 * the server-synced service configuration. It also names the error codes that the summary
 * repository returns in place of a summary.
 */
package com.zoho.cliq.chatclient.conversationSummary

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.utils.CommonUtil

object ConversationSummaryDataHelper {

    const val CONVERSATION_SUMMARY = "conversation_summary"
    const val CODE_FAILED = "operation_failed"
    const val CODE_NO_SUMMARY = "no_messages_available_to_summarise"

    fun isConversationSummaryEnabled(cliqUser: CliqUser) : Boolean {
        val sharedPreferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val summaryConf = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.serviceConfigs.isChatSummaryEnabled
        // Both must be true, and a missing preference reads as false.
        return sharedPreferences.getBoolean(CONVERSATION_SUMMARY, false) && summaryConf
    }

    fun isConversationSummaryConfEnabled(cliqUser: CliqUser) : Boolean {
        return ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.serviceConfigs.isChatSummaryEnabled
    }
}
