/*
 * Turns a tapped advanced-search result (channel, user, chat, bot, department or message) into an
 * Intent whose Bundle extras tell the target screen what to open, then starts that screen from the
 * given context. The methods share no state and need no call order; each is a separate entry point
 * for one result kind. Some screens are chosen by lookups: channel membership, whether direct
 * messages are enabled, and a bot's subscription value. Every method catches any exception and
 * logs it under the tag "ZohoCliq", so a failed lookup or launch leaves the user on the current
 * screen instead of crashing.
 */
package com.zoho.cliq.chatclient.ui.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.ui.activity.DepartmentActivity
import com.zoho.cliq.chatclient.ui.activity.DetailsActivity
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.channel.ChannelInfoActivity
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.messenger.api.BaseChatAPI

internal object AdvanceSearchItemClickUtil {

    fun channelClick(
        cliqUser: CliqUser,
        chatId: String?,
        ocId: String?,
        title: String,
        context: Context
    ) {

        try {
            // A channel the user has not joined opens ChannelInfoActivity, where it can be
            // previewed; a joined channel goes straight to the chat activity.
            if (!ChannelServiceUtil.isChatChannelJoined(cliqUser, chatId)) {
                val intent = Intent(context, ChannelInfoActivity::class.java)
                val bundle = Bundle().apply {
                    putString("currentuser", cliqUser.zuid)
                    putString("chid", chatId)
                    putString("title", title)
                    putInt("cType", BaseChatAPI.handlerType.CHANNEL.numericType)
                }
                // The caller's ocId wins; otherwise it is looked up from the chat id, and if both
                // are null the "ocid" extra is simply left out.
                val channelOCID =
                    ocId ?: ChannelServiceUtil.getChannelOcid(cliqUser, chatId)
                channelOCID?.let {
                    bundle.putString("ocid", channelOCID)
                }
                intent.putExtras(bundle)
                context.startActivity(intent)
            } else {
                // This branch puts neither "currentuser" nor "ocid" in the bundle, only the chat
                // id, title and channel type.
                val intent = Intent(context, CliqSdk.getChatActivity())
                val bundle = Bundle().apply {
                    putString("chid", chatId)
                    putString("title", title)
                    putInt("cType", BaseChatAPI.handlerType.CHANNEL.numericType)
                }
                intent.putExtras(bundle)
                context.startActivity(intent)
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

    }

    fun userClick(
        cliqUser: CliqUser,
        zuid: String,
        chatId: String?,
        displayName: String,
        context: Context
    ) {
        try {
            var resolvedChatId = chatId
            // With direct messages enabled the user opens in the chat activity; otherwise only
            // their profile screen can be opened.
            if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isDmEnabled()) {
                // A null or empty chat id is resolved from the user's zuid, and that lookup may
                // itself return null.
                if (resolvedChatId.isNullOrEmpty()) {
                    resolvedChatId = ChatServiceUtil.getChatIdForUser(cliqUser,zuid)
                }
                val bundle = Bundle()
                val intent = Intent(context, CliqSdk.getChatActivity())
                // The chat is addressed by "chid" when a usable id exists, else by "zuid". For
                // example, with chatId "" and a lookup returning null, the bundle carries "zuid"
                // and no "chid".
                resolvedChatId?.let { id ->
                    // Trims control characters and spaces (chars <= ' ')
                    if (id.trim { it <= ' ' }.isEmpty())
                        bundle.putString("zuid", zuid)
                    else
                        bundle.putString("chid", id)
                } ?: bundle.putString("zuid", zuid)
                bundle.putInt("cType", BaseChatAPI.handlerType.CHAT.numericType)
                bundle.putString("title", displayName)
                intent.putExtras(bundle)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, ProfileActivity::class.java)
                val bundle = Bundle().apply {
                    putString("currentuser", cliqUser.zuid)
                    putString("userid", zuid)
                    putString("username", displayName)
                }
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    fun chatClick(
        cliqUser: CliqUser,
        chatId: String?,
        title: String,
        cType: Int?,
        context: Context
    ) {

        try {
            val intent = Intent(context, CliqSdk.getChatActivity())
            val bundle = Bundle().apply {
                putString("currentuser", cliqUser.zuid)
                putString("chid", chatId)
                putString("title", title)
                // A null type is sent as -1, so the "cType" key is always present for this path.
                putInt("cType", cType?:-1)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    fun botClick(
        cliqUser: CliqUser,
        subscribed: Int,
        chatId: String?,
        name: String?,
        id: String?,
        context: Context
    ) {
        // The values 1, 2 and 3 all open the bot's chat; any other value, such as 0, falls to the
        // details screen.
        val bot_subscription = (subscribed == 1
                || subscribed == 2)
        val bot_inprogress = (subscribed == 3)

        try {
            if (bot_subscription || bot_inprogress) {

                val intent = Intent(context, CliqSdk.getChatActivity())
                val bundle = Bundle().apply {
                    putString("currentuser", cliqUser.zuid)
                    putString("chid", chatId)
                    putString("title", name)
                    putInt(
                        "cType", BaseChatAPI.handlerType.BOT.numericType
                    )
                }
                intent.putExtras(bundle)
                context.startActivity(intent)
            } else {
                // The details screen is keyed by the bot's id, not by the chat id used in the
                // branch above.
                val intent = Intent(context, DetailsActivity::class.java)
                val bundle = Bundle().apply {
                    putString("currentuser", cliqUser.zuid)
                    putString("id", id)
                    putString("title", name)
                }
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

    }

    fun departmentClick(
        cliqUser: CliqUser,
        deptId: String,
        deptName: String,
        context: Context
    ) {

        try {
            val intent = Intent(context, DepartmentActivity::class.java)
            val bundle = Bundle().apply {
                putString("deptid", deptId)
                putString("deptname", deptName)
                putString("currentuser", cliqUser.zuid)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

    }

    fun messageClick(
        cliqUser: CliqUser,
        chatId: String?,
        title: String?,
        msgTime: Long,
        cType: Int?,
        channelId: String?,
        context: Context
    ) {

        try {
            val intent = Intent(context, CliqSdk.getChatActivity())
            val bundle = Bundle().apply {
                putString("currentuser", cliqUser.zuid)
                putString("chid", chatId)
                putString("title", title)
                // Unlike chatClick, a null type or channel id leaves its key absent from the
                // bundle instead of writing a default value.
                cType?.let {
                    putInt("cType", cType)
                }
                channelId?.let {
                    putString("channelId", channelId)
                }
                // The message time is passed along with the chat so the chat screen receives which
                // message the result points to.
                putLong("msgtime", msgTime)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
