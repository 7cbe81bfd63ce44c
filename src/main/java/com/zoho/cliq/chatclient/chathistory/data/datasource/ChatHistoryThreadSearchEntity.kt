/*
 * Maps a joined thread-and-channel row to a ChatHistorySearchEntity typed as THREADCHAT, so
 * threads can sit in the same search results as other chats. Participant count comes from the
 * follower count, the score from the thread score, and isCustomGroup is always true. Every bot,
 * channel, presence and contact field is set to null.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.chathistory.data.datasource.local.entities.ChatHistorySearchEntity
import com.zoho.cliq.chatclient.chats.data.datasources.local.entities.ThreadWithChannelDataEntity
import com.zoho.messenger.api.BaseChatAPI

fun getChatHistorySearchEntityFromThreadEntity(
        threadData: ThreadWithChannelDataEntity
    ): ChatHistorySearchEntity {
        // Only the thread fields parentTitle, isThreadClosed, isFollower and parentChannelType
        // carry values here; the cursor mapper leaves them null.
        return ChatHistorySearchEntity(
            chatId = threadData.chatId,
            title = threadData.title,
            cType = BaseChatAPI.handlerType.THREADCHAT.numericType,
            actPartSenderId = threadData.actPartSenderId,
            pCount = threadData.followersCount,
            lMsgInfo = threadData.lMsgInfo,
            lmTime = threadData.lmTime,
            isCustomGroup = true,
            parentTitle = threadData.parentTitle,
            isThreadClosed = threadData.isClosed,
            isFollower = threadData.isFollower,
            parentChannelType = threadData.parentChannelType,
            botId = null,
            botType = null,
            botUrl = null,
            botPhotoId = null,
            storeAppId = null,
            ocId = null,
            channelDescription = null,
            channelPhotoId = null,
            addInfo = null,
            channelType = null,
            sCode = null,
            sType = null,
            userPresenceEntity = null,
            department = null,
            designation = null,
            email = null,
            orgId = null,
            teamName = null,
            teamsCount = null,
            chatScore = threadData.threadScore,
            oneToOneNameDetails = null
        )
    }
