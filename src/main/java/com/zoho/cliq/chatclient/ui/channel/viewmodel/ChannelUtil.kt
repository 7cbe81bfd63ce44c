/*
 * Maps channel and member attributes to display resources: the icons for a channel row, a
 * localized label for a member's role, and a sentence describing a bot's permissions. Each
 * function is stateless and depends only on its arguments and the string resources reached through
 * the given Context.
 */
package com.zoho.cliq.chatclient.ui.channel.viewmodel

import android.content.Context
import com.zoho.cliq.chatclient.bots.domain.entities.BotConfig
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.R

object ChannelUtil {

    /**
     * Icons are returned in display order, and an empty list means no icon. For example, scIDCount
     * 2, openType 0 and ORG_CHANNEL give [multiteam, lock].
     */
    fun getChannelIcon(scIDCount:Int, openType:Int, channelType:Int): List<Int> {
        val channelIcons: ArrayList<Int> = arrayListOf()

        if (scIDCount > 1) {
            channelIcons.add(R.drawable.cliq_ic_multiteam_tertiary)
        }
        // The lock icon needs both openType 0 and an org or team channel, so other channel types
        // never get it.
        if (openType == 0 && (channelType == ChannelTypes.ORG_CHANNEL.channelType || channelType == ChannelTypes.TEAM_CHANNEL.channelType))
            channelIcons.add(R.drawable.cliq_ic_lock_tertiary)

        return channelIcons
    }

    fun getRoleNameFromRoleIdAndChannelType (applicationContext:Context,
                                             chatMemberRole: Int, channelType: Int): String {
        // The superadmin label depends on channelType: 1 shows the org admin label, 2 the team
        // admin label, and any other value the generic superadmin label.
        return if (chatMemberRole == ZohoChatContract.CHANNELMEMBERROLE.SUPERADMIN.value()) {
            when (channelType) {
                1 -> applicationContext.getString(R.string.chat_channel_membertype_orgadmin)
                2 -> applicationContext.getString(R.string.chat_channel_membertype_teamadmin)
                else -> applicationContext.getString(R.string.chat_channel_membertype_superadmin)
            }
        } else if (chatMemberRole == ZohoChatContract.CHANNELMEMBERROLE.MODERATOR.value()) {
            applicationContext.getString(R.string.chat_channel_membertype_moderator)
        }
        else if (chatMemberRole == ZohoChatContract.CHANNELMEMBERROLE.BOT.value()
            || chatMemberRole == 5 ) {
            applicationContext.getString(R.string.chat_title_activity_bots)
        }
        else if (chatMemberRole == ZohoChatContract.CHANNELMEMBERROLE.ADMIN.value()) {
            applicationContext.getString(R.string.channel_admin)
        }
        else {
            applicationContext.getString(R.string.role_member)
        }
    }

    /**
     * Returns "" for a null or empty list, and for any set that holds neither ListenMessage nor
     * SendMessage.
     */
    fun getBotConfigText( context: Context,botConfigs: List<BotConfig>?, botName: String): String {
        if (botConfigs.isNullOrEmpty()) return ""

        // Turning the list into a set makes order and duplicates irrelevant, so [SendMessage,
        // ListenMessage, SendMessage] still matches the listen-and-send case.
        val configSet = botConfigs.toSet()
        return when {
            configSet == setOf(BotConfig.ListenMessage, BotConfig.SendMessage, BotConfig.AutoFollowThread) ->
                context.getString(R.string.bot_listen_send_auto_follow, botName).trim()
            configSet == setOf(BotConfig.ListenMessage, BotConfig.SendMessage) ->
                context.getString(R.string.bot_listen_send_message, botName).trim()
            configSet == setOf(BotConfig.ListenMessage, BotConfig.AutoFollowThread) ->
                context.getString(R.string.bot_listen_auto_follow, botName).trim()
            // The branches are tested top to bottom. {SendMessage, AutoFollowThread} matches no
            // exact set and has no ListenMessage, so it reaches the send-message text.
            configSet.contains(BotConfig.ListenMessage) ->
                context.getString(R.string.bot_listen_message, botName).trim()
            configSet.contains(BotConfig.SendMessage) ->
                context.getString(R.string.bot_send_message, botName).trim()
            else -> ""
        }
    }

}
