/*
 * Turns the current row of a chat history search cursor into a ChatHistorySearchEntity, reading
 * each column by name. The bot avatar or service URL is chosen from the bot type and photo
 * columns. The nested presence and one-to-one name objects are built only when their key column is
 * present or non-null. Thread-only fields stay null here because a cursor row carries no thread
 * data.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import android.database.Cursor
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.data.datasource.local.entities.ChatHistorySearchEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getIntOrDefaultNull
import com.zoho.cliq.chatclient.ktx.getLongOrDefaultNull
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.messenger.api.BaseChatAPI

/**
 * Reads only the row the cursor is on now, so the caller must have moved the cursor to a valid row
 * first; this function does not advance it.
 */
fun getChatHistorySearchEntityFromCursor(it: Cursor,cliqUser: CliqUser): ChatHistorySearchEntity {

        val botPhotoId = it.getStringOrDefault("bot_PHOTOID", null)
        val botStoreAppId = it.getStringOrDefault("bot_STORE_APP_ID", null)
        val botType = it.getIntOrDefaultNull("bot_TYPE", null)
        // A null bot type gives no URL. Type 0 uses the store image URL only when it has a photo
        // id, so type 0 with an empty or null photo id drops through to the default getBotUrl.
        // Types 1 and 2 map to their own BotServiceUtil URLs, and any other value uses the default
        // bot URL.
        val actualBotServiceUrl = when {
            botType == null -> null
            botType == 0 && !botPhotoId.isNullOrEmpty() -> {
                val meta = mutableMapOf<String, String>()
                // STORE_APP_ID is added to the image metadata only when that column is non-null;
                // otherwise an empty map is passed.
                if (botStoreAppId != null) {
                    meta["STORE_APP_ID"] = botStoreAppId
                }
                CliqImageUrls.get(
                    4,
                    botPhotoId,
                    meta
                )
            }
            botType == 1 -> BotServiceUtil.getTazUrl(cliqUser)
            botType == 2 -> BotServiceUtil.getZProjectsBotUrl(cliqUser)
            else -> BotServiceUtil.getBotUrl(cliqUser)
        }

        val zohoChannelPhotoId = it.getStringOrDefault("zohochannel_PHOTOID", null)
        val zohoChannelType = it.getIntOrDefaultNull("zohochannel_TYPE", null)
        val dName = it.getStringOrDefault("DNAME", null)
        // Each field falls back to a default when its column read gives nothing: an empty string
        // for chatId and title, the CHAT handler type for cType, 0 for pCount and lmTime.
        // isCustomGroup defaults to true because its fallback value is 1.
        val chatTable = ChatHistorySearchEntity(
            chatId = it.getStringOrDefault("CHATID", null) ?: "",
            title = it.getStringOrDefault("TITLE", null) ?: "",
            cType = it.getIntOrDefault("CTYPE", BaseChatAPI.handlerType.CHAT.numericType),
            actPartSenderId = it.getStringOrDefault("ACTPARTSENDERID", null),
            pCount = it.getIntOrDefault("PARTICIPANTSCOUNT", 0),
            lMsgInfo = it.getStringOrDefault("LMSGINFO", null),
            lmTime = it.getLongOrDefaultNull("LMTIME", 0L) ?: 0,
            isCustomGroup = it.getIntOrDefault("IS_CUSTOM_GROUP", 1) == 1,
            isGuestChat = it.getIntOrDefault("ISGUESTCHAT", 0) == 1,
            parentTitle = null,
            isThreadClosed = null,
            isFollower = null,
            parentChannelType = null,
            botId = it.getStringOrDefault("ID", null),
            botType = botType,
            botUrl = actualBotServiceUrl,
            botPhotoId = botPhotoId,
            storeAppId = botStoreAppId,
            ocId = it.getStringOrDefault("OCID", null),
            channelDescription = it.getStringOrDefault("DESC", null),
            channelPhotoId = zohoChannelPhotoId,
            addInfo = it.getStringOrDefault("ADDINFO", null),
            channelType = zohoChannelType,
            sCode = it.getIntOrDefaultNull("SCODE", null),
            sType = it.getIntOrDefaultNull("STYPE", null),
            userPresenceEntity = if (it.getColumnIndex("up_ZUID") == -1)
                null
            else
                UserPresenceEntity(
                    zuid = it.getStringOrDefault("up_ZUID", "") ?: "",
                    zoid = it.getStringOrDefault("up_ZOID", "") ?: "",
                    sCode = it.getIntOrDefault("up_SCODE", 1),
                    sType = it.getIntOrDefault("up_STYPE", 1),
                    sMsg = it.getStringOrDefault("up_SMSG", null),
                    null,
                    modifiedTime = it.getStringOrDefault("up_MODIFIED_TIME", null)
                ),
            department = it.getStringOrDefault("department", null),
            designation = it.getStringOrDefault("designation", null),
            email = it.getStringOrDefault("EMAIL", null),
            orgId = it.getStringOrDefault("ZOID", null),
            teamName = it.getStringOrDefault("SCNAME", null),
            teamsCount = it.getIntOrDefaultNull("SCIDCOUNT", null),
            chatScore = it.getStringOrDefault("CHAT_SCORE", null),
            oneToOneNameDetails =
                if (dName != null) ChatHistorySearchEntity.OneToOneNameDetails(
                    dName = dName,
                    firstName = it.getStringOrDefault("FIRST_NAME",null),
                    lastName = it.getStringOrDefault("LAST_NAME",null),
                    wmsDisplayName = it.getStringOrDefault("DISPLAY_NAME_FROM_WMS",null),
                    wmsFirstName = it.getStringOrDefault("FIRST_NAME_FROM_WMS",null),
                    wmsLastName = it.getStringOrDefault("LAST_NAME_FROM_WMS",null),
                    fullName = it.getStringOrDefault("FULL_NAME",null),
                    nickName = it.getStringOrDefault("NICK_NAME",null)
                )
                else null
        )
        return chatTable
    }
