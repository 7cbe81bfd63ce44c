package com.zoho.cliq.chatclient.ui.activity

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.ktx.toCommonChat
import com.zoho.cliq.chatclient.utils.ThreadUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.messenger.api.BaseChatAPI

import java.util.concurrent.CancellationException

suspend fun handleMessageUpdateLoadChat(db: SqlToRoomDatabase, lastClickedChatId: String?, fragment: ChatHistoryFragmentKt) {
    try {
        var commonChatHistory: CommonChatHistory? = null
        val threadData = db.threadDataDao()
            .getThreadByTcIdInSus(lastClickedChatId ?: return)
        if (threadData != null) {
            commonChatHistory = threadData.toCommonChat()
            PNSEvent.log(fragment.cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.THREAD_TITLE_NULL, LogPurposes.HANDLE_MESSAGE_UPDATE)) {
                it.addChatIds(lastClickedChatId)
                it.addCustomId(commonChatHistory?.parentTitle?.length.toString(), commonChatHistory?.chatHistoryEntity?.title?.length.toString())
            }
        } else {
            db.roomChatHistoryDao().getChatHistoryByChId(lastClickedChatId)?.let {
                var lmTime: Long? = null
                val showUnreadCount =
                    !fragment.listThreads && it.cType != null && it.cType == BaseChatAPI.handlerType.CHANNEL.getNumericType() && fragment.cliqUser != null && lastClickedChatId != null
                if (showUnreadCount) {
                    fragment.cliqUser?.let { user ->
                        lastClickedChatId?.let { id ->
                            lmTime = ThreadUtil.getLatestThreadLmTimeOfChannel(
                                user, id,
                                it.lmTime ?: 0
                            )
                        }
                    }
                    var unreadCount = it.unRead ?: 0
                    if (fragment.cliqUser != null && lastClickedChatId != null) {
                        unreadCount += ThreadUtil.getUnreadThreadCountOfParentChat(
                            fragment.cliqUser!!,
                            lastClickedChatId
                        )
                    }
                    it.unRead = unreadCount
                } else {
                    lmTime = it.lmTime
                    it.unRead = it.unRead ?: 0
                }
                commonChatHistory = CommonChatHistory(it, zuid = null, sCode = null, sType = null, userPresenceEntity = null).apply { threadBasedLMTime = lmTime }
            } ?: run {
                if (fragment.cliqUser != null && fragment.isLevel4LogsEnabled) {
                    PNSEvent.log(fragment.cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.HISTORY_EMPTY)) {
                        it.addChatIds(lastClickedChatId)
                    }
                }
            }
        }
        commonChatHistory?.let { fragment.chadapter?.updateChat(it, fragment.currentState) }
    } catch (e: CancellationException) {
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    } catch (e: Exception) {
        Log.e("ZohoCliq", Log.getStackTraceString(e))
        CliqSdk.setNonFatalException(e)
    }
}
