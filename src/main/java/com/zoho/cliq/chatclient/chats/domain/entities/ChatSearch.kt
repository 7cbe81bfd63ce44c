/*
 * Shared base for chat search results, so lists can hold bot, channel and generic entries under
 * one type.
 */
package com.zoho.cliq.chatclient.chats.domain.entities

import androidx.compose.runtime.Stable
import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch

/**
 * The properties are open so that data-class subclasses can override them with their own
 * constructor parameters.
 */
@Stable
abstract class ChatSearch(
    open val title:String,
    open val chatId:String,
    open val cType:Int,
    open val lmTime:Long,
    open val pCount:Int,
    open val isCustomGroup:Boolean,
    open val lmInfo:String?
) : BaseSearch()
