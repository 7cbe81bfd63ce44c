/*
 * Converts each kind of search result entity into the single SearchUiItemData shape that the
 * search UI renders. getSearchUiItemData tests the runtime type of the BaseSearch item in order
 * and builds the row from that type's fields. Display text comes from the Context's string and
 * plural resources. Details that don't fit the shared fields go into the extras map under string
 * keys, such as scode/stype for people, channel_type for channels and bot_photo_id for bots.
 */
@file:JvmName("SearchUiItemDataKt")

package com.zoho.cliq.chatclient.ui.search.data

import android.content.Context

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelSearch
import com.zoho.cliq.chatclient.chats.domain.entities.BotChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ChannelChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.CommonChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.DmChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.EntityChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch
import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch
import com.zoho.cliq.chatclient.department.domain.entities.DepartmentSearch
import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch
import com.zoho.cliq.chatclient.ui.R
import com.zoho.messenger.api.BaseChatAPI

import java.util.HashMap

/**
 * tempSCode and tempSType are used only for UserSearch and DmChatSearch items whose own sCode is
 * negative. isAll changes only the description of DmChatSearch rows.
 */
fun getSearchUiItemData(
    context: Context,
    item: BaseSearch,
    tempSCode: Int?,
    tempSType: Int?,
    cliqUser: CliqUser,
    isAll: Boolean = false
): SearchUiItemData {
    // Branches are tested top to bottom and the first matching type wins, so a class matching
    // several checks gets the earliest branch.
    when (item) {
        is UserSearch -> {
            return SearchUiItemData(
                item.zuid,
                BaseChatAPI.handlerType.CHAT.numericType,
                item.dName,
                item.departmentAndDesignation ?: item.email,
                item.zuid,
                hashMapOf<String, Any>().apply {
                    // Searching for yourself leaves the extras map empty, so no scode/stype is
                    // sent for the current user.
                    if (cliqUser.zuid != item.zuid) {
                        // Fall back to the caller's search code when the item has none
                        if (item.sCode < 0 && (tempSCode ?: -1) >= 0) {
                            put("scode", tempSCode ?: -1)
                            // Example: item.sCode = -1, tempSCode = 3, tempSType = null gives
                            // scode 3 and stype 1.
                            put("stype", tempSType ?: 1)
                        } else {
                            put("scode", item.sCode)
                            put("stype", item.sType)
                        }
                    }
                }
            )
        }
        is ChannelSearch -> {
            return SearchUiItemData(
                item.chatId ?: "",
                BaseChatAPI.handlerType.CHANNEL.numericType,
                item.name,
                item.description.takeIf { !it.isNullOrEmpty() } ?: context.getString(R.string.chat_search_channel_nodesc),
                item.photoId,
                hashMapOf<String, Any>().apply {
                    put("channel_type", item.type)
                }
            )
        }
        is BotSearch -> {
            return SearchUiItemData(
                item.chatId ?: "",
                BaseChatAPI.handlerType.BOT.numericType,
                item.name ?: "",
                when {
                    // Types 1 and 2 always get fixed resource text, even when the bot has its own
                    // description. Otherwise the description is used, then the creator name. With
                    // neither, the description is null.
                    item.type == 1 -> context.getString(R.string.chat_taz_profile_description)
                    item.type == 2 -> context.getString(R.string.chat_zprojectsbot_profile_description)
                    item.description.isNullOrEmpty().not() -> item.description ?: ""
                    item.creatorName.isNullOrEmpty().not() -> context.getString(R.string.created_by, item.creatorName)
                    else -> null
                },
                item.photoId,
                HashMap<String,Any>().apply {
                    // bot_photo_id is always present, as an empty string when there is no URL.
                    // store_app_id is added only when non-null and is stored as a String.
                    put("bot_photo_id",item.botPhotoUrl?:"")
                    item.storeAppId?.let {
                        put("store_app_id", it.toString())
                    }
                }
            )
        }
        is DepartmentSearch -> {
            // Departments have no chat type, so -1 is used, and the photo id is empty.
            return SearchUiItemData(
                item.id,
                -1,
                item.name,
                context.resources.getQuantityString(R.plurals.multimembers, item.membersCount, item.membersCount),
                "",
                hashMapOf<String, Any>().also {
                    // Marks the row as a department.
                    it["department_type"] = true
                }
            )
        }
        is BotChatSearch -> {
            return SearchUiItemData(
                item.chatId,
                item.cType,
                item.title,
                item.lmInfo,
                item.photoId,
                hashMapOf<String,Any>().apply {
                    put("bot_photo_id",item.botUrl?:"")
                    item.storeAppId?.let {
                        put("store_app_id", it.toString())
                    }
                }
            )
        }
        is CommonChatSearch -> {
            // The chat id doubles as the photo id for common chats, as it does for threads below.
            return SearchUiItemData(
                item.chatId,
                item.cType,
                item.title,
                item.lmInfo,
                item.chatId,
                HashMap()
            )
        }
        is DmChatSearch -> {
            return SearchUiItemData(
                item.chatId,
                item.cType ,
                item.title,
                if(isAll){
                    // In the all-results view a DM shows profile info, falling back to email when
                    // it is null or empty. Otherwise it shows last-message info.
                    item.departmentAndDesignation.takeIf { !it.isNullOrEmpty() } ?:  item.email
                } else{
                    item.lmInfo
                },
                item.zuid,
                hashMapOf<String, Any>().apply {
                        // Unlike UserSearch there is no self check, so scode/stype are always
                        // written for DM rows.
                        if (item.sCode < 0 && (tempSCode ?: -1) >= 0) {
                            put("scode", tempSCode ?: -1)
                            put("stype", tempSType ?: 1)
                        } else {
                            put("scode", item.sCode)
                            put("stype", item.sType)
                        }
                }
            )
        }
        is ChannelChatSearch -> {
            return SearchUiItemData(
                item.chatId,
                BaseChatAPI.handlerType.CHANNEL.numericType,
                item.name,
                item.lmInfo,
                item.photoId,
                hashMapOf<String, Any>().apply {
                        // Stored under the same channel_type key as ChannelSearch, so either
                        // source gives the same extras.
                        put("channel_type", item.channelType)
                }
            )
        }
        is ThreadChatSearch ->{
            return SearchUiItemData(
                item.chatId,
                BaseChatAPI.handlerType.THREADCHAT.numericType,
                item.title,
                item.lmInfo,
                item.chatId,
                HashMap<String, Any>().also {
                    // Parent channel name, its type and the closed flag describe the thread's
                    // parent context.
                    it["thread_parent_channel_name"] = item.parentTitle
                    it["channel_type"] = item.parentChannelType
                    it["closed_thread"] = item.isClosed
                }
            )
        }
        is EntityChatSearch ->{
            return SearchUiItemData(
                item.chatId,
                BaseChatAPI.handlerType.ENTITYCHAT.numericType,
                item.title,
                item.lmInfo,
                null,
                hashMapOf<String,Any>().apply {
                    put("entity_id",item.entityId?:"")
                }
            )
        }
        else -> {
            // Any other BaseSearch subtype yields a blank CHAT-type row with an empty id and title
            // instead of throwing.
            return SearchUiItemData(
                "",
                BaseChatAPI.handlerType.CHAT.numericType,
                "",
                "",
                "",
                HashMap<String, Any>()
            )
        }
    }
}
