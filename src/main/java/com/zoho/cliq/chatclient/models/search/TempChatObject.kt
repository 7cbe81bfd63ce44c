/*
 * Open base with no state, extended by TempBotData and TempChannelData.
 */
package com.zoho.cliq.chatclient.models.search

open class TempChatObject()
