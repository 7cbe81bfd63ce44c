/*
 * Converts remote users into Contact entries for a channel's participant list. Members with a bot
 * id become BotParticipant, but only when isValidBot accepts that id. Other members with a display
 * name become ChannelParticipant, with presence taken from the local contacts table or from the
 * response. Members with neither are dropped. The org presence flag is read once before the loop.
 */
package com.zoho.cliq.chatclient.channel.data.mappers

import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.domain.entities.BotConfig
import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.User
import com.zoho.cliq.chatclient.channel.domain.entities.BotParticipant
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelParticipant
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil

fun List<User>?.toUserDomainEntity(
    cliqUser: CliqUser,
    isValidBot: (String) -> Boolean = { true }
) : List<Contact> {
    val participants = mutableListOf<Contact>()

    val orgPresenceEnabled =
        ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled

    this?.forEach { member ->

        val botId = if (member.botId.isNullOrEmpty()) member.zuid!! else member.botId!!

        var status: Int? = null

        var cursor: Cursor? = null

        // With no contact row, cstype stays 1 and cscode stays null.
        var cstype = 1
        var cscode: Int? = null

        try {
            // Single quotes are doubled so the zuid stays inside the SQL literal.
            val query = "SELECT SCODE as cscode, STYPE as cstype from zohocontacts_v2" +
                    " WHERE ZUID='${member.zuid?.replace("'", "''")}'"

            cursor = CursorUtility.executeRawQuery(cliqUser, query)
            if (cursor != null && cursor.moveToNext()){
                cscode = cursor.getInt(cursor.getColumnIndexOrThrow("cscode"))
                cstype = cursor.getInt(cursor.getColumnIndexOrThrow("cstype"))
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", android.util.Log.getStackTraceString(e))
        }finally {
            cursor?.close()
        }
        if(!member.botId.isNullOrEmpty()){
            // The default isValidBot accepts every id.
            if (isValidBot(member.botId!!)) {
                val extensionId = BotServiceUtil.getExtensionIdFromId(cliqUser, member.botId)
                participants.add(
                    BotParticipant(
                        id = member.botId,
                        name = member.dName ?: member.uname ?: "",
                        botUniqueName = member.botUniqueName,
                        photoId = member.photoId,
                        botConfigs = member.botConfig?.mapNotNull { config ->
                            try {
                                // Config codes that fromCode rejects with IllegalArgumentException
                                // are dropped and do not fail the bot.
                                BotConfig.fromCode(config)
                            } catch (e: IllegalArgumentException) {
                                null
                            }
                        },
                        storedApi = extensionId,
                    )
                )
            }
        }else if (!member.dName.isNullOrEmpty()){
            var presTime = cstype

            // Presence comes from the response only when org presence is on and there is no
            // non-negative stored code. For example, cscode -1 uses presence.sCode, with sType set
            // to presence.st or 1.
            if(orgPresenceEnabled && (cscode == null || cscode < 0)){
                status = member.presence?.sCode
                presTime = member.presence?.st ?: 1
            }else{
                // Otherwise the stored code is used; it stays null when there was no contact row
                // and org presence is off.
                status = cscode
            }

            participants.add(
                ChannelParticipant(
                    zuid = botId,
                    dName = member.dName,
                    fullName = null,
                    email = member.email,
                    zoid = member.zoid,
                    sCode = status,
                    sType = presTime,
                    photoId = member.photoId,
                )
            )
        }
    }
    return participants
}
