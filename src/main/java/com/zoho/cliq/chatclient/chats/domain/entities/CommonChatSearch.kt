/*
 * Generic chat search entry that takes cType from the caller, unlike the bot and channel entries,
 * which fix it.
 */
package com.zoho.cliq.chatclient.chats.domain.entities

import androidx.compose.runtime.Stable

/**
 * The constructor lists lmTime before cType, but the super call passes them in ChatSearch's order.
 */
@Stable
data class CommonChatSearch(
    override val title:String,
    override val chatId:String,
    override val lmTime:Long,
    override val cType:Int,
    override val pCount: Int,
    override val isCustomGroup: Boolean,
    override val lmInfo:String?,
) : ChatSearch(title,chatId, cType, lmTime,pCount, isCustomGroup,
    lmInfo
)
